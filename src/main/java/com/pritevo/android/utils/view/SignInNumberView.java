/*
 * Shows a number as three separate digit text views inflated from view_signin_day, with hundreds
 * on the left, tens in the centre and units on the right.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritevo.android.R;

public class SignInNumberView extends LinearLayout {

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;


    public SignInNumberView(Context context) {
        this(context,null);
    }

    public SignInNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SignInNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view_signin = inflater.inflate(R.layout.view_signin_day, this, true);
        mTvLeft = view_signin.findViewById(R.id.tv_signin_left);
        mTvCenter = view_signin.findViewById(R.id.tv_signin_center);
        mTvRight = view_signin.findViewById(R.id.tv_signin_right);

    }

    //数值建议不应该超过三位数吧...
    public void setValue(Integer dayNumber){
        // A null value leaves the previous digits in place.
        if(dayNumber == null){
            return;
        }

        // Values above 999 are capped, so 1500 displays as 9 9 9.
        if(dayNumber>999){
            mTvLeft.setText("9");
            mTvCenter.setText("9");
            mTvRight.setText("9");
            return;
        }

        // Example: 42 gives 42/100 = 0, 42%100/10 = 4 and 42%10 = 2, shown as 0 4 2. A negative
        // value such as -5 shows 0, 0 and -5, because Java division and remainder keep the sign.
        mTvLeft.setText(dayNumber/100+"");
        mTvCenter.setText(dayNumber%100/10+"");
        mTvRight.setText(dayNumber%10 +"");
    }
}
