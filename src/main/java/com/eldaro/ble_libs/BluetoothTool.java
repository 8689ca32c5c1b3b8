/*
 * Scans for BLE devices and passes connection, read, write and notification calls on to
 * LBleService through static methods. initializeTool checks BLE support, fills mBluetoothAdapter
 * and binds the service. The binding finishes later in mServiceConnection, which hands the adapter
 * and any waiting connect listener to the service. Scan results go from mLeScanCallback into the
 * shared list and out to the LBleDeviceListener, and a delayed runnable on handler ends each scan.
 * Connection state is held in the service's mConnectionState and read back through
 * getConnectState.
 */
package com.eldaro.ble_libs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.eldaro.ble_libs.bean.MDevice;
import com.eldaro.ble_libs.service.LBleService;

import java.util.ArrayList;
import java.util.List;

/**
 * Static facade over LBleService. All state is static, so there is one scan list, adapter,
 * listener and bound service per process. Call initializeTool first, because the other methods use
 * handler, mBluetoothAdapter or mService without checking them.
 */
public class BluetoothTool {

    private static Context mContext;
    private static Handler handler;

    /**
     * Filled by mLeScanCallback and cleared at each startScan. The same instance is passed to
     * every onGetDevice call, so listeners see it grow as the scan goes on.
     */
    private static List<MDevice> list = new ArrayList<>();
    private static BluetoothAdapter mBluetoothAdapter;
    private static LBleDeviceListener mBleDeviceListener;
    private static LBleService mService;
    private static LBleConnectListener mBleConnectListener;

    /**
     * Posted by startScan to end the scan when the timeout runs out, and reports onScanStoped to
     * the current device listener. stopScan only cancels this runnable, so that path gives no
     * onScanStoped.
     */
    private static Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
            if (mBleDeviceListener != null) {
                mBleDeviceListener.onScanStoped();
            }
            Log.e("BluetoothTool","----------->  Scan is stoped");
        }
    };

    private static BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The duplicate check uses equality as MDevice defines it, so a device seen again is
            // dropped and its newer rssi is not recorded.
            MDevice scanDevice = new MDevice(device, rssi);
            //过滤重复
            if (list.contains(scanDevice)) {
                return;
            }
            list.add(scanDevice);
            if (mBleDeviceListener != null) {
                mBleDeviceListener.onGetDevice(list, scanDevice);
            }
        }
    };

    private boolean scaning = false;

    /**
     * Runs once per successful initializeTool. new Handler() binds to the looper of the calling
     * thread, so the stop runnable runs on that thread.
     */
    private BluetoothTool() {
        handler = new Handler();
        initBleService();
    }

    /**
     * checkBleSupportAndInitialize must succeed first because it sets mBluetoothAdapter, which
     * onServiceConnected later passes to the service.
     */
    private static BluetoothTool getBluetoothTool() {
        //支持蓝牙并且初始化成功之后
        if (checkBleSupportAndInitialize()) {
            return new BluetoothTool();
        } else {
            return null;
        }
    }

    /**
     * 初始化蓝牙管理器
     * @param context
     * @return
     */
    public static BluetoothTool initializeTool(Context context){
        // mContext is replaced on every call, but the instance is built only while bluetoothTool
        // is null. After a failed support check, each later call runs the check again.
        mContext = context.getApplicationContext();
        if (bluetoothTool==null) {
            bluetoothTool = getBluetoothTool();
        }
        return bluetoothTool;
    }

    //扫描设备
    public static void startScan(final LBleDeviceListener mBleDeviceListener){
        Log.e("BluetoothTool","-----------> startScan");
        // A null listener returns before anything changes, so a running scan and its timer are
        // left as they are.
        if (mBleDeviceListener==null)return;

        BluetoothTool.mBleDeviceListener = mBleDeviceListener;
        list.clear();
        // Each call restarts the 10000 ms window because the pending stop is removed first. For
        // example, a start at 0 s and another at 4 s end together at 14 s.
        handler.removeCallbacks(stopScanRunnable);
        handler.postDelayed(stopScanRunnable,10000);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }
    //停止扫描
    public static void stopScan(){
        // Stops the radio scan and cancels the timeout, but does not call onScanStoped.
        Log.e("BluetoothTool","-----------> stopScan");
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        handler.removeCallbacks(stopScanRunnable);
    }

    //连接设备
    public static void connectionDevice(String address){
        // mService is null until onServiceConnected runs, and requests made before then are
        // dropped. Passing a null listener keeps the listener the service already holds, because
        // connect only replaces it when the listener is non-null.
        if (address==null||mService==null)return;
        mService.connect(address,null);
    }

    //连接设备
    public static void connectionDevice(String address, LBleConnectListener bleConnectListener){
        if (address==null||mService==null)return;
        /*若未处于断开状态则先断开*/
        if (getConnectState()!= STATE_DISCONNECTED){
            disConnectionDevice();
        }
        mService.connect(address,bleConnectListener);
    }

    //创建连接监听接口
    public static void setLBleConnectListener(LBleConnectListener bleConnectListener){
        if (bleConnectListener==null)return;
        // Before the service has bound, the listener waits here and onServiceConnected passes it on.
        mBleConnectListener = bleConnectListener;
        if (mService!=null) mService.setLBleConnectListener(bleConnectListener);
    }



    /*----------------------连接状态----------------------*/
    //未连接
    public static final int STATE_DISCONNECTED=0;
    //正在连接
    public static final int STATE_CONNECTING=1;
    //连接完成
    public static final int STATE_CONNECTED=2;
    //正在断开设备连接
    public static final int STATE_DISCONNECTING=4;
    //发现服务
    public static final int ACTION_GATT_SERVICES_DISCOVERED=5;
    //未发现服务
    public static final int ACTION_GATT_SERVICES_NOT_DISCOVERED=6;

    //获取连接状态
    public static int getConnectState(){
        // Returns one of the state constants above, as last set by LBleService in its own calls or
        // in its GATT callback.
        return mService.mConnectionState;
    }


    //断开连接
    public static void disConnectionDevice(){
        mService.disconnect();
    }

    /**
     * 获取已连接设备支持的服务列表
     * @return
     */
    public static List<BluetoothGattService> getSupportedGattServices() {
        // Null before any connect, and filled once the state reaches
        // ACTION_GATT_SERVICES_DISCOVERED.
        return mService.getSupportedGattServices();
    }

    /**
     * 调用该方法读设备的数据
     * @param gattCharacteristic
     * @param dataListener
     */
    public static void readData(BluetoothGattCharacteristic gattCharacteristic,LBleDataListener dataListener) {
        // The listener replaces the service's single data listener, which then also receives later
        // write results and notifications.
        mService.readCharacteristic(gattCharacteristic,dataListener);
    }

    /**
     * 调用该方法向蓝牙设备写数据
     * @param gattCharacteristic
     * @param src
     * @param dataListener
     */
    public static void writeData(BluetoothGattCharacteristic gattCharacteristic,byte[]src,LBleDataListener dataListener) {
        mService.writeCharacteristicGattDb(gattCharacteristic, src,dataListener);
    }

    /**
     * 开启设备通知功能的方法
     * @param gattCharacteristic
     * @param enabled
     */
    public static void setNotification(BluetoothGattCharacteristic gattCharacteristic,boolean enabled) {
        // This overload keeps whichever data listener the last read, write or notification call
        // set.
        mService.setCharacteristicNotification(gattCharacteristic, enabled);
    }

    /**
     * 开启设备通知功能的方法
     * @param gattCharacteristic
     * @param enabled
     */
    public static void setNotification(BluetoothGattCharacteristic gattCharacteristic,boolean enabled,LBleDataListener dataListener) {
        mService.setCharacteristicNotification(gattCharacteristic, enabled,dataListener);
    }




    /**
     * 初始化service
     */
    private void initBleService() {
        Intent intent = new Intent(mContext,LBleService.class);
        // Binding completes asynchronously, so mService stays null until onServiceConnected.
        // BIND_AUTO_CREATE creates the service if it is not already running, and the binding is
        // tied to the application context.
        mContext.bindService(intent, mServiceConnection,Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast works because LBleService returns its LocalBinder to in-process clients.
            // The adapter and any listener set earlier through setLBleConnectListener reach the
            // service only here.
            mService = ((LBleService.LocalBinder) service).getService();
            mService.setBluetoothAdapter(mBluetoothAdapter);
            mService.setLBleConnectListener(mBleConnectListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // From here on, methods that check mService drop their requests until a new binding
            // arrives.
            mService = null;
        }
    };


    //单例
    private static BluetoothTool bluetoothTool;

    /**
     * 检查设备是否支持ble,并初始化bluetoothAdapter
     * @return
     */
    private static boolean checkBleSupportAndInitialize() {

        //如果该手机不支持BLE的话则提示不支持
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // A missing BLE feature and a null adapter both show the same toast and make
            // initializeTool return null.
            Toast.makeText(mContext, "手机不支持低功耗蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 初始化一个Bluetoothadapter对象，API18以上直接在manager中就可以得到
        BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        //如果该手机没有蓝牙的话则提示不支持
        if (mBluetoothAdapter == null) {
            Toast.makeText(mContext, "手机不支持低功耗蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }

        //如果蓝牙没开启，直接打开蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            // enable() is asynchronous, so true is returned while the adapter may still be turning
            // on. A scan started right away may begin before the radio is ready.
            mBluetoothAdapter.enable();
        } else {
            Log.e("蓝牙已打开","蓝牙已打开");
        }
        return true;
    }



}
