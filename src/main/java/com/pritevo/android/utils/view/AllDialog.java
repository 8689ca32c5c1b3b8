/*
 * Shows a centered dialog of fixed width with a title, optional content text and up to two buttons
 * with a divider between them. The constructor inflates dialog_all and looks up its views, so
 * click listeners can be attached at once. The content and button text setters only store strings,
 * and show() applies them through initData after the dialog appears. Text set after show()
 * therefore takes effect on the next show().
 */
package com.pritevo.android.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.utils.ScreenUtils;

/**
 * @ClassName AllDialog
 * @Description显示一个可以设置左右边的Dialog
 */
public class AllDialog extends Dialog {
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvTitle;
    private TextView mTvContent;
    private String    mContent = null;
    private String    mTitle;
    private String    mLeftStr = null;
    private String    mRightStr  = null;
    private TextView mTvLine;
    private Context mContext;
    /**
     * Uses the dialog_no_frame theme; the title is fixed from construction on.
     */
    public AllDialog(Context context,String title) {
        this(context,R.style.dialog_no_frame,title);
    }
    private AllDialog(Context context,int themeResId,String title) {
        super(context, themeResId);
        mContext = context;
        mTitle = title;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On KITKAT and later the window also gets a translucent status bar and the fullscreen
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.dialog_all);
        initView();
        setProperty();
    }

    /**
     * 初始化View
     */
    private void initView(){
        mTvLeft = findViewById(R.id.tv_cancel);
        mTvRight = findViewById(R.id.tv_ok);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvLine = findViewById(R.id.line);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Each optional part is shown only when its string is non-null. An empty string still
        // shows the view, just blank.
        mTvTitle.setText(mTitle);
        if(mContent != null){
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
        }else{
            mTvContent.setVisibility(View.GONE);
        }
        if (mLeftStr != null){
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(mLeftStr);
        }else{
            mTvLeft.setVisibility(View.GONE);
        }

        if(mRightStr != null){
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(mRightStr);
        }else {
            mTvRight.setVisibility(View.GONE);
        }

        // The divider appears only when both buttons are shown.
        if (mLeftStr != null && mRightStr != null){
            mTvLine.setVisibility(View.VISIBLE);
        }else{
            mTvLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置属性
     */
    private void setProperty(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 230 dp turned into pixels by ScreenUtils.dip2px. The height is left as the
        // window attributes give it.
        params.width = ScreenUtils.dip2px(mContext,230);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置内容
     */
    public AllDialog setContentStr(String str){
        mContent = str;
        return this;
    }

    /**
     * 设置Right
     */
    public AllDialog setRightStr(String str){
        mRightStr = str;
        return this;
    }

    /**
     * 设置Left
     */
    public AllDialog setLeftStr(String str){
        mLeftStr = str;
        return this;
    }

    /**
     * Can be called at any time after construction, because the views are found in the
     * constructor.
     */
    public AllDialog setLeftOnClickListener(View.OnClickListener listener){
        mTvLeft.setOnClickListener(listener);
        return this;
    }

    public AllDialog setRightOnClickListener(View.OnClickListener listener){
        mTvRight.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        // initData runs after super.show(), so the stored strings are written to the views on each
        // show.
        super.show();
        initData();
    }
}
