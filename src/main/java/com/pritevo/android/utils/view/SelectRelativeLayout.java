/*
 * Layout that inflates a title and a bottom bar from view_select_relativelayout and toggles them
 * between a normal and a pressed colour. Attributes give the two colours, the title text and
 * whether the view is selectable. Only a selectable view gets a click listener, and each click
 * runs onChanged. In the pressed state the title takes the pressed colour and the bar is shown in
 * that colour; in the normal state the title takes the normal colour and the bar is hidden.
 * setSelected applies either state directly, and getSelectStatus reads mIsPressed.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritevo.android.R;

public class SelectRelativeLayout extends RelativeLayout {

    TextView mTvTitle;
    TextView mTvBottom;
    boolean mCanClick = false;
    boolean mIsPressed = false;
    int normalTextColor;
    int pressedTextColor;
    String titleString;

    public SelectRelativeLayout(Context context) {
        this(context, null);
    }

    public SelectRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectRelativeLayout);
        // The colors fall back to white and black when unset.
        normalTextColor = typedArray.getColor(R.styleable.SelectRelativeLayout_srl_normalTextColor, Color.parseColor("#ffffff"));
        pressedTextColor = typedArray.getColor(R.styleable.SelectRelativeLayout_srl_pressedTextColor, Color.parseColor("#000000"));
        // getString returns null when the attribute is unset, and setText then shows an empty
        // title.
        titleString = typedArray.getString(R.styleable.SelectRelativeLayout_srl_titleText);
        mCanClick = typedArray.getBoolean(R.styleable.SelectRelativeLayout_srl_selectable, false);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the children are added to this layout and the call returns this
        // layout itself, so the lookups below search it.
        View mView = inflater.inflate(R.layout.view_select_relativelayout, this, true);
        mTvTitle = mView.findViewById(R.id.tv_view_select_title);
        mTvBottom = mView.findViewById(R.id.tv_view_select_bottom);

        // Only the colour is set here; the bar's initial visibility comes from the layout file
        // until the first toggle.
        mTvBottom.setBackgroundColor(normalTextColor);
        mTvTitle.setTextColor(normalTextColor);
        mTvTitle.setText(titleString);
        // A non-selectable view gets no listener, and onChanged still checks mCanClick for calls
        // made from code.
        if (mCanClick)
            initStatus();

        typedArray.recycle();
    }

    private void initStatus() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChanged();
            }
        });
    }

    public void onChanged() {
        if (!mCanClick)
            return;

        if (mIsPressed) {
            mTvTitle.setTextColor(normalTextColor);
            mTvBottom.setBackgroundColor(normalTextColor);
            mTvBottom.setVisibility(View.GONE);
        } else {
            mTvTitle.setTextColor(pressedTextColor);
            mTvBottom.setBackgroundColor(pressedTextColor);
            mTvBottom.setVisibility(View.VISIBLE);

        }

        // Example: the first click from normal shows the bar in the pressed colour and sets
        // mIsPressed true; the next click hides the bar and sets it false.
        mIsPressed = !mIsPressed;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            mIsPressed = true;
            mTvTitle.setTextColor(pressedTextColor);
            mTvBottom.setBackgroundColor(pressedTextColor);
            mTvBottom.setVisibility(View.VISIBLE);
        } else {
            mIsPressed = false;
            mTvTitle.setTextColor(normalTextColor);
            mTvBottom.setBackgroundColor(normalTextColor);
            mTvBottom.setVisibility(View.GONE);
        }
    }

    public boolean getSelectStatus() {
        return mIsPressed;
    }

}
