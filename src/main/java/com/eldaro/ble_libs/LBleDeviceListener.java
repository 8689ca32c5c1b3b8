package com.eldaro.ble_libs;

import com.eldaro.ble_libs.bean.MDevice;

import java.util.List;

/**
 * 扫描过程中设备发现设备后的回调接口
 *
 */

public interface LBleDeviceListener {
    /**
     * list is the scan's shared accumulated list, and newDevice is the entry just added.
     */
    void onGetDevice(List<MDevice> list, MDevice newDevice);
    void onScanStoped();
}
