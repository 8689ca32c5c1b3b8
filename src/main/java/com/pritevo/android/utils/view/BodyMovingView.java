/*
 * Draws a 24-hour chart of BodyMovingBean values: a framed grid with y labels 0 to 60 and five
 * time labels from 12:00 to 12:00, then one dot per sample, with neighbours joined when close in
 * time. setData stores the list and the noon start time, enables drawing and drops the cached
 * bitmap. onDraw then renders the axes, labels and values once into a bitmap and reuses it after
 * that. onMeasure fixes the height and derives columnWidth from the width, and both the grid and
 * the value mapping depend on it.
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

import com.pritevo.android.bean.BodyMovingBean;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.font.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class BodyMovingView extends View {
    private int mTextColor = Color.parseColor("#7f8d9e");
    private float mTextSize = 20;
    private float mLineHight = 100;
    //文字的高度
    private float mXTextHeight;

    //XY轴颜色
    private int mXYLineColor = Color.parseColor("#7f8d9e");
    //XY轴宽度
    private float mXYLineWith = 3;

    //指示器颜色
    private int mLineColor = Color.parseColor("#3990D0");
    //指示点宽度
    private float mLineWith = 2;

    /**
     * Pixel margins. mYLineSpac is the x of the inner left line, mKongXi the gap between the two
     * left lines and below the plot, and mFuYu the inset of the first and last time ticks from the
     * plot's side lines.
     */
    private int mLeftSpac = 20;
    private int mRightSpac = 30;
    private int mTopSpac = 40;
    private int mBottomSpac = 20;
    private int mYLineSpac = 80;
    private int mYTextSpac = 10;
    private int mKongXi = 10;
    private int mFuYu = 20;

    //Y轴刻度
    private String yDate[] = {"0", "20", "40", "60"};
    //X轴刻度
    private String xDate[] = {"12:00", "18:00", "00:00", "06:00", "12:00"};

    /**
     * Distance between adjacent time ticks, set in onMeasure; four columns span 24 hours.
     */
    private float columnWidth;
    /**
     * Millisecond instant that maps to the first time tick.
     */
    private long startTime;

    //路径
    private Path mPath;
    //XY轴
    Paint mXYLinePaint;
    Paint mXYMidLinePaint;
    //XY点
    Paint mXYPointPaint;
    //XY文字
    Paint mXYTextPaint;
    //指示器画笔
    Paint mLinePaint;

    //中线画笔
    Paint dashPaint;
    Paint dashPaint1;

    /**
     * Cached render of the whole chart, rebuilt only when null.
     */
    private Bitmap bmp;
    private List<BodyMovingBean> list = new ArrayList<>();
    /**
     * Stays false until setData runs, so the view draws nothing before then.
     */
    private boolean isDraw = false;

    public BodyMovingView(Context context) {
        this(context, null);
    }

    public BodyMovingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyMovingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        dashPaint.setStrokeWidth(1);
        dashPaint.setColor(mXYLineColor);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        dashPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint1.setStyle(Paint.Style.STROKE);
        dashPaint1.setStrokeWidth(2);
        dashPaint1.setColor(Color.parseColor("#00ff00"));
        dashPaint1.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));


        mPath = new Path();

        mXYTextPaint.setTextSize(mTextSize);
        // Label text height. It positions the labels and is part of the measured height.
        mXTextHeight = FontUtil.getFontHeight(mXYTextPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // All operands are ints, so the division truncates. For example, a width of 1070 gives
        // (1070 - 80 - 30 - 40) / 4 = 230.
        columnWidth = (viewWidth - mYLineSpac - mRightSpac - mFuYu * 2) / 4;

        // The height is fixed: 40 + 300 + 10 + 10 + text height + 20, that is 380 plus the text
        // height. The height spec is ignored.
        float viewHeight = mTopSpac + mLineHight * 3 + mKongXi + 10 + mXTextHeight + mBottomSpac;

        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isDraw) return;

        // The first draw after setData paints into a bitmap the size of the view, and later draws
        // just copy that bitmap.
        if (bmp == null) {
            bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            drawXYLine(c);
            drawXYDate(c);
            drawValue(c);
            canvas.drawBitmap(bmp, 0, 0, null);
        } else {
            canvas.drawBitmap(bmp, 0, 0, null);
        }

    }

    private void drawXYLine(Canvas canvas) {
        //绘制XY轴
        mXYLinePaint.setColor(mXYLineColor);
        mXYLinePaint.setStrokeWidth(mXYLineWith);
        //左外侧
        canvas.drawLine(mYLineSpac - mKongXi, mTopSpac, mYLineSpac - mKongXi, mTopSpac + mLineHight * 3, mXYLinePaint);
        //左内侧
        canvas.drawLine(mYLineSpac, mTopSpac, mYLineSpac, mTopSpac + mLineHight * 3, mXYLinePaint);
        //右侧
        canvas.drawLine(getWidth() - mRightSpac, mTopSpac, getWidth() - mRightSpac, mTopSpac + mLineHight * 3, mXYLinePaint);
        //中侧
        canvas.drawLine(mYLineSpac, mTopSpac + mLineHight * 3, getWidth() - mRightSpac, mTopSpac + mLineHight * 3, mXYLinePaint);
        //上侧
        canvas.drawLine(mYLineSpac, mTopSpac + mLineHight * 0, getWidth() - mRightSpac, mTopSpac + mLineHight * 0, mXYLinePaint);
        //底部
        canvas.drawLine(mYLineSpac, mTopSpac + mLineHight * 3 + mKongXi, getWidth() - mRightSpac, mTopSpac + mLineHight * 3 + mKongXi, mXYLinePaint);


        //画辅助线
        for (int i = 1; i < 3; i++) {
            // Dashed lines for i = 1 and 2 fall at y = 140 and y = 240, splitting the plot into
            // three rows.
            mPath.reset();
            mPath.moveTo(mYLineSpac, mTopSpac + mLineHight * i);
            mPath.lineTo(getWidth() - mRightSpac, mTopSpac + mLineHight * i);
            canvas.drawPath(mPath, dashPaint);
        }

        mXYMidLinePaint.setColor(mXYLineColor);
        mXYLinePaint.setStrokeWidth(1);
        //画竖线
        for (int i = 0; i < xDate.length; i++) {
            // With columnWidth 230 the vertical lines fall at x = 100, 330, 560, 790 and 1020, 20
            // px inside the right line at width - 30 = 1040.
            canvas.drawLine(mYLineSpac + mFuYu + columnWidth * i, mTopSpac, mYLineSpac + mFuYu + columnWidth * i, mTopSpac + mLineHight * 3, mXYMidLinePaint);
        }

        //画XY上的point
        mXYPointPaint.setColor(mXYLineColor);
        mXYPointPaint.setStrokeWidth(8);

        for (int i = 0; i < xDate.length; i++) {
            // Short 5 px ticks hang below the lower band at y = 350, one under each vertical line.
            canvas.drawLine(mYLineSpac + mFuYu + columnWidth * i, mTopSpac + mLineHight * 3 + mKongXi, mYLineSpac + mFuYu + columnWidth * i, mTopSpac + mLineHight * 3 + mKongXi + 5, mXYPointPaint);
        }
        for (int i = 0; i < yDate.length; i++) {
            // Left ticks run from x = 65 to 71.5 at y = 40, 140, 240 and 340, just crossing the
            // outer left line.
            canvas.drawLine(mYLineSpac - mKongXi - 5, mTopSpac + mLineHight * i, 1.5f + (mYLineSpac - mKongXi), mTopSpac + mLineHight * i, mXYPointPaint);
        }
    }

    private void drawXYDate(Canvas canvas) {
        mXYTextPaint.setColor(mTextColor);
        for (int i = 0; i < yDate.length; i++) {
            int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, yDate[i]);
            // Labels are right-aligned to end 10 px left of the tick start. Index i is placed at
            // row 3 - i, so "0" sits at the bottom (y = 340) and "60" at the top (y = 40), shifted
            // down by half the text height.
            canvas.drawText(yDate[i],
                    mYLineSpac - mKongXi - 5 - fontlength - mYTextSpac,
                    mTopSpac + mLineHight * (3 - i) + mXTextHeight / 2, mXYTextPaint);
        }
        for (int i = 0; i < xDate.length; i++) {
            int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, xDate[i]);
            // Each time label is centered on its tick, with its baseline below the tick by one
            // text height.
            canvas.drawText(xDate[i], mYLineSpac + mFuYu + columnWidth * i - fontlength / 2,
                    mTopSpac + mLineHight * 3 + mKongXi + 5 + mXTextHeight, mXYTextPaint);
        }
    }

    private void drawValue(Canvas canvas) {
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineWith);

        // Pixels per minute: four columns cover 1440 minutes. With columnWidth 230 that gives 920
        // / 1440, about 0.64 px.
        float itemX = (float) (columnWidth * 4.0 / (24 * 60));
        XLog.e("itemX==" + itemX);
        // startY (240) is the row labelled "20", and itemY is 100 / 20 = 5 px per unit. A value of
        // 40 therefore gives 240 - 20 * 5 = 140, the "40" row.
        float startY = mTopSpac + mLineHight * 2;
        float itemY = mLineHight / 20;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < list.size(); i++) {
            // Whole minutes between the sample and startTime. A sample at 18:00 gives 360 minutes,
            // which lands on the second tick at x = 100 + 360 * 0.64, about 330.
            int num = (int) (list.get(i).sleepTime - startTime) / (60 * 1000);
            float x = num * itemX + (mYLineSpac + mFuYu);
            float y = startY - (list.get(i).value - 20) * itemY;
            canvas.drawCircle(x, y, 0.5f, mLinePaint);
            if (i > 0) {
                long time = list.get(i).sleepTime - list.get(i - 1).sleepTime;
                //相邻两点间隔小于2分钟时连线
                if (time < 2 * 60 * 1000) {
                    canvas.drawLine(lastX, lastY, x, y, mLinePaint);
                }
            }
            // Updated on every sample, so a skipped link only breaks the line there and the next
            // sample starts a new segment.
            lastX = x;
            lastY = y;
        }


    }

    public void setData(long date, List<BodyMovingBean> list) {
        // startTime is the instant parsed from DateUtils.timeToString(date) followed by " 12:00",
        // using the pattern yyyy-MM-dd HH:mm, which matches the first time label.
        startTime = DateUtils.stringToTime(DateUtils.timeToString(date) + " 12:00", "yyyy-MM-dd HH:mm");
        this.list = list;
        isDraw = true;
        // Dropping the bitmap makes the next onDraw render the new list instead of the cached
        // chart.
        bmp = null;
        invalidate();
    }
}
