/*
 * Adds one SleepRemindBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.SleepRemindBean;

public class SleepRemindRequestBean extends BaseBean {
    public SleepRemindBean detail;
}
