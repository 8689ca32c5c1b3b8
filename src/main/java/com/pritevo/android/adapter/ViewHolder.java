/*
 * Caches child views of one inflated list row. The holder is stored as the row view's tag, so a
 * recycled row returns the same holder and its cached lookups.
 */
package com.pritevo.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // Inflated with the parent but not attached, so the parent's layout params apply without
        // adding the view twice.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this); // conterView与ViewHolder关联起来
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // Assumes any convertView was made by this class; a view with another tag would fail
            // the cast.
            ViewHolder holder = (ViewHolder) convertView.getTag(); // 查找其对应的ViewHolder
            holder.mPosition = position;
            return holder;
        }
    }

    /**
     * The first call per id runs findViewById and stores the result. Later calls read the cache,
     * and a missing id returns null each time.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
