/*
 * Turns each child of this linear layout into a tab. After inflation every child gets its index as
 * view id and a click handler that marks it selected and passes the index to the listener. showTab
 * sets the selected state on the child whose id equals the argument and clears it on the others,
 * and the first child starts selected.
 */
package com.pritevo.android.module.mainTab.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航栏，子View的id依次设为0..n-1，选中的子View处于selected状态
 */
public class BottomBarLayout extends LinearLayout {

    private OnItemClickListener onItemClickListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Overwrites any id from the layout XML, so the children can no longer be found by
            // those ids; id i doubles as the tab index.
            child.setId(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(v.getId());
                    // The listener is optional; the selected state changes even when none is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v.getId());
                    }
                }
            });
        }
        showTab(0);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An id with no matching child clears the selection on all children, e.g. showTab(5) with four
     * children.
     */
    public void showTab(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
