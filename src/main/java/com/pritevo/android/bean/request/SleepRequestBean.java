/*
 * Adds one SleepBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.SleepBean;

public class SleepRequestBean extends BaseBean {
    public SleepBean detail;
}
