/*
 * Draws a sleep-stage bar chart built from an inflated frame of line views, axis labels and a
 * content row. The constructor reads custom attributes and applies their colours and sizes to the
 * frame. setContent clears the content row and waits for the next layout pass to learn its
 * measured size. It then adds one coloured TextView per run of equal stage codes, with each bar's
 * width in proportion to the length of its run.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritevo.android.R;

public class SleepStatusView extends LinearLayout {

    public SleepStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Each attribute falls back to the default passed here when it is absent. The dimension
        // defaults are raw pixel values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepStatusView);
        String text = a.getString(R.styleable.SleepStatusView_ssv_text);
        int text_color = a.getColor(R.styleable.SleepStatusView_ssv_text_color, Color.parseColor("#000000"));
        float text_size = a.getDimension(R.styleable.SleepStatusView_ssv_text_size, 16);

        int background_color = a.getColor(R.styleable.SleepStatusView_ssv_background_color, Color.parseColor("#ffffff"));

        int line_color = a.getColor(R.styleable.SleepStatusView_ssv_line_color, Color.parseColor("#000000"));
        float line_width = a.getDimension(R.styleable.SleepStatusView_ssv_line_width, 1);
        int item_text_color = a.getColor(R.styleable.SleepStatusView_ssv_x_text_color, Color.parseColor("#000000"));
        float item_text_size = a.getDimension(R.styleable.SleepStatusView_ssv_x_text_size, 14);

        LayoutInflater.from(context).inflate(R.layout.view_sleep_status, this, true);
        TextView mTvLeft = findViewById(R.id.tv_view_sleep_status_line_left);
        TextView mTvRight = findViewById(R.id.tv_view_sleep_status_line_right);
        TextView mTvTop = findViewById(R.id.tv_view_sleep_status_line_top);
        TextView mTvBottom = findViewById(R.id.tv_view_sleep_status_line_bottom);
        mContent = findViewById(R.id.ll_content);
        LinearLayout llX = findViewById(R.id.ll_x);
        TextView mTvTitle = findViewById(R.id.tv_view_sleep_status_title);
        LinearLayout llFather = findViewById(R.id.ll_father);
        LinearLayout llBottom = findViewById(R.id.ll_bottom);

        // The title's colour and size are applied only when ssv_text is set; without it the
        // layout's own title styling stays.
        if(text != null){
            mTvTitle.setText(text);
            mTvTitle.setTextColor(text_color);
            mTvTitle.setTextSize(text_size);
        }

        // Width sets the thickness of the vertical border lines and height sets the thickness of
        // the horizontal ones, so all four lines share line_width.
        mTvLeft.setWidth((int) line_width);
        mTvRight.setWidth((int) line_width);
        mTvTop.setHeight((int) line_width);
        mTvBottom.setHeight((int) line_width);

        mTvLeft.setBackgroundColor(line_color);
        mTvRight.setBackgroundColor(line_color);
        mTvTop.setBackgroundColor(line_color);
        mTvBottom.setBackgroundColor(line_color);

        llFather.setBackgroundColor(background_color);

        for (int i = 0; i < llX.getChildCount(); i++){
            ((TextView) llX.getChildAt(i)).setTextColor(item_text_color);
            ((TextView) llX.getChildAt(i)).setTextSize(item_text_size);
        }
        // Only odd-index children of llBottom are styled as thin line-coloured separators;
        // even-index children are left unchanged.
        for (int i = 0; i < llBottom.getChildCount(); i++){
            if(i%2 == 1){
                ((TextView) llBottom.getChildAt(i)).setBackgroundColor(line_color);
                ((TextView) llBottom.getChildAt(i)).setWidth((int) line_width);
            }
        }
        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();
    }

    /**
     * The old bars are removed at once, but the new ones appear only after the next global layout,
     * when mContent has a real width and height. data is captured by the listener.
     */
    public void setContent(String data){
        mContent.removeAllViews();
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each setContent call builds bars only
                // once, even when later layouts happen.
                mContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                addContent(mContent.getWidth(), mContent.getHeight(), data);
            }
        });
    }

    private void addContent(int width, int height, String string) {
        // Codes 2, 4 and 5 are merged into 1 and 3 before runs are detected. For example, "1223"
        // becomes "1113", which gives one run of three and one run of one.
        string = string.replace("2", "1").replace("4", "3").replace("5", "3");
        // Each character is given width/720 pixels. With width 1440 and "1133", the two runs are 4
        // px and 4 px wide and cover only 8 px of the row.
        float width_item = width/720f;
        int num = 0;
        for (int i = 0; i < string.length(); i ++){

            int status = (string.charAt(i)-'0');
            // Equal neighbours only lengthen the run; a bar is added when the next code differs or
            // the string ends.
            if(i < string.length()-1 && string.charAt(i) == string.charAt(i+1)){
                num ++;
                continue;
            }else{
                num ++;
                // Rounding is done per run, so the total width of all bars can drift from num ×
                // width_item by up to half a pixel per run.
                int temp_wight = Math.round(num * width_item);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(temp_wight, height);
                TextView mTvTemp = new TextView(context);
                mTvTemp.setLayoutParams(llp);
                mTvTemp.setBackgroundColor(getColor(status));
                mContent.addView(mTvTemp);

                this.invalidate();
                num = 0;
            }
        }
    }

    /**
     * Maps 7 to colors[0], 6 to colors[1], 3–5 to colors[2], and 1–2 to colors[3]. Any other digit
     * falls back to opaque black.
     */
    private int getColor(int status) {
        int color = Color.parseColor("#000000");
        switch (status){
            case 7: color = colors[0];
                break;
            case 1:
            case 2: color = colors[3];
                break;
            case 6: color = colors[1];
                break;
            case 3:
            case 4:
            case 5: color = colors[2];
                break;
            default: break;
        }
        return color;
    }

    private Context context;
    private LinearLayout mContent;
    /**
     * The first entry uses 8-digit ARGB with an alpha of 00, so bars for code 7 are fully
     * transparent.
     */
    int [] colors = {Color.parseColor("#00ced0d6"), Color.parseColor("#6ae0d8"), Color.parseColor("#65d2f9"), Color.parseColor("#a374f7")};
}
