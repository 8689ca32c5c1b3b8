/*
 * Adds one MainBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.MainBean;

public class MainRequestBean extends BaseBean {
    public MainBean detail;
}
