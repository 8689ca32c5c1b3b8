/*
 * Plots HeartBean readings as dots over a 24-hour x axis that starts at 12:00 of a chosen day and
 * a 0 to 150 y scale, joining readings that are less than two minutes apart. onMeasure derives
 * four equal six-hour columns from the width and a fixed height. onDraw paints the axes, grid,
 * labels and data once into an offscreen bitmap and then reuses that bitmap on later draws.
 * setData stores the start time and list, clears the bitmap and sets isDraw, so the next onDraw
 * rebuilds it; before setData nothing is drawn.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pritevo.android.bean.HeartBean;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.font.FontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 心率/呼吸频率
 */

public class HeartRateView extends View {

    private int mTextColor = Color.parseColor("#7f8d9e");                //坐标文字颜色
    private float mTextSize = 20;                               //坐标文字大小
    /**
     * Pixel height of one 50-unit band on the y scale; the plot spans three bands, 0 to 150.
     */
    private float mLineHight = 100;                               //间距宽度
    private int mXYLineColor = Color.parseColor("#7f8d9e");                //XY轴线颜色
    private int mLineColor = Color.parseColor("#65E8E9");              //数据连线颜色
    private float mLineWith = 2f;                               //数据连线宽度
    private float mXYLineWith = 3f;                               //XY轴线宽
    private int mLeftSpac = 20;  //左边行宽
    private int mRightSpac = 30; //右边行宽
    private int mTopSpac = 40;  //上边行高
    private int mBottomSpac = 20;//下边行高
    /**
     * X of the main y axis; a second vertical line sits mKongXi to its left, and the y labels sit
     * further left.
     */
    private int mYLineSpac = 80;//y轴左边距
    private int mYTextSpac = 10;//y轴右边距
    /**
     * Gap between the two y-axis lines, and between the plot bottom and the lower baseline that
     * carries the time ticks.
     */
    private int mKongXi = 10;//上下空隙
    /**
     * Inset of the first and last time ticks from the axes, so the first 12:00 sits at mYLineSpac
     * + mFuYu.
     */
    private int mFuYu = 20;  //左右余量

    /**
     * Width of one of four six-hour columns, set in onMeasure.
     */
    private float columnWidth ;          //每列的宽

    Paint mXYLinePaint;
    Paint mXYTextPaint;
    Paint mLinePaint;
    Paint mXYMidLinePaint;
    Paint mXYPointPaint;
    Paint dashPaint;
    Paint dashPaint1;
    private float mXTextHeight;

    private String[] yDate = {"0","50","100","150"};
    private String[] xDate = {"12:00","18:00","00:00","06:00","12:00"};
    private int[] value = {20,40,35,60,75,40,50};
    private Path mPath;
    private List<HeartBean> list = new ArrayList<>();

    /**
     * Epoch milliseconds of 12:00 on the chosen day; x positions are minutes past this.
     */
    private long startTime;
    private boolean isDraw = false;

    /**
     * Cached rendering of the whole chart, rebuilt only after setData clears it.
     */
    private Bitmap bmp;

    public HeartRateView(Context context) {
        this(context,null);
    }

    public HeartRateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeartRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCompute();
    }

    private void initCompute() {
        mXYLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXYTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXYMidLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXYPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);          //设置虚线宽度
        dashPaint.setColor(mXYLineColor);         //设置虚线颜色
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));//设置虚线效果
        dashPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint1.setStyle(Paint.Style.STROKE);
        dashPaint1.setStrokeWidth(2);          //设置虚线宽度
        dashPaint1.setColor(Color.parseColor("#d9d9d9"));         //设置虚线颜色
        dashPaint1.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));//设置虚线效果

        mPath = new Path();

        mXYTextPaint.setTextSize(mTextSize);
        mXTextHeight = FontUtil.getFontHeight(mXYTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // All operands are int, so the division truncates before the float store: a 1000 px width
        // gives (1000 - 80 - 30 - 20 - 20) / 4 = 212.
        columnWidth = (measuredWidth-mYLineSpac-mRightSpac-mFuYu-mFuYu)/4;
        // With defaults the height is 40 + 300 + 10 + 10 + text height + 20, leaving room under
        // the plot for the tick band and time labels; the height spec is not consulted.
        float measuredHeight = mTopSpac + mLineHight * 3 + mKongXi + 10 + mXTextHeight + mBottomSpac;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isDraw){
            return;
        }
        if(bmp == null){
            // The bitmap takes its size from getWidth and getHeight, so it needs the view to be
            // laid out already.
            bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cvs = new Canvas(bmp);
            //绘制xy轴线
            drawXYLine(cvs);
            //绘制坐标值
            drawXYDate(cvs);
            //绘制value
            drawValue(cvs);
            canvas.drawBitmap(bmp, 0,0, null);
        }else{
            canvas.drawBitmap(bmp, 0,0, null);
        }
    }

    private void drawXYLine(Canvas canvas) {
        //绘制y轴
        mXYLinePaint.setColor(mXYLineColor);
        mXYLinePaint.setStrokeWidth(mXYLineWith);
        // Draws a double y axis, one line mKongXi left of mYLineSpac and one at it, plus a right
        // border.
        canvas.drawLine(mYLineSpac-mKongXi,mTopSpac,mYLineSpac-mKongXi,mTopSpac+mLineHight*3,mXYLinePaint);
        canvas.drawLine(mYLineSpac,mTopSpac,mYLineSpac,mTopSpac+mLineHight*3,mXYLinePaint);
        canvas.drawLine(getWidth()-mRightSpac,mTopSpac,getWidth()-mRightSpac,mTopSpac+mLineHight*3,mXYLinePaint);
        //绘制x轴
        canvas.drawLine(mYLineSpac,mTopSpac+mLineHight*3,getWidth()-mRightSpac,mTopSpac+mLineHight*3,mXYLinePaint);
        canvas.drawLine(mYLineSpac,mTopSpac+mLineHight*0,getWidth()-mRightSpac,mTopSpac+mLineHight*0,mXYLinePaint);
        // The top border, the plot bottom and a second baseline mKongXi lower form the band where
        // the time ticks sit.
        canvas.drawLine(mYLineSpac,mTopSpac+mLineHight*3+mKongXi,getWidth()-mRightSpac,mTopSpac+mLineHight*3+mKongXi,mXYLinePaint);

        //绘制y轴中间的虚线
        for(int i=1;i<3;i++){
            mPath.reset();
            mPath.moveTo(mYLineSpac, mTopSpac+mLineHight*i);
            mPath.lineTo(
                    (getWidth()-mRightSpac),mTopSpac+mLineHight*i);
            canvas.drawPath(mPath, dashPaint);
        }
        //数值90处的参考虚线
        mPath.reset();
        // Value 90 is 40 units above 50, 0.8 of a band, so its y is mTopSpac + 2 × mLineHight -
        // 0.8 × mLineHight = mTopSpac + mLineHight × 6 / 5, which is 160 with defaults.
        mPath.moveTo(mYLineSpac, mTopSpac+mLineHight*6/5);
        mPath.lineTo(
                (getWidth()-mRightSpac),mTopSpac+mLineHight*6/5);
        canvas.drawPath(mPath, dashPaint1);
        //数值50处的参考虚线
        mPath.reset();
        mPath.moveTo(mYLineSpac, mTopSpac+mLineHight*2);
        mPath.lineTo(
                (getWidth()-mRightSpac),mTopSpac+mLineHight*2);
        canvas.drawPath(mPath, dashPaint1);

        //绘制x轴中间的实线线
        mXYMidLinePaint.setColor(mXYLineColor);
        mXYLinePaint.setStrokeWidth(1);
        for(int i=0;i<xDate.length;i++){
            // One vertical grid line per time label, at the same x as the tick and label below it.
            canvas.drawLine(mYLineSpac+mFuYu+i*columnWidth,mTopSpac,mYLineSpac+mFuYu+i*columnWidth,mTopSpac+mLineHight*3,mXYMidLinePaint);
        }
        //绘制x轴点划线
        mXYPointPaint.setColor(mXYLineColor);
        mXYPointPaint.setStrokeWidth(8);
        for(int i=0;i<xDate.length;i++){
            canvas.drawLine(mYLineSpac+mFuYu+i*columnWidth,mTopSpac+mLineHight*3+mKongXi,mYLineSpac+mFuYu+i*columnWidth,mTopSpac+mLineHight*3+mKongXi+5,mXYPointPaint);
        }
        //绘制y轴点划线
        for(int i=0;i<yDate.length;i++){
            canvas.drawLine((mYLineSpac-mKongXi-5),mTopSpac+mLineHight*i,(mYLineSpac-mKongXi+1.5f),mTopSpac+mLineHight*i,mXYPointPaint);
        }

    }

    private void drawXYDate(Canvas canvas) {
        mXYTextPaint.setColor(mTextColor);
        //绘制Y轴文字
        for(int i=0;i<yDate.length;i++){
            int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, yDate[i]);
            // Labels run bottom-up, yDate[0] at the plot bottom and each next one mLineHight
            // higher, right-aligned left of the outer axis tick; half the text height is added so
            // each sits centred on its line.
            canvas.drawText(yDate[i], (mYLineSpac-mKongXi-5)-fontlength-mYTextSpac, mTopSpac+(3-i)*mLineHight+mXTextHeight/2f, mXYTextPaint);
        }

        //绘制X轴文字
        for(int i=0;i<xDate.length;i++){
            int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, xDate[i]);
            // Each time label is centred on its tick by shifting it left by half its measured
            // length.
            canvas.drawText(xDate[i], (mYLineSpac+mFuYu+i*columnWidth)-fontlength/2, mTopSpac+mLineHight*3+mKongXi+5+mXTextHeight, mXYTextPaint);
        }

    }

    private void drawValue(Canvas canvas) {
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineWith);
        //每分钟对应的x轴间距（4列共24小时）
        float itemX = (float) (columnWidth * 4.0 / 1440.0);
        XLog.e("itemX=="+itemX);
        // Pixels per value unit: a 100 px band per 50 units gives itemY = 2.
        float itemY = mLineHight/50f;
        float startX = 0,startY = 0;
        for(int i=0;i<list.size();i++){
            // The int cast applies to the millisecond difference, then integer division by 60000
            // gives whole minutes since startTime.
            int sleepTime = (int) (list.get(i).sleepTime-startTime)/(1000*60);
            // y is measured from the value-50 line: a reading of 75 with defaults lands at 40 +
            // 200 - 25 × 2 = 190.
            canvas.drawCircle((mYLineSpac+mFuYu)+itemX*sleepTime,mTopSpac+2*mLineHight-(list.get(i).value-50)*itemY,0.5f,mLinePaint);
            if(i > 0){
                // Readings 2 minutes (120000 ms) or more apart are left unconnected, leaving a gap
                // in the trace.
                if((list.get(i).sleepTime - list.get(i-1).sleepTime) < 2*60*1000){
                    canvas.drawLine(startX,startY,(mYLineSpac+mFuYu)+itemX*sleepTime,mTopSpac+2*mLineHight-(list.get(i).value-50)*itemY,mLinePaint);
                }
            }
            // The previous point is updated for every reading, so a gap breaks the trace only
            // between those two readings.
            startX = (mYLineSpac+mFuYu)+itemX*sleepTime;
            startY = mTopSpac+2*mLineHight-(list.get(i).value-50)*itemY;
        }
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(long mDay, List<HeartBean> list) {
        //X轴起始时间为所给日期的12:00
        startTime = DateUtils.stringToTime(DateUtils.timeToString(mDay)+" "+"12:00","yyyy-MM-dd HH:mm");
        // The caller's list is kept by reference, not copied.
        this.list = list;
        // Clearing the bitmap makes the next onDraw render the chart again with the new data.
        bmp = null;
        isDraw = true;
        invalidate();
    }
}
