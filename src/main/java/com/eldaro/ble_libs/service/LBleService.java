/*
 * Holds one BluetoothGatt client for a remote device and turns GATT callbacks into calls on two
 * listeners. connect opens the client and sets mConnectionState to STATE_CONNECTING. mGattCallback
 * then moves the state through connected, services-discovered or disconnected and reports each
 * step to connectListener. Reads, writes and notification changes all store their listener in the
 * single dataListener field, so the listener from the latest such call receives all later data
 * callbacks, including notifications. setBluetoothAdapter must come before connect, and unbinding
 * closes the client.
 */
package com.eldaro.ble_libs.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.eldaro.ble_libs.BluetoothTool;
import com.eldaro.ble_libs.LBleConnectListener;
import com.eldaro.ble_libs.LBleDataListener;

import java.util.List;
import java.util.UUID;

/**
 * ble通讯主要service，主要数据发送接收交换都由此完成
 *
 */

public class LBleService extends Service {
    private final static String TAG = LBleService.class.getSimpleName();
    /**
     * Set by connect when a listener is given, or by setLBleConnectListener. Every state change
     * goes to whichever of these set it last.
     */
    private LBleConnectListener connectListener;
    /**
     * Shared by read, write and notification results, and overwritten by each data call.
     */
    private LBleDataListener dataListener;

    /**
     * Until an adapter is set, connect, disconnect, read, write and notification calls return
     * without acting on the device.
     */
    public void setBluetoothAdapter(BluetoothAdapter bluetoothAdapter) {
        mBluetoothAdapter = bluetoothAdapter;
    }
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    public void connect(String address, LBleConnectListener bleConnectListener){
        if (mBluetoothAdapter == null || address == null) {
            return;
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address rather than
        // returning null.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return;
        }
        // autoConnect is false, so the connection is attempted directly. The result arrives in
        // onConnectionStateChange. A client left from an earlier connect is closed first.
        if (mBluetoothGatt != null) mBluetoothGatt.close();
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        // The state becomes STATE_CONNECTING before the stack reports anything, and it is reported
        // to the listener synchronously. With a null listener, the earlier listener stays in place
        // and no report is made.
        mConnectionState = BluetoothTool.STATE_CONNECTING;
        if (bleConnectListener!=null){
            connectListener = bleConnectListener;
            connectListener.onConnectState(mConnectionState);
        }
    }

    public void setLBleConnectListener(LBleConnectListener bleConnectListener){
        connectListener =bleConnectListener;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null before any connect, and the list stays empty until service discovery completes.
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getServices();
    }

    //蓝牙连接状态
    public int mConnectionState= BluetoothTool.STATE_DISCONNECTED;

    public void disconnect(){
        // In states other than connected or services discovered, for example STATE_CONNECTING,
        // this returns without touching the client.
        if (mBluetoothAdapter == null || mBluetoothGatt == null)return;
        // 发现服务后状态为ACTION_GATT_SERVICES_DISCOVERED，此时仍处于连接中
        if (mConnectionState==BluetoothTool.STATE_CONNECTED
                || mConnectionState==BluetoothTool.ACTION_GATT_SERVICES_DISCOVERED){
            /*彻底断开连接*/
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            // close() unregisters the callback, so the disconnect is reported here.
            mBluetoothGatt = null;
            mConnectionState = BluetoothTool.STATE_DISCONNECTED;
            if (connectListener!=null){
                connectListener.onConnectState(mConnectionState);
            }
        }
    }

    /**
     * These callbacks run on a Bluetooth binder thread rather than the main thread, so every
     * listener is called on that thread.
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only newState is checked here, not status. A connection leads straight to
            // discoverServices, whose result arrives in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.e(TAG,"---------------------------->"+"已经连接");
                mConnectionState = BluetoothTool.STATE_CONNECTED;
                if (connectListener!=null){
                    connectListener.onConnectState(mConnectionState);
                }
                mBluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.e(TAG,"---------------------------->"+"连接断开");
                mConnectionState = BluetoothTool.STATE_DISCONNECTED;
                if (connectListener!=null){
                    connectListener.onConnectState(mConnectionState);
                }
            }else if (newState==BluetoothProfile.STATE_DISCONNECTING){
                Log.e(TAG,"---------------------------->"+"正在断开连接");
                mConnectionState = BluetoothTool.STATE_DISCONNECTING;
                if (connectListener!=null){
                    connectListener.onConnectState(mConnectionState);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt,
                                         int status) {
            // If discovery fails, the state stays STATE_CONNECTED and the listener hears nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG,"---------------------------->"+"发现服务");
                mConnectionState = BluetoothTool.ACTION_GATT_SERVICES_DISCOVERED;
                if (connectListener!=null){
                    connectListener.onConnectState(mConnectionState);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            // A failed read produces no listener call.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (dataListener!=null){
                    dataListener.readData(characteristic.getUuid().toString(),characteristic.getValue());
                }
            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            // Any status other than GATT_SUCCESS is reported as false.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (dataListener!=null){
                    dataListener.writeData(true);
                }
            } else {
                if (dataListener!=null){
                    dataListener.writeData(false);
                }
            }

        }
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Arrives only after notifications were enabled and goes to whatever dataListener is
            // current.
            broadcastNotifyUpdate(characteristic);
        }
    };

    public void writeCharacteristicGattDb(BluetoothGattCharacteristic gattCharacteristic,byte[]src,LBleDataListener dataListener) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null)return;
        this.dataListener = dataListener;
        // The value is stored on the characteristic and sent by writeCharacteristic, and the
        // outcome comes back through onCharacteristicWrite.
        gattCharacteristic.setValue(src);
        mBluetoothGatt.writeCharacteristic(gattCharacteristic);
    }

    public void readCharacteristic(BluetoothGattCharacteristic gattCharacteristic,LBleDataListener dataListener) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null)return;
        this.dataListener = dataListener;
        mBluetoothGatt.readCharacteristic(gattCharacteristic);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null)return;

        // This is the standard Client Characteristic Configuration descriptor. Writing it tells
        // the peripheral to start or stop sending notifications.
        final BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (clientConfig != null) {
            if (enabled) {
                BluetoothGattDescriptor mDescriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                mDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(mDescriptor);
            } else {
                BluetoothGattDescriptor mDescriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                mDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(mDescriptor);
            }
        }
        // Turns local delivery to onCharacteristicChanged on or off. It also runs when the
        // descriptor is missing, and then only this local flag changes.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled,LBleDataListener dataListener) {
        // The listener is stored before the other overload's guard, so it is kept even when no
        // client exists.
        this.dataListener = dataListener;
        setCharacteristicNotification(characteristic,enabled);
    }

    private void broadcastNotifyUpdate(final BluetoothGattCharacteristic characteristic) {
        if (dataListener!=null){
            dataListener.notificationData(characteristic.getUuid().toString(),characteristic.getValue());
        }
    }


    private final IBinder mBinder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When the last client unbinds, the GATT client is closed.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Returns this same service instance, which lets BluetoothTool call the service directly
     * within the process.
     */
    public class LocalBinder extends Binder {
        public LBleService getService() {
            return LBleService.this;
        }
    }

    /**
     * close
     */
    void close() {
        // Releases the client without changing mConnectionState or notifying connectListener.
        if (mBluetoothGatt == null) return;
        mBluetoothGatt.close();
        mBluetoothGatt.disconnect();
        mBluetoothGatt = null;
    }


}
