/*
 * Adds one DeviceResidentBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.DeviceResidentBean;

public class DeviceResidentRequestBean extends BaseBean {
    public DeviceResidentBean detail;
}
