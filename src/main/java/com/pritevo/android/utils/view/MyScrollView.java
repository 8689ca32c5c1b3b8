/*
 * A ScrollView subclass whose three constructors pass their arguments straight to ScrollView; it
 * declares fields for drag distances, last touch coordinates and a scroll offset that starts at
 * zero.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    // 滑动距离及坐标
    private float xDistance, yDistance, xLast, yLast;
    private float yScroll = 0;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyScrollView(Context context) {
        super(context);
    }
    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
