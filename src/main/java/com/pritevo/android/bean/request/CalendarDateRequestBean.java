/*
 * Pairs the BaseBean fields with a total count and a list of CalendarDateBean entries.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.CalendarDateBean;

import java.util.List;

public class CalendarDateRequestBean extends BaseBean {
    public int total;
    public List<CalendarDateBean> list;
}
