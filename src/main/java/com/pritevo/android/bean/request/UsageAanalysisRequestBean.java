/*
 * Adds one UsageAanalysisBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.UsageAanalysisBean;

public class UsageAanalysisRequestBean extends BaseBean {
    public UsageAanalysisBean detail;
}
