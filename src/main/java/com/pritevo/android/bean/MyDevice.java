/*
 * Adds an isSelect flag, false by default, to MDevice.
 */
package com.pritevo.android.bean;

import com.eldaro.ble_libs.bean.MDevice;

public class MyDevice extends MDevice {
	public boolean isSelect;
}
