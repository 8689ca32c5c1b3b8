/*
 * Shows a grid of key/value entries in a RecyclerView, choosing between two cell layouts by each
 * entry's flag. getItemViewType maps the flag to a type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it by checking the holder class. Only "two" cells get click
 * and long-click listeners. Both are forwarded to one external listener that receives only the
 * clicked view, so the caller must work out which entry it was.
 */
package com.pritevo.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.MyLiveBean;

import java.util.List;

/**
 * The adapter itself is the click target for every "two" cell. This avoids a listener object per
 * row.
 */
public class LiveGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {

    private List<MyLiveBean> datas;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public LiveGridAdapter(Context context, List<MyLiveBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 gets the "three" layout. Type 2 and any other type share the "two" layout, so an
        // unknown flag still renders a two-style cell.
        if (viewType == 2) {
            View two = LayoutInflater.from(mContext).inflate(R.layout.item_bedfere_grid_two, parent, false);
            MyTwoViewHolder twoViewHolder = new MyTwoViewHolder(two);
            two.setOnClickListener(this);
            two.setOnLongClickListener(this);
            return twoViewHolder;
        } else if (viewType == 3) {
            View three = LayoutInflater.from(mContext).inflate(R.layout.item_bedfere_grid_three, parent, false);
            // "Three" cells get no click listeners, so tapping them reports nothing to the
            // listener.
            return new MyThreeViewHolder(three);
        } else {
            View two = LayoutInflater.from(mContext).inflate(R.layout.item_bedfere_grid_two, parent, false);
            MyTwoViewHolder twoViewHolder = new MyTwoViewHolder(two);
            two.setOnClickListener(this);
            two.setOnLongClickListener(this);
            return twoViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type, which matches because
        // onCreateViewHolder creates only these two classes.
        if (holder instanceof MyThreeViewHolder) {
            ((MyThreeViewHolder)holder).ivIcon.setBackgroundResource(datas.get(position).icon);
            ((MyThreeViewHolder)holder).tvValue.setText(datas.get(position).value);
            ((MyThreeViewHolder)holder).tvKey.setText(datas.get(position).key);
        } else if (holder instanceof MyTwoViewHolder) {
            if (datas.get(position)==null){
                return;
            }
            // The entry keyed 尾号限行 shows its value as text and hides the icon. Every other
            // two-style entry shows its icon resource and hides the text. Both branches set
            // visibility explicitly because holders are recycled between the two cases.
            if ("尾号限行".equals(datas.get(position).key)){
                ((MyTwoViewHolder)holder).ivIcon.setVisibility(View.GONE);
                ((MyTwoViewHolder)holder).tvValue.setVisibility(View.VISIBLE);
                ((MyTwoViewHolder)holder).tvValue.setText(datas.get(position).value);

            }else{
                ((MyTwoViewHolder)holder).ivIcon.setVisibility(View.VISIBLE);
                ((MyTwoViewHolder)holder).tvValue.setVisibility(View.GONE);
                ((MyTwoViewHolder)holder).ivIcon.setBackgroundResource(datas.get(position).icon);
            }
            ((MyTwoViewHolder)holder).tvKey.setText(datas.get(position).key);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, flag 3 gives type 3 and flag 5 gives 0. The entry at the position must not
        // be null here.
        if (datas.get(position).flag == 2) {
            return 2;
        } else if (datas.get(position).flag == 3) {
            return 3;
        }
        return 0;
    }

    /**
     * With no listener set, clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(v);
        }
        // Returning false reports the long press as not consumed, so the view may still deliver
        // its ordinary click afterwards.
        return false;
    }

    class MyTwoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvKey;
        private TextView tvValue;

        public MyTwoViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_grid_two_iv);
            tvValue = itemView.findViewById(R.id.item_grid_two_tv_value);
            tvKey = itemView.findViewById(R.id.item_grid_two_tv_key);
        }
    }

    class MyThreeViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvKey;
        private TextView tvValue;

        public MyThreeViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_grid_three_iv);
            tvValue = itemView.findViewById(R.id.item_grid_three_tv_value);
            tvKey = itemView.findViewById(R.id.item_grid_three_tv_key);
        }
    }


    /**
     * Receives only the view; neither callback gets a position or data item.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }
}
