/*
 * Contract for replacing a view's displayed content with an inflated layout and later restoring
 * the original.
 */
package com.pritevo.android.utils.netstate.load.vary;

import android.content.Context;
import android.view.View;

/**
 * 可替换View操作类接口
 *
 */
public interface IVaryViewHelper {
	View getView();
	void showLayout(View view);
	View inflate(final int layoutId);
	void showLayout(final int layoutId);
	void restoreView();
	Context getContext();
	View getCurrentLayout();
}
