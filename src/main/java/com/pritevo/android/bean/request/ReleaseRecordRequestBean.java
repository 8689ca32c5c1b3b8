/*
 * Adds one ReleaseRecordBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.ReleaseRecordBean;

public class ReleaseRecordRequestBean extends BaseBean {
    public ReleaseRecordBean detail;
}
