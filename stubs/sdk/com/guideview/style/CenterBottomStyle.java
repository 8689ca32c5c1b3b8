// Stand-in for the guide-view library (com.guideview), with only the members the app calls.
package com.guideview.style;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/** Decor view below the target, horizontally centred, offset px gap. */
public class CenterBottomStyle extends GuideStyle {

    public CenterBottomStyle(View decorView, int offset) {
        super(decorView, offset);
    }

    @Override
    public Point locate(Rect lit, int decorWidth, int decorHeight) {
        return new Point(lit.centerX() - decorWidth / 2, lit.bottom + offset);
    }
}
