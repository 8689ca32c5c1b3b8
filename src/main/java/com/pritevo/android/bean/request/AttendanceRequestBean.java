/*
 * Adds one AttendanceBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.AttendanceBean;
import com.pritevo.android.bean.BaseBean;

public class AttendanceRequestBean extends BaseBean {
    public AttendanceBean detail;
}
