/*
 * Shows a sign-in result dialog whose icon, title and message depend on a status code and a
 * content string. The caller sets both through the chaining setters and then calls show. The views
 * are bound once in the constructor, and they are filled from the stored fields only after the
 * window is shown. The success branch builds a styled message around the content, while the
 * repetition and failure branches set plainer text.
 */
package com.pritevo.android.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.utils.font.FontsUtils;

public class SignInSuccessfulDialog extends Dialog {

    /**
     * Only SUCCESSFUL and REPETITION have their own branches in initData; any other value,
     * including STATUS_FAIL, gets the failure layout.
     */
    public static int STATUS_SUCCESSFUL = 0, STATUS_FAIL = 1, STATUS_REPETITION = 2;
    private int signInStatus = STATUS_SUCCESSFUL;
    private String contentStr;

    public SignInSuccessfulDialog(@NonNull Context context) {
        this(context, R.style.dialog_no_frame);
    }

    /**
     * The layout is inflated and the views are looked up here, so the view fields are set before
     * any setter or show can run.
     */
    public SignInSuccessfulDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_signin_successful);
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_signin_title);
        mTvContent = findViewById(R.id.tv_signin_content);
        mIvIcon = findViewById(R.id.iv_signin_icon);
        mIbClosed = findViewById(R.id.ib_signin_close);
        mIbClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The value is read only inside show, so calling this after show changes nothing on screen
     * until show runs again.
     */
    public SignInSuccessfulDialog setSignInStatus(int signInStatus) {
        this.signInStatus = signInStatus;
        return this;
    }

    public SignInSuccessfulDialog setContent(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    @Override
    public void show() {
        // initData runs after super.show, so the views are filled each time the dialog is shown,
        // from whatever the setters last stored.
        super.show();
        initData();
    }

    private void initData() {
        if(signInStatus == STATUS_SUCCESSFUL){
            mIvIcon.setBackgroundResource(R.drawable.icon_signin_dailog_successful);
            mTvTitle.setText("签到成功");
            mTvTitle.setTextColor(Color.parseColor("#E6AD2E"));
            // The spans assume the prefix is exactly 4 characters. With contentStr "10" the text
            // is 8 long: prefix 0–4, number 4–6, suffix 6–8.
            String text = "恭喜获得" + contentStr + "积分";
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5C5C")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // contentStr must be non-null on this branch because length() is called on it.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#E6AD2E")), 4, contentStr.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The second argument true makes the size 20 dip rather than 20 px.
            ssb.setSpan(new AbsoluteSizeSpan(20, true), 4, contentStr.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan( FontsUtils.getInstance(context).getMyNumTypefaceSpan(), 4, contentStr.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5C5C")), contentStr.length() + 4, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvContent.setText(ssb);
        }else if(signInStatus == STATUS_REPETITION){
            mIvIcon.setBackgroundResource(R.drawable.icon_signin_dailog_successful);
            mTvTitle.setText("今日已签到，明天继续加油哦！");
            mTvTitle.setTextColor(Color.parseColor("#5C5C5C"));
        }else{
            mIvIcon.setBackgroundResource(R.drawable.icon_signin_dailog_failure);
            mTvTitle.setText("签到失败");
            mTvTitle.setTextColor(Color.parseColor("#5C5C5C"));
            // The empty-string concatenation turns a null contentStr into the text "null" instead
            // of throwing.
            mTvContent.setText("" + contentStr);
            mTvContent.setTextColor(Color.parseColor("#C5C5C5"));
        }
    }


    TextView mTvTitle, mTvContent;
    ImageView mIvIcon;
    ImageButton mIbClosed;
    private Context context;

}
