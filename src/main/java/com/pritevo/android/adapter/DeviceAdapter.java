/*
 * Lists devices by name with a checkmark on the selected ones, reading the selection flag kept on
 * each item.
 */
package com.pritevo.android.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.MyDevice;

import java.util.List;

/**
 * 设备
 */
public class DeviceAdapter extends MyBaseAdapater<MyDevice> {
    public DeviceAdapter(Context context, List<MyDevice> mDatas, int mLayoutID) {
        super(context, mDatas, mLayoutID);
    }

    @Override
    public void convert(ViewHolder viewHolder, MyDevice item) {
        TextView mTextName = viewHolder.getView(R.id.tv_item_name);
        ImageView mImageSelected = viewHolder.getView(R.id.iv_item_duigou);

        // Appending "" makes a null name display as the text "null". The item and its device must
        // not be null.
        mTextName.setText(item.getDevice().getName()+"");
        // The else branch clears the background so a recycled row does not keep a checkmark from
        // an earlier item.
        if (item.isSelect){
            mImageSelected.setBackgroundResource(R.drawable.icon_device_duigou);
        }else{
            mImageSelected.setBackground(null);
        }

    }
}
