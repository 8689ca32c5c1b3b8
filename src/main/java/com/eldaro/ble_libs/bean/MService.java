package com.eldaro.ble_libs.bean;

import android.bluetooth.BluetoothGattService;

/**
 * 设备的GATT服务及其名称
 */
public class MService {

    private final String name;
    private final BluetoothGattService service;

    public MService(String name, BluetoothGattService service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public BluetoothGattService getService() {
        return service;
    }
}
