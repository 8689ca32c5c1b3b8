/*
 * Adds one SleepDataBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.SleepDataBean;

public class SleepDataRequestBean extends BaseBean {
    public SleepDataBean detail;
}
