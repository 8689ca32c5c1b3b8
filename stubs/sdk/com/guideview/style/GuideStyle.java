// Stand-in for the guide-view library (com.guideview), with only the members the app calls.
package com.guideview.style;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/** Places a decor (tip) view relative to the lit target; offset is a px gap from the target. */
public abstract class GuideStyle {

    private final View decorView;
    protected final int offset;

    protected GuideStyle(View decorView, int offset) {
        this.decorView = decorView;
        this.offset = offset;
    }

    public View getDecorView() {
        return decorView;
    }

    /** Top-left corner of the decor view, in the GuideView's coordinates. */
    public abstract Point locate(Rect lit, int decorWidth, int decorHeight);
}
