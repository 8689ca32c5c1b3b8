package com.pritevo.android.module.bed;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.request.ArticleDetailRequestBean;
import com.pritevo.android.constant.AppConstant;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情，extra "articleId"
 */
public class ArticleDetailActivity extends BaseActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("articleId", getIntent().getStringExtra("articleId"));
        volleyManager.requestPost(TAG, AppConstant.getArticleDetail, params, ArticleDetailRequestBean.class, new ObjectHttpCallBack<ArticleDetailRequestBean>() {
            @Override
            public void onSuccess(ArticleDetailRequestBean bean, String message) {
                mLoadingDialog.dismiss();
                ((TextView) findViewById(R.id.tv_article_title)).setText(bean.detail.articleTitle);
                ((TextView) findViewById(R.id.tv_article_desc)).setText(bean.detail.articleDesc);
                ((WebView) findViewById(R.id.wv_article)).loadUrl(bean.detail.h5Url);
            }

            @Override
            public void onFail(int code, String message) {
                mLoadingDialog.dismiss();
                ToastUtils.showShortBottom(mContext, message);
            }
        });
    }
}
