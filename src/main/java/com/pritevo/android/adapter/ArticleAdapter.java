/*
 * Fills article list rows with a title, a description and a thumbnail image loaded from a URL into
 * a Fresco view. It relies on the generic base adapter for row inflation and reuse.
 */
package com.pritevo.android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.ArticleBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ArticleAdapter extends MyBaseAdapater<ArticleBean> {
    public ArticleAdapter(Context context, List<ArticleBean> mDatas, int mLayoutID) {
        super(context, mDatas, mLayoutID);
    }

    /**
     * Each field is checked on its own, so a missing title, description or URL leaves only that
     * part of a recycled row unchanged. The other parts are still updated.
     */
    @Override
    public void convert(ViewHolder viewHolder, ArticleBean item) {

        SimpleDraweeView mSimpleDraweeView = viewHolder.getView(R.id.sdv_item_paper_icon);
        TextView mTitle = viewHolder.getView(R.id.tv_item_paper_title);
        TextView mDesc = viewHolder.getView(R.id.tv_item_paper_content);
        if (item != null && item.articleTitle != null) {
            mTitle.setText(item.articleTitle);
        }
        if (item != null && item.articleDesc != null) {
            mDesc.setText(item.articleDesc);
        }
        if (item != null && item.thumbnailImageUrl != null) {
            // The URL string is handed straight to Fresco, which fetches and caches the image
            // asynchronously.
            mSimpleDraweeView.setImageURI(item.thumbnailImageUrl);
        }
    }
}
