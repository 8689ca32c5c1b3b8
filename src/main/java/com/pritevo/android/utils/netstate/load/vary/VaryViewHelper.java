/*
 * Swaps the given view for another layout at the same position in its parent, and back again. The
 * parent, index and layout params are captured on the first showLayout, so the original view must
 * be attached by then. Each later swap removes the child at that index and inserts the new view
 * there with the original params. currentView tracks what is shown, so asking for the same view
 * again does nothing.
 */
package com.pritevo.android.utils.netstate.load.vary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在原View的父布局中，用其它布局替换原View所在的位置
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        currentView = view;
    }

    /**
     * The view's parent must be a non-null ViewGroup when this runs.
     */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        viewIndex = parentView.indexOfChild(view);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showLayout(View view) {
        if (parentView == null) {
            init();
        }
        // The comparison is by identity; showLayout(int) inflates a new view on every call, so it
        // always swaps.
        if (currentView == view) {
            return;
        }
        currentView = view;
        // If the view already sits at that index, only the tracked current view changes.
        if (parentView.getChildAt(viewIndex) != view) {
            // A view can have only one parent, so it is detached from any other parent before
            // being added here.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public View inflate(int layoutId) {
        // Inflated without a root, so the new view is later added with the original view's params.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }
}
