/*
 * Shows each area in a city-selection list by writing its name into one text view, using the
 * shared generic list adapter for view reuse.
 */
package com.pritevo.android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.AreaBean;

import java.util.List;

/**
 * 选择城市页面
 */
public class AreaAdapter extends MyBaseAdapater<AreaBean> {

    public AreaAdapter(Context context, List<AreaBean> mDatas, int mLayoutID) {
        super(context, mDatas, mLayoutID);
    }

    @Override
    public void convert(ViewHolder viewHolder, AreaBean item) {
        TextView mCity = viewHolder.getView(R.id.tv_item_select_city);
        // A null item or name skips setText, so a recycled row keeps whatever text it showed
        // before.
        if (item != null && item.areaName != null) {
            mCity.setText(item.areaName);
        }
    }
}
