package com.eldaro.ble_libs.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙设备及其信号强度，按设备地址判断是否同一设备
 */
public class MDevice {

    private BluetoothDevice device;
    private int rssi;

    public MDevice() {
    }

    public MDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MDevice) || device == null || ((MDevice) o).device == null) {
            return this == o;
        }
        return device.getAddress().equals(((MDevice) o).device.getAddress());
    }

    @Override
    public int hashCode() {
        return device == null ? 0 : device.getAddress().hashCode();
    }
}
