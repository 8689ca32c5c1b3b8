package com.eldaro.ble_libs.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

public class Utils {

    /**
     * 特征支持的操作，如"Read Write Notify"
     */
    public static String getPorperties(Context context, BluetoothGattCharacteristic characteristic) {
        int properties = characteristic.getProperties();
        StringBuilder sb = new StringBuilder();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            sb.append("Read ");
        }
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
            sb.append("Write ");
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            sb.append("Notify ");
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            sb.append("Indicate ");
        }
        return sb.toString().trim();
    }

    /**
     * 字节转十六进制，如{0x01, 0xab}为"01 AB"
     */
    public static String ByteArraytoHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String byteToASCII(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append((char) (b & 0xff));
        }
        return sb.toString();
    }
}
