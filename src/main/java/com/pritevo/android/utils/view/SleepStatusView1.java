/*
 * Draws sleep-stage data directly on the canvas as coloured rectangles in three horizontal bands.
 * setData stores a digit string and asks for a redraw. onDraw merges some codes, splits the string
 * into runs of equal digits, and passes each run's start and width to drawView, which picks the
 * band and paint by code. The digits are spread across the full view width.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SleepStatusView1 extends LinearLayout {

    /**
     * The paints take their colours from this array in order: colors[0] for code 7, colors[1] for
     * 6, colors[2] for 3 and colors[3] for 1.
     */
    int[] colors = {Color.parseColor("#ced0d6"), Color.parseColor("#6ae0d8"), Color.parseColor("#65d2f9"), Color.parseColor("#a374f7")};
    Paint mLiChuangPaint, mQingXingPaint, mQianShuiPaint, mShuShuiPaint;
    private float mLineHight = 100f;
    private String data = null;

    public SleepStatusView1(Context context) {
        this(context, null);
    }

    public SleepStatusView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepStatusView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCompute();
    }


    private void initCompute() {
        // LinearLayout skips onDraw by default, so without this call nothing would be painted.
        setWillNotDraw(false);
        mLiChuangPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mQingXingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mQianShuiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShuShuiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLiChuangPaint.setColor(colors[0]);
        mQingXingPaint.setColor(colors[1]);
        mQianShuiPaint.setColor(colors[2]);
        mShuShuiPaint.setColor(colors[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(data == null) return;
        String string = data.replace("2", "1").replace("4", "3").replace("5", "3");
        int wight = getWidth();
        // Integer division, so any remainder of the height below the third band stays unpainted.
        mLineHight = getHeight() / 3;

        // The whole width is shared among the digits. With width 300 and "1133", each digit gets
        // 75, run "11" covers 0–150 and run "33" covers 150–300.
        float width_item = (float) wight/string.length();
        int num = 0; //分割的片数
        float temp_current_page_start = 0;
        for(int i = 0; i <= string.length()-1; i ++){
            int status = string.charAt(i)-'0';
            // The last character always closes the current run, whether or not it matches the one
            // before.
            if(i == string.length() -1){
                //画当前状态段
                float temp_current_page_stop = ++num * width_item;
                drawView(canvas, temp_current_page_start, temp_current_page_stop, status);
            }else {
                if (string.charAt(i) == string.charAt(i+1)) {
                    num ++;
                }else {
                    //画当前状态段
                    float temp_current_page_stop = ++num * width_item;
                    drawView(canvas,temp_current_page_start, temp_current_page_stop, status);

                    // temp_current_page_stop holds the run's width, not an x position, so adding
                    // it moves the start to the next run's left edge.
                    temp_current_page_start += temp_current_page_stop;
                    num = 0;
                }
            }
        }
    }

    /**
     * temp_right is a width, so the right edge is temp_left + temp_right. Codes other than 1, 3, 6
     * and 7 draw nothing.
     */
    private void drawView(Canvas canvas, float temp_left, float temp_right, int status) {
        if(status == 1){
            canvas.drawRect(temp_left, mLineHight*2, temp_left+temp_right, mLineHight*3,mShuShuiPaint);
        }else if(status == 3){
            canvas.drawRect(temp_left, mLineHight, temp_left+temp_right, mLineHight*2,mQianShuiPaint);
        }else if(status == 6){
            canvas.drawRect(temp_left, 0, temp_left+temp_right, mLineHight,mQingXingPaint);
        }else if(status == 7){
            canvas.drawRect(temp_left, 0, temp_left+temp_right, mLineHight,mLiChuangPaint);
        }
    }

    /**
     * 每五个划分一组，取平均值
     */
    private String getNewString(String string) {
        int num = 0;//累计和
        StringBuffer temp_string = new StringBuffer();
        for(int i = 0; i < string.length(); i++){
            num += (string.charAt(i) - '0');
            if((i+1)%5 == 0){
                //计算平均值
                long temp_num = Math.round(num / 5.0);
                temp_string.append(temp_num);
                num = 0;
            } else if(i == string.length() - 1){
                int temp_num = Math.round((float) num/((i+1)%5));
                temp_string.append(temp_num);
            }
        }
        return temp_string.toString();
    }

    /**
     * A null value leaves the view blank because onDraw returns early.
     */
    public void setData(String data){
        this.data = data;
        invalidate();
    }
}
