/*
 * Pairs the BaseBean fields with a total count and a list of ArticleBean entries.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.ArticleBean;
import com.pritevo.android.bean.BaseBean;

import java.util.List;

public class ArticleRequestBean extends BaseBean {
    public int total;
    public List<ArticleBean> list;
}
