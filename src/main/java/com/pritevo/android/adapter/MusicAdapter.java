/*
 * Fills sleep-aid list rows with a title, category and description, and sets each row's background
 * to the item's drawable resource.
 */
package com.pritevo.android.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.MusicBean;

import java.util.List;

/**
 * 助眠市场
 */
public class MusicAdapter  extends MyBaseAdapater<MusicBean> {

    public MusicAdapter(Context context, List<MusicBean> mDatas, int mLayoutID) {
        super(context, mDatas, mLayoutID);
    }

    @Override
    public void convert(ViewHolder viewHolder, MusicBean item) {
        LinearLayout mMain = viewHolder.getView(R.id.lv_item_zhumian_all);
        TextView mTitle = viewHolder.getView(R.id.tv_item_zhumian_name);
        TextView mType = viewHolder.getView(R.id.tv_item_zhumian_leibie);
        TextView mDesc = viewHolder.getView(R.id.tv_item_zhumian_miaoshu);
        // No null checks: the item must be non-null, and getBgId must return a valid drawable id.
        mTitle.setText(item.getTitle());
        mType.setText(item.getFenLei());
        mDesc.setText(item.getMiaoShu());
        mMain.setBackgroundResource(item.getBgId());
    }
}
