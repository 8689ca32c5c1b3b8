/*
 * Reserves width pixels to the right of and below every child through getItemOffsets, and fills
 * those strips with the given colour in onDraw.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个条目的右边和下边画一条线
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int width;

    public GridDivider(Context context, int width, int color) {
        this.width = width;
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom + width, so it also fills the corner square
            // where it meets the bottom strip.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom() + width, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + width, paint);
        }
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These offsets must match the strips drawn in onDraw, or the lines would overlap the
        // items or leave gaps.
        outRect.set(0, 0, width, width);
    }
}
