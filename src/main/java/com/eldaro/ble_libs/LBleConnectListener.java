/*
 * Receives the connection state codes defined as constants in BluetoothTool.
 */
package com.eldaro.ble_libs;

/**
 * 连接状态变化监听接口
 *
 */

public interface LBleConnectListener {
    void onConnectState(int connectState);
}
