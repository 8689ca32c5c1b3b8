/*
 * Adds one ArticleBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.ArticleBean;
import com.pritevo.android.bean.BaseBean;

public class ArticleDetailRequestBean extends BaseBean {
    public ArticleBean detail;
}
