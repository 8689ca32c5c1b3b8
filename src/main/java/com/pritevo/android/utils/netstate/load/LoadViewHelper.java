/*
 * Swaps a view for a loading, error or empty layout and back again, leaving all view handling to
 * an IVaryViewHelper. Each show method inflates its layout through the helper, fills in or wires
 * one child and passes the layout to showLayout. restore brings back the original view.
 */
package com.pritevo.android.utils.netstate.load;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.utils.netstate.load.vary.IVaryViewHelper;
import com.pritevo.android.utils.netstate.load.vary.VaryViewHelper;

/**
 * 用于直接操作加载的布局帮助类
 *
 */
public class LoadViewHelper {
    private IVaryViewHelper helper;

    

    public LoadViewHelper(View view) {
        // Wraps the given view in a VaryViewHelper.
        this(new VaryViewHelper(view));
    }

    public LoadViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }

    /**
     * A fresh error layout is inflated on every call. It must contain textView1 and button1, or
     * the setters fail with a NullPointerException.
     */
    public void showError(String msg, String buttonText,
            View.OnClickListener listener) {
        View layout = helper.inflate(R.layout.load_error);
        TextView textView = layout.findViewById(R.id.textView1);
        textView.setText(msg);
        Button button = layout.findViewById(R.id.button1);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        helper.showLayout(layout);
    }

    public void showEmpty(View.OnClickListener listener) {
        // load_empty must contain img_empty; the listener goes on that image, not on the whole
        // layout.
        View layout = helper.inflate(R.layout.load_empty);
        ImageView img_empty = layout.findViewById(R.id.img_empty);
        img_empty.setOnClickListener(listener);
        helper.showLayout(layout);
    }

    public void showLoading(String msg) {
        // load_ing must contain textView1, and no listener is attached.
        View layout = helper.inflate(R.layout.load_ing);
        TextView textView = layout.findViewById(R.id.textView1);
        textView.setText(msg);
        helper.showLayout(layout);
    }

    public void restore() {
        helper.restoreView();
    }

    public IVaryViewHelper getHelper() {
        return helper;
    }
}
