/*
 * A modal loading dialog. The one-argument constructor applies the loading_dialog theme, inflates
 * dialog_loading, finds the image and centres a window that wraps its content. show starts a new
 * endless rotation on that image and hide clears it, so the two calls go in pairs.
 */
package com.pritevo.android.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.pritevo.android.R;

public class LoadingDialog extends Dialog {

    private Context mContext;
    private ImageView mIvImage;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.loading_dialog);
        // The content must be set before initView, since findViewById searches the inflated
        // layout; the themed constructor alone does neither, leaving mIvImage null for show and
        // hide.
        setContentView(R.layout.dialog_loading);
        initView();
        setProperty();
        mContext = context;
    }

    private void setProperty() {
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mIvImage = findViewById(R.id.iv_image);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // Each show builds a new animation rather than resuming an old one.
        mIvImage.startAnimation(getAnimation());
    }

    private Animation getAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new StepLinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    @Override
    public void hide() {
        super.hide();
        mIvImage.clearAnimation();
    }

    // 将旋转进度按固定步长取整，形成逐帧转动效果
    public class StepLinearInterpolator extends LinearInterpolator {
        @Override
        public float getInterpolation(float input) {
            // 48 steps per turn: input is floored to a multiple of 1/48, so the image jumps 7.5
            // degrees at a time, each pose held about 2000 / 48 ≈ 42 ms; input 0.51 gives 24
            // steps, 0.5, which is 180 degrees.
            float step = 1f / (24 * 2);
            int stepCount = (int) (input / step);

            return step * stepCount;
        }
    }
}
