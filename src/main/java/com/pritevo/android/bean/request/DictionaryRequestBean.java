/*
 * Pairs the BaseBean fields with a total count and a list of DictionaryBean entries.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.DictionaryBean;

import java.util.List;

public class DictionaryRequestBean extends BaseBean {
    public int total;
    public List<DictionaryBean> list;
}
