// Stand-in for the guide-view library (com.guideview), with only the members the app calls.
package com.guideview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.guideview.style.GuideStyle;

import java.util.ArrayList;
import java.util.List;

/** Builds a sequence of lit targets and steps through them on a GuideView over the decor view. */
public class GuideViewHelper {

    private final Activity activity;
    private final List<View> targets = new ArrayList<View>();
    private final List<GuideStyle> styles = new ArrayList<GuideStyle>();
    private final List<Integer> yOffsets = new ArrayList<Integer>();
    private LightType type = LightType.Rectangle;
    private int alpha = 150;
    private GuideView.OnDismissListener dismissListener;
    private GuideView guideView;
    private int index = -1;
    private boolean pending;

    public GuideViewHelper(Activity activity) {
        this.activity = activity;
    }

    public GuideViewHelper addView(View target, GuideStyle style) {
        return addView(target, style, 0);
    }

    /**
     * {@code yOffset}: how far the caller is about to scroll the target up before it is seen;
     * the lit area (and so the decor view) is placed that many px above the target's position.
     */
    public GuideViewHelper addView(View target, GuideStyle style, int yOffset) {
        targets.add(target);
        styles.add(style);
        yOffsets.add(yOffset);
        return this;
    }

    public GuideViewHelper type(LightType type) {
        this.type = type;
        return this;
    }

    /** Dim alpha, 0 (clear) to 255 (opaque black). */
    public GuideViewHelper alpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideViewHelper onDismiss(GuideView.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Posts showing step 0 on the activity's decor view. */
    public void postShow() {
        if (pending || guideView != null) {
            return;
        }
        pending = true;
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                show();
            }
        });
    }

    /** Lights the next target; after the last one removes the overlay and calls the listener. */
    public void nextLight() {
        if (guideView == null) {
            return;
        }
        if (index + 1 < targets.size()) {
            showStep(index + 1);
        } else {
            dismiss();
        }
    }

    public int getCurrentIndex() {
        return guideView == null ? -1 : index;
    }

    public boolean isShowing() {
        return guideView != null;
    }

    private void show() {
        if (guideView != null) {
            return;
        }
        if (targets.isEmpty()) {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        guideView = new GuideView(activity);
        guideView.setLook(type, alpha);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextLight();
            }
        });
        decor.addView(guideView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        showStep(0);
    }

    private void showStep(int i) {
        index = i;
        View target = targets.get(i);
        Rect r = new Rect();
        if (target != null) {
            int[] t = new int[2];
            int[] d = new int[2];
            target.getLocationInWindow(t);
            ((View) guideView.getParent()).getLocationInWindow(d);
            int x = t[0] - d[0];
            int y = t[1] - d[1] - yOffsets.get(i);
            r.set(x, y, x + target.getWidth(), y + target.getHeight());
        }
        guideView.showLight(r, styles.get(i));
    }

    private void dismiss() {
        GuideView gv = guideView;
        guideView = null;
        index = -1;
        gv.removeAllViews();
        ViewParent parent = gv.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(gv);
        }
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }
}
