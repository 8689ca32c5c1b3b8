package com.pritevo.android.module.bed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pritevo.android.R;
import com.pritevo.android.adapter.ArticleAdapter;
import com.pritevo.android.base.BaseListActivity;
import com.pritevo.android.base.RequsetCallBack;
import com.pritevo.android.bean.ArticleBean;
import com.pritevo.android.bean.request.ArticleRequestBean;
import com.pritevo.android.constant.AppConstant;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.netstate.load.LoadViewHelper;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部文章：下拉刷新，上拉加载更多
 */
public class ArticleListActivity extends BaseListActivity<ArticleAdapter, ArticleBean> {

    private static final int PAGE_SIZE = 10;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initView() {
        helper = new LoadViewHelper(refreshView);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", mDatas.get(position).articleId);
                UIUtils.openActivity(mContext, ArticleDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected ArticleAdapter getAdapter() {
        return new ArticleAdapter(mContext, mDatas, R.layout.item_paper);
    }

    @Override
    protected void requestData(final int index, final RequsetCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", index + "");
        params.put("pageSize", PAGE_SIZE + "");
        volleyManager.requestPost(TAG, AppConstant.getArticleList, params, ArticleRequestBean.class, new ObjectHttpCallBack<ArticleRequestBean>() {
            @Override
            public void onSuccess(ArticleRequestBean bean, String message) {
                helper.restore();
                total = bean.total;
                if (bean.list != null) {
                    mDatas.addAll(bean.list);
                }
                mAdapter.notifyDataSetChanged();
                callBack.success();
            }

            @Override
            public void onFail(int code, String message) {
                callBack.fail();
                helper.showError(message, "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.restore();
                        requestData(index, callBack);
                    }
                });
            }
        });
    }
}
