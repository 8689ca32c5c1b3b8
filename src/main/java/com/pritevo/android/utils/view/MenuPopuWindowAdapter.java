/*
 * Maps an array of titles, and optionally a matching array of icon resources, to list rows
 * inflated from item_menu_popupwindow. Rows are reused through a ViewHolder kept in each row's
 * tag. Each title is one row, and a row's id is its position.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevo.android.R;

public class MenuPopuWindowAdapter extends BaseAdapter {

    private String[] datas;
    private int[] icons;
    private Context mContext;

    public MenuPopuWindowAdapter(Context mContext, String[] datas, int[] icons) {
        this.mContext = mContext;
        this.datas = datas;
        this.icons = icons;
    }

    /**
     * Leaves icons null, so getView never touches the icon view.
     */
    public MenuPopuWindowAdapter(Context mContext, String[] datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout attributes in the row XML are not
            // applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_popupwindow, null);
            holder.mIcon = convertView.findViewById(R.id.iv_item_xiala);
            holder.mTitle = convertView.findViewById(R.id.tv_item_xiala);
            convertView .setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitle.setText(datas[position]);
        // icons must be at least as long as datas. Visibility is only ever set to VISIBLE here,
        // which suits rows of one adapter that either all have icons or none do.
        if (icons!=null){
            holder.mIcon.setBackgroundResource(icons[position]);
            holder.mIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView mIcon;
        TextView mTitle;
    }
}
