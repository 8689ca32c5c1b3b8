/*
 * Shows the current user's device. It first asks the server which device is bound to the stored
 * appUserId, then shows either the bound-device panel or a Bluetooth scan panel. In the scan
 * panel, granting location permission starts a BluetoothTool scan; deviceListener adds named
 * devices to deviceList, and a tap marks one item as currentDevice. Submit checks the Wi-Fi inputs
 * and the selection, starts a BLE connection and posts a bind request straight away. Once services
 * are discovered, connectListener writes the Wi-Fi name to one characteristic and turns on
 * notifications for another, and dataListener only logs. A successful bind reloads through
 * getDevice, and a successful unbind returns to the scan panel through showUi(false).
 */
package com.pritevo.android.module.my.device;

import com.pritevo.android.constant.AppConstant;
import android.Manifest;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.adapter.DeviceAdapter;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.base.PermissionListener;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.DeviceResidentBean;
import com.pritevo.android.bean.MyDevice;
import com.pritevo.android.bean.request.DeviceResidentRequestBean;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.view.CustomListView;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.eldaro.ble_libs.BluetoothTool;
import com.eldaro.ble_libs.LBleConnectListener;
import com.eldaro.ble_libs.LBleDataListener;
import com.eldaro.ble_libs.LBleDeviceListener;
import com.eldaro.ble_libs.bean.MDevice;
import com.eldaro.ble_libs.bean.MService;
import com.eldaro.ble_libs.utils.GattAttributes;
import com.eldaro.ble_libs.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDeviceActivity extends BaseActivity {

    @Bind(R.id.ll_unconnect)
    LinearLayout mUnConnectView;//未连接设备布局
    @Bind(R.id.iv_title_update)
    ImageView mIvUpdate;//刷新按钮
    @Bind(R.id.et_mydevice_wifi_name)
    EditText mEtWifiName;//输入WiFi名称
    @Bind(R.id.et_mydevice_wifi_password)
    EditText mEtWifiPassword;//输入WiFi密码
    @Bind(R.id.lv_mydevice)
    CustomListView mLvDevice;//设备列表
    @Bind(R.id.tv_information_submit)
    TextView mTvConnect;//连接设备按钮

    @Bind(R.id.ll_connect)
    LinearLayout mConnectView;//已连接设备布局
    @Bind(R.id.tv_mydevice_bluet_name)
    TextView mTvDeviceName;//设备名称
    @Bind(R.id.tv_mydevice_bluet_bianhao)
    TextView mTvDeviceBianHao;//设备编号
    @Bind(R.id.tv_information_jiechu)
    TextView mTvJieChu;//解除设备按钮



    /**
     * Set only when the fetch returns a non-null detail; showUi(true) and jieChuBound both read
     * it.
     */
    DeviceResidentBean mBean;//获取到的设备信息


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_mydevice;
    }

    /**
     * Guards searchDevice against starting a second scan; onScanStoped and connectDevice reset it.
     */
    private boolean scaning = false;
    /**
     * Created only in showUi(false), so it stays null until the unbound panel has been shown; the
     * item listener and deviceListener both index into it.
     */
    List<MyDevice> deviceList;//所有搜索到的蓝牙设备
    DeviceAdapter adapter;
    /**
     * null means no device is chosen, which isOk rejects before any connection attempt.
     */
    MyDevice currentDevice = null;

    @Override
    protected void initView() {
        //设置列表项监听
        mLvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing every flag first leaves exactly one selected item; for example, tapping
                // position 2 of three devices leaves items 0 and 1 false and item 2 true.
                for (MyDevice obj: deviceList){
                    obj.isSelect = false;
                }
                deviceList.get(i).isSelect = true;
                adapter.notifyDataSetChanged();
                currentDevice = deviceList.get(i);
            }
        });
    }

    @Override
    protected void initData() {
        getDevice();
    }

    /**
     * 获取设备
     */
    private void getDevice() {
        mLoadingDialog.show();
        // For a stored user id of "42" the URL is urlHost + "app/device/user/42/get".
        String url = AppConstant.urlHost + "app/device/user/" + PreferencesUtils.getString(mContext, "appUserId") + "/get";
        volleyManager.requestGet(TAG, url, null, DeviceResidentRequestBean.class, new ObjectHttpCallBack<DeviceResidentRequestBean>() {
            @Override
            public void onFail(int code, String errorMsg) {
                // Both callbacks dismiss the dialog shown above, so it cannot stay open after a
                // reply.
                mLoadingDialog.dismiss();
                // Only code 520 switches to the unbound panel and its scan; any other failure
                // shows a toast and leaves the panels unchanged.
                if (code == 520){
                    //未绑定过设备
                    showUi(false);
                }else {
                    //未知错误
                    ToastUtils.showLongBottom(mContext, "数据获取失败");
                }
            }

            @Override
            public void onSuccess(DeviceResidentRequestBean response, String msg) {
                mLoadingDialog.dismiss();
                // If the response or its detail is null, the dialog closes but showUi is not
                // called, so neither panel is chosen.
                if (response != null && response.detail != null){
                    mBean = response.detail;
                    showUi(true);
                }
            }
        });
    }

    /**
     * 根据是否绑定过设备显示对应的界面
     * @param show
     *          true连接过设备，false没有连接过设备
     */
    private void showUi(boolean show){
        if (show){//显示已连接设备布局
            mConnectView.setVisibility(View.VISIBLE);
            mUnConnectView.setVisibility(View.GONE);
            // The refresh icon only starts scans, so it is hidden while a bound device is shown.
            mIvUpdate.setVisibility(View.GONE);

            // Concatenating with an empty string shows a null field as the text "null" instead of
            // throwing.
            mTvDeviceName.setText("" + mBean.deviceProductNumber);
            mTvDeviceBianHao.setText("" + mBean.deviceNumber);
        }else {//显示未连接设备布局
            mConnectView.setVisibility(View.GONE);
            mUnConnectView.setVisibility(View.VISIBLE);
            mIvUpdate.setVisibility(View.VISIBLE);

            // Each call re-initializes BluetoothTool, replaces the list and adapter with empty
            // ones, and then starts the permission check that leads to a scan.
            BluetoothTool.initializeTool(this);
            deviceList = new ArrayList<>();
            adapter = new DeviceAdapter(mContext, deviceList, R.layout.item_device);
            mLvDevice.setAdapter(adapter);
            checkPermissionLocation();
        }
    }


    @OnClick({R.id.iv_title_left, R.id.tv_information_jiechu, R.id.tv_information_submit, R.id.iv_title_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_update:
                checkPermissionLocation();
                break;
            case R.id.tv_information_jiechu://解除设备
                jieChuBound();
                break;
            case R.id.tv_information_submit://连接设备
                if (isOk()){//检查数据是否完整并已选择设备
                    // getName cannot be null here because deviceListener only adds devices with a
                    // non-null name; the name must match this literal exactly.
                    if (currentDevice.getDevice().getName().equals("SC5-123467890")){//设备型号匹配
                        //把WiFi名称发给设备，再绑定设备
                        connectDevice();
                        // connectDevice only starts an asynchronous connection and returns, so the
                        // bind request is posted before the Wi-Fi name is written and does not
                        // depend on that write succeeding.
                        bindDeviceToService();
                    }else {//无法绑定该设备
                        ToastUtils.showLongBottom(mContext, "该设备无法绑定，请检查设备");
                    }
                }
                break;
        }
    }

    /**
     * 解除蓝牙设备绑定
     */
    private void jieChuBound(){
        // Sends the device id from mBean with the stored user id; success resets to the scan
        // panel, and failure shows the server's message.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", mBean.deviceId);
        map.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        String url = AppConstant.urlHost + "app/device/bind/cancel";
        volleyManager.requestPost(TAG, url, map, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onFail(int code, String errorMsg) {
                ToastUtils.showShortBottom(mContext, errorMsg);
            }

            @Override
            public void onSuccess(BaseBean response, String msg) {
                showUi(false);
            }
        });
    }

/*---------------------设备-----扫描--------------------------------------------------------------------------*/

    private void searchDevice() {
        // A call made while a scan is running does nothing; otherwise the refresh icon stays
        // hidden until onScanStoped shows it again.
        if (!scaning) {
            mIvUpdate.setVisibility(View.GONE);
            scaning = true;
            deviceList.clear();
            BluetoothTool.startScan(deviceListener);
        }
    }

    private void checkPermissionLocation() {
        // BLE scanning on Android needs location permission, so a scan starts only from onGranted;
        // a denial only shows one toast for each denied permission.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        requestRuntimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                searchDevice();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                for (String permission : deniedPermission) {
                    ToastUtils.showShortBottom(mContext, "被拒绝权限：" + permission);
                }
            }
        });
    }
/*-----------------------------蓝牙设备------连接--------------------------------------------*/

    /**
     * 检查连接所需数据是否完整
     */
    private boolean isOk() {
        // Checks run in order: name, then password, then selection. The first failure shows its
        // toast and returns false, and because of trim a value of only spaces counts as empty.
        if (mEtWifiName.getText().toString().trim().length() == 0) {
            ToastUtils.showShortBottom(mContext, "请输入无线局域网名称");
            return false;
        } else if (mEtWifiPassword.getText().toString().trim().length() == 0) {
            ToastUtils.showShortBottom(mContext, "请输入无线局域网密码");
            return false;
        } else if (currentDevice == null) {
            ToastUtils.showShortBottom(mContext, "请选择要连接的蓝牙设备");
            return false;
        }
        return true;
    }

    LBleDeviceListener deviceListener = new LBleDeviceListener() {
        @Override
        public void onGetDevice(List<MDevice> allDevice, MDevice newDevice) {
                // Devices that report no name are skipped, which keeps the name comparison in
                // onClick from seeing null.
                if (newDevice.getDevice().getName() != null) {
                    MyDevice myDevice = new MyDevice();
                    myDevice.isSelect = false;
                    myDevice.setDevice(newDevice.getDevice());
                    myDevice.setRssi(newDevice.getRssi());
                    deviceList.add(myDevice);
                    adapter.notifyDataSetChanged();
                }

        }

        @Override
        public void onScanStoped() {
            scaning = false;
            mIvUpdate.setVisibility(View.VISIBLE);
        }
    };

    private void connectDevice() {
        BluetoothTool.stopScan();
        scaning = false;// stopScan不会回调onScanStoped
        // Fresh lists are made for each connection before connecting, so the clear() calls in
        // connectListener work on lists from this connection.
        serviceList = new ArrayList<>();
        gattCharacteristicList = new ArrayList<>();
        BluetoothTool.connectionDevice(currentDevice.getDevice().getAddress(), connectListener);
    }

    List<MService> serviceList;
    List<BluetoothGattCharacteristic> gattCharacteristicList;
    LBleConnectListener connectListener = new LBleConnectListener() {
        @Override
        public void onConnectState(int state) {
            Log.e("接收方", "state=" + state);
            // Only the services-discovered state does any work; every other state is just logged.
            if (state == BluetoothTool.ACTION_GATT_SERVICES_DISCOVERED) {
                serviceList.clear();
                List<BluetoothGattService> bluetoothGattServices = BluetoothTool.getSupportedGattServices();
                for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
                    String uuid = bluetoothGattService.getUuid().toString();
                    // UUID.toString gives lowercase hex, which matches the lowercase constants, so
                    // these two services are excluded and all others are kept.
                    if (!uuid.equals(GENERIC_ACCESS_SERVICE_UUID) && !uuid.equals(GENERIC_ATTRIBUTE_SERVICE_UUID)) {
                        String name = GattAttributes.lookup(bluetoothGattService.getUuid().toString(), "UnkonwService");
                        MService bleService = new MService(name, bluetoothGattService);
                        serviceList.add(bleService);
                    }
                }
                // With no remaining service or characteristic the callback logs and returns, so
                // nothing is written and no notification is enabled.
                if (serviceList.size() == 0) {
                    Log.e("------", "没有相关服务");
                    return;
                }
                gattCharacteristicList.clear();
                for (MService service : serviceList) {
                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = service.getService().getCharacteristics();
                    gattCharacteristicList.addAll(bluetoothGattCharacteristics);
                }
                if (gattCharacteristicList.size() == 0) {
                    Log.e("------", "没有相关读写特征");
                    return;
                }


                // Every characteristic is checked against both UUIDs, so each one that matches
                // gets its write or notification request.
                for (BluetoothGattCharacteristic characteristic : gattCharacteristicList) {
                    Log.e("------", GattAttributes.lookup(characteristic.getUuid().toString(), characteristic.getUuid().toString()) + "   " + Utils.getPorperties(mContext, characteristic));
                    //向该特征写入数据
                    if (writeWifiNameCharacteristi.equals(characteristic.getUuid().toString())) {
                        try {
                            // US-ASCII replaces characters it cannot encode with '?', so a name
                            // "Café" is sent as "Caf?"; the password is not sent.
                            BluetoothTool.writeData(characteristic, mEtWifiName.getText().toString().trim().getBytes("US-ASCII"), dataListener);
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                    }
                    //开启该特征的通知
                    if (wifiConnectStatusCharacteristi.equals(characteristic.getUuid().toString())) {
                        // Notifications on this characteristic are passed to dataListener, which
                        // only logs them.
                        BluetoothTool.setNotification(characteristic, true, dataListener);
                    }
                }
            }
        }
    };
    private static final String GENERIC_ACCESS_SERVICE_UUID = "00001800-0000-1000-8000-00805f9b34fb";
    private static final String GENERIC_ATTRIBUTE_SERVICE_UUID = "00001801-0000-1000-8000-00805f9b34fb";

    final String writeWifiNameCharacteristi = "0000c303-0000-1000-8000-00805f9b34fb";
    final String wifiConnectStatusCharacteristi = "0000c305-0000-1000-8000-00805f9b34fb";

    /**
     * Read, write and notification results are only logged, and nothing here changes the screen.
     */
    LBleDataListener dataListener = new LBleDataListener() {
        @Override
        public void readData(String uuid, byte[] bytes) {
            Log.e("---read----", uuid+"  HEX:"+Utils.ByteArraytoHex(bytes) + "  (ASSCII:"+Utils.byteToASCII(bytes)+")");
        }

        @Override
        public void writeData(boolean isSuccess) {
            Log.e("----write---", isSuccess + "");
        }

        @Override
        public void notificationData(String uuid, byte[] bytes) {
            Log.e("---notificationData----",uuid+"  HEX:"+Utils.ByteArraytoHex(bytes) + "  (ASSCII:"+Utils.byteToASCII(bytes)+")");
        }
    };


/*-----------------------给硬件绑定设备--------------------------------------------------------------*/
    /**
     * 绑定设备
     */
    private void bindDeviceToService(){
        // Posts the user id together with the device id, number and product number given as
        // literals below; success calls getDevice, which shows the bound panel once the server
        // returns a detail.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", "194cbc47-2cd4-11e8-afb1-02004c4f4f50");
        map.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        map.put("deviceNumber", "GC24AS5845");
        map.put("deviceProductNumber", "SC5-123467890");
        String url = AppConstant.bindDevice;
        volleyManager.requestPost(TAG, url, map, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onFail(int code, String errorMsg) {
                ToastUtils.showShortBottom(mContext, errorMsg);
            }

            @Override
            public void onSuccess(BaseBean response, String msg) {
                getDevice();
            }
        });
    }
}
