/*
 * Image view that acts as a two-state toggle, swapping between a normal and a pressed drawable
 * read from XML attributes. The normal drawable is shown at inflation. Each click goes through
 * onBackgroundChanged, which flips mIsPressed and the image only when piv_canClick was true.
 * setSelected sets either state directly and ignores that flag. getSelectStatus reports
 * mIsPressed, so callers read the toggle from this field rather than from the View's own selected
 * flag.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.pritevo.android.R;

public class PressedImageView extends AppCompatImageView {

    Drawable mNormalBackground;
    Drawable mPressedBackground;
    boolean mCanClick=false;
    boolean mIsPressed = false;

    public PressedImageView(Context context) {
        this(context, null);
    }

    public PressedImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressedImageView);
        mNormalBackground = typedArray.getDrawable(R.styleable.PressedImageView_piv_normalBackground);
        mPressedBackground = typedArray.getDrawable(R.styleable.PressedImageView_piv_pressedBackground);
        mCanClick = typedArray.getBoolean(R.styleable.PressedImageView_piv_canClick,false);
        // The image starts in the normal state, which matches mIsPressed starting false.
        setImageDrawable(mNormalBackground);

        initStatus();

        typedArray.recycle();
    }

    private void initStatus() {
        // The listener is attached even when clicks are disabled; the mCanClick check inside
        // onBackgroundChanged is what stops the toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackgroundChanged();
            }
        });
    }

    public void onBackgroundChanged() {
        if (!mCanClick)
            return;

        if (mIsPressed) {
            setImageDrawable(mNormalBackground);
        } else {
            setImageDrawable(mPressedBackground);
        }

        // Example: starting unpressed, one click shows the pressed drawable and leaves mIsPressed
        // true, and a second click restores both.
        mIsPressed=!mIsPressed;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            mIsPressed=true;
            setImageDrawable(mPressedBackground);
        }else{
            mIsPressed=false;
            setImageDrawable(mNormalBackground);
        }
    }

    public boolean getSelectStatus(){
        return mIsPressed;
    }
}
