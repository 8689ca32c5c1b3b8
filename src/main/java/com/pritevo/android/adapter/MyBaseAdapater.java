/*
 * Generic base for simple ListView adapters. getView gets a recycled or new ViewHolder for one
 * layout id and passes it to the subclass's convert with the item at that position. Subclasses
 * only supply convert and a layout id.
 */
package com.pritevo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapater<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutID;
    protected LayoutInflater mInflater;
    /**
     * Refers to the holder from the most recent getView call, which is exposed by getViewHolder.
     */
    protected ViewHolder mViewHolder;

    /**
     * These constructors leave the layout id at 0, so setLayoutID must be called before the first
     * getView.
     */
    public MyBaseAdapater(Context context) {
        this(context, null, 0);
    }

    public MyBaseAdapater(Context context, List<T> mDatas) {
        this(context, mDatas, 0);
    }

    public MyBaseAdapater(Context context, List<T> mDatas, int mLayoutID) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = mDatas;
        this.mLayoutID = mLayoutID;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    public void setLayoutID(int layoutID) {
        this.mLayoutID = layoutID;
    }

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutID, position);
        // Unchecked cast from Object; the list must hold only T. A null list passes null to
        // convert.
        convert(mViewHolder, (T) getItem(position));
        return mViewHolder.getConvertView();
    }

    /**
     * 提供此方法供用户重写，以给item赋值。
     *
     * @param viewHolder
     * @param item
     */
    public abstract void convert(ViewHolder viewHolder, T item);

}
