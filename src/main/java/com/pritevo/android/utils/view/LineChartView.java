/*
 * Draws a line chart with seven columns: dashed grid rows, solid axes with tick marks, numeric
 * labels on the left, optional text labels under the x axis, and value points joined by straight
 * segments. onMeasure sets the column width and a height of six rows plus margins and text height.
 * onDraw then paints the axes, the labels and the polyline, in that order. setValue stores the
 * values, rescales the y axis through setYValue and requests a redraw, so yMaxDate, yMinDate and
 * yDate are the state that drawing reads. A value of -1 marks a point that is not drawn.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pritevo.android.utils.font.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {


    //坐标轴文字颜色
    private int mTextColor = Color.parseColor("#7f8d9e");
    //坐标轴文字尺寸
    private float mTextSize = 20;
    //每行高度
    private float mLineHight = 60f;
    //xy坐标轴颜色
    private int mXYLineColor = Color.parseColor("#7f8d9e");
    //xy坐标轴宽度
    private float mXYLineWith = 2f;
    //线条颜色
    private int mLineColor = Color.parseColor("#3cd0b8");
    //线条宽度
    private float mLineWith = 4f;
    //左边距
    private int mLeftSpac = 20;
    //右边距
    private int mRightSpac = 30;
    //上边距
    private int mTopSpac = 40;
    //下边距
    private int mBottomSpac = 20;
    //y坐标轴距离左边
    private int mYLineSpac = 80;
    //y坐标值右边距离
    private int mYTextSpac = 20;
    //y坐标轴值
    private String[] yDate = {"0", "20", "40", "60", "80", "100"};
    /**
     * yMaxDate and yMinDate are the top and bottom of the y range, spread over five grid rows;
     * setYValue replaces them and drawValue divides by their difference.
     */
    private double yMaxDate = 100;
    private double yMinDate = 0;
    //x坐标轴值
    private String[] xDate = new String[7];
    //曲线值
    private double[] value = new double[7];
    //x坐标文字高度
    private float mXTextHeight;
    //每一列宽度
    private int columnWidth;
    //画直线
    Paint mXYLinePaint;
    //画文本
    Paint mXYTextPaint;
    //画曲线
    Paint mLinePaint;
    //虚线线段
    Paint dashPaint;
    //虚线路径
    private Path mPath;



    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCompute();
    }

    //做一些初始化的操作
    private void initCompute() {
        mXYLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXYTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //虚线画笔
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(mXYLineWith);
        dashPaint.setColor(mXYLineColor);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));

        mPath = new Path();

        //动态测算字体高度
        mXYTextPaint.setTextSize(mTextSize);
        mXTextHeight = FontUtil.getFontHeight(mXYTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division over six gaps, so seven points span from the y axis to the right
        // margin; a width of 1080 gives (1080 - 80 - 30) / 6 = 161, putting points at x = 80, 241,
        // ... 1046. Drawing reads this field, so it stays 0 until the first measure pass.
        columnWidth = (widthSize - mYLineSpac - mRightSpac) / 6;
        // Five plot rows, a sixth row for the x labels, then the text height and margins: 40 + 360
        // + text height + 20 with the defaults; the height spec is not consulted.
        float height = mTopSpac + mLineHight * 6 + mXTextHeight + mBottomSpac;

        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawXYLine(canvas);
        drawXYDate(canvas);
        drawValue(canvas);
    }

    //画x，y坐标
    private void drawXYLine(Canvas canvas) {
        mXYLinePaint.setColor(mXYLineColor);
        mXYLinePaint.setStrokeWidth(mXYLineWith);
        //绘制Y轴
        canvas.drawLine(mYLineSpac, mTopSpac, mYLineSpac, mTopSpac + mLineHight * 5.5f, mXYLinePaint);
        //绘制X轴
        canvas.drawLine(mYLineSpac, mTopSpac + mLineHight * 5, getWidth() - mRightSpac, mTopSpac + mLineHight * 5, mXYLinePaint);
        //绘制X短刻度
        for (int i = 1; i < 7; i++) {
            // Ticks hang half a row below the x axis at columns 1 to 6; column 0 is the y axis,
            // which is itself drawn down to 5.5 rows.
            canvas.drawLine(mYLineSpac + columnWidth * i, mTopSpac + mLineHight * 5, mYLineSpac + columnWidth * i, mTopSpac + mLineHight * 5.5f, mXYLinePaint);
        }
        for (int i = 0; i < 5; i++) {
            // The one path is reset on each pass so it holds a single row; rows 0 to 4 are dashed,
            // and row 5 is the solid x axis drawn above.
            mPath.reset();
            mPath.moveTo(mYLineSpac, mTopSpac + mLineHight * i);
            mPath.lineTo(getWidth() - mRightSpac, mTopSpac + mLineHight * i);
            canvas.drawPath(mPath, dashPaint);
        }
    }

    private void drawXYDate(Canvas canvas) {
        mXYTextPaint.setColor(mTextColor);
        //画y轴坐标轴数值
        for (int i = 0; i < yDate.length; i++) {
            int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, yDate[i]);
            // Label i sits on grid row 5 - i, so yDate[0] lines up with the x axis and yDate[5]
            // with the top row; adding half the text size lowers the baseline so the text roughly
            // centres on its line, ending mYTextSpac left of the axis.
            canvas.drawText(yDate[i], mYLineSpac - fontlength - mYTextSpac, mTopSpac + (5 - i) * mLineHight + mTextSize / 2, mXYTextPaint);
        }
        //画X坐标点
        for (int i = 0; i < xDate.length; i++) {
            //如果X轴坐标点为空那么就不做显示
            if (xDate[i] == null) {
                continue;
            }
            int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, xDate[i]);
            // Each label is centred on its column and uses row 6 as baseline, below the ticks that
            // end at row 5.5.
            canvas.drawText(xDate[i], mYLineSpac + columnWidth * i - fontlength / 2, mTopSpac + mLineHight * 6, mXYTextPaint);
        }
    }

    private  void  drawValue(Canvas canvas){
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineWith);
        List<Point> points = new ArrayList<>();
        //取值给坐标点以及曲线进行赋值
        for (int i = 0; i < xDate.length; i++) {
            //计算点的位置
            if (value[i]!=-1){
                // Linear map: yMaxDate lands on mTopSpac and yMinDate on the x axis five rows
                // lower; with range 0 to 100 and 60-pixel rows, a value of 40 gives 40 + 60 * 300
                // / 100 = 220.
                double realy = mTopSpac + (yMaxDate-value[i])*5 * mLineHight/(yMaxDate-yMinDate);
                canvas.drawCircle(mYLineSpac + columnWidth * i ,(float) realy,5,mLinePaint );
                // Only drawn points are collected, so a -1 gap is bridged by one segment from the
                // previous present point to the next.
                points.add(new Point(mYLineSpac + columnWidth * i,(float) realy ));
            }
        }

        // With fewer than two points no segment is drawn.
        for (int i = 0; i < points.size()-1; i++) {
            canvas.drawLine(points.get(i).x, points.get(i).y, points.get(i+1).x, points.get(i+1).y,mLinePaint);
        }


    }

    //设置线条颜色
    public void setmLineColor(int mLineColor) {
        this.mLineColor = mLineColor;
    }

    //设置x的值
    public void setXValue(String[] xDate) {
        // Kept as given; drawValue loops over this array's length and reads value at the same
        // indices, so value must be at least as long.
        this.xDate = xDate;
    }

    //设置y的值
    public void setYValue(double[] value) {
        // Starting at max 0 and min 100 means the computed bottom is never above 100 and the top
        // never below 0.
        double max = 0;
        double min = 100;
        for (int i = 0; i < value.length; i++) {
            if (value[i]==-1){
                //无效值不参与计算
            }else {
                //求最大值
                if (value[i] > max) {
                    max = value[i];
                }
                if (value[i] < min) {
                    min = value[i];
                }
            }
        }

        double yM = Math.ceil(max);
        double Min = Math.floor(min);
        // When no value exceeds 0 (all -1, zero or negative) the axis keeps its previous scale and
        // labels.
        if (yM == 0) {
            return;
        }
        double yRange = (yM - Min) % 5;
        double range;
        // Pads the span up to a multiple of 5 so the six labels fall on whole steps, and gives a
        // flat series a span of 5. Values 12.3 and 47.8: yM 48, Min 12, 36 % 5 = 1, yM becomes 52,
        // step 8, labels 12, 20, 28, 36, 44, 52. All values 30: yM 35, step 1.
        if (yRange != 0 || yM == Min) {
            yM = yM + 5 - yRange;
        }
        range  = (yM - Min) / 5;
        yMaxDate = yM;
        yMinDate = Min;
        for (int i = 0; i < 6; i++) {
            // yM and Min are whole and their span is a multiple of 5, so each step is whole and
            // the int cast loses nothing.
            yDate[i] = ""+((int)( i * range + Min));
        }

    }
    //设置曲线值
    public void  setValue(double[] value){
        // setXValue and setmLineColor do not invalidate, so their changes only show on the next
        // redraw.
        this.value = value;
        setYValue(value);
        invalidate();
    }

    /**
     * Holds one plotted pixel position, built in drawValue.
     */
    class  Point{
        float x;
        float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
