/*
 * Adds a list of TblSleepIndexBean entries to the BaseBean fields, with no total count.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;

import java.util.List;

public class TblSleepIndexRequestBean extends BaseBean {
    public List<TblSleepIndexBean> list;
}
