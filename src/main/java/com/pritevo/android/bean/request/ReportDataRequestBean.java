/*
 * Adds a single ReportBean in detail, where ReportRequestBean holds a list of them.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.ReportBean;

public class ReportDataRequestBean extends BaseBean {
    public ReportBean detail;
}
