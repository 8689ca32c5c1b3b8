// Stand-in for the guide-view library (com.guideview), with only the members the app calls.
package com.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.guideview.style.GuideStyle;

/**
 * Full-window overlay: dims everything with black at the given alpha, clears the lit
 * target area, and holds the current step's decor (tip) view placed by its style.
 */
public class GuideView extends FrameLayout {

    public interface OnDismissListener {
        void dismiss();
    }

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect lit = new Rect();
    private final RectF litF = new RectF();
    private LightType type = LightType.Rectangle;
    private int dimAlpha = 150;
    private GuideStyle style;
    private View tip;

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true); // swallow touches meant for the screen underneath
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void setLook(LightType type, int dimAlpha) {
        this.type = type == null ? LightType.Rectangle : type;
        this.dimAlpha = Math.max(0, Math.min(255, dimAlpha));
        invalidate();
    }

    /** Lights {@code target} (in this view's coordinates) and shows the style's decor view. */
    void showLight(Rect target, GuideStyle style) {
        lit.set(target);
        this.style = style;
        removeAllViews();
        tip = style == null ? null : style.getDecorView();
        if (tip != null) {
            ViewParent parent = tip.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tip);
            }
            ViewGroup.LayoutParams lp = tip.getLayoutParams();
            int w = lp == null ? LayoutParams.WRAP_CONTENT : lp.width;
            int h = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            addView(tip, new LayoutParams(w, h));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tip != null && style != null) {
            int w = tip.getMeasuredWidth();
            int h = tip.getMeasuredHeight();
            Point p = style.locate(lit, w, h);
            int x = Math.max(0, Math.min(p.x, getWidth() - w)); // keep it on screen
            int y = Math.max(0, Math.min(p.y, getHeight() - h));
            tip.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(Color.argb(dimAlpha, 0, 0, 0));
        if (!lit.isEmpty()) {
            litF.set(lit);
            if (type == LightType.Circle) {
                float r = Math.max(litF.width(), litF.height()) / 2f;
                canvas.drawCircle(litF.centerX(), litF.centerY(), r, clearPaint);
            } else if (type == LightType.Oval) {
                canvas.drawOval(litF, clearPaint);
            } else {
                canvas.drawRect(litF, clearPaint);
            }
        }
        canvas.restoreToCount(saved);
    }
}
