/*
 * Pairs the BaseBean fields with a total count and a list of AreaBean entries.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.AreaBean;
import com.pritevo.android.bean.BaseBean;

import java.util.List;

public class AreaRequestBean extends BaseBean {
    public int total;
    public List<AreaBean> list;
}
