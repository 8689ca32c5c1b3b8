/*
 * Adds a plain list of strings to the BaseBean fields, with no total count.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;

import java.util.List;

public class ListRequestBean extends BaseBean {
    public List<String> list;
}
