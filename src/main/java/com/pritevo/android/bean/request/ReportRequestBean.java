/*
 * Pairs the BaseBean fields with a total count and a list of ReportBean entries.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.ReportBean;

import java.util.List;

public class ReportRequestBean extends BaseBean {
    public int total;
    public List<ReportBean> list;
}
