/*
 * Draws a fixed-height line chart of BreatheBean values across the 24 hours starting at noon of a
 * chosen day, with a framed grid, dashed guide lines and axis labels. Nothing is drawn until
 * setData supplies the day and the points; it then clears the cached bitmap and invalidates.
 * onMeasure must have run first, because it sets columnWidth, the spacing of the five x grid lines
 * that drawXYLine, drawXYDate and drawValue all share. The first onDraw after setData renders
 * axes, labels and curve into an off-screen bitmap, and later draws only copy that bitmap.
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

import com.pritevo.android.bean.BreatheBean;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.font.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class BreatheView extends View {
	private int mTextColor = Color.parseColor("#7f8d9e");
	private float mTextSize = 20;
	/**
	 * Height in pixels of each of the three horizontal bands; the plot spans mLineHight * 3 down
	 * from mTopSpac, so it is 300 px tall by default.
	 */
	private float mLineHight = 100;
	private int mXYLineColor = Color.parseColor("#7f8d9e");
	private float mXYLineWith = 3;
	private int mLineColor = Color.parseColor("#73D087");
	private float mLineWith = 2;

	private int mLeftSpac = 20;
	private int mRightSpac = 30;
	private int mTopSpac = 40;
	private int mBottomSpac = 20;
	/**
	 * x of the main left axis line; a second vertical line sits mKongXi to its left, and the y
	 * ticks and labels hang off that second line.
	 */
	private int mYLineSpac = 80;
	private int mYTextSpac = 10;
	/**
	 * Gap used both between the two left vertical lines and between the bottom frame line and the
	 * line that carries the x ticks.
	 */
	private int mKongXi = 10;
	/**
	 * Inset of the first x grid line from the main axis; columnWidth subtracts it twice, so the
	 * last of the five grid lines ends the same distance before the right frame.
	 */
	private int mFuYu = 20;

	/**
	 * Font height for mTextSize, computed once in initCompute and used both for label placement
	 * and in onMeasure's height.
	 */
	private float mXTextHeight;
	private Bitmap bmp;
	/**
	 * Y labels from bottom to top; drawXYDate puts yDate[i] on the line i bands above the bottom,
	 * so "30" marks the top frame.
	 */
	private String[] yDate = { "0", "10", "20", "30" };
	/**
	 * One label per x grid line; the five lines split 24 hours into four columns of six hours
	 * each.
	 */
	private String[] xDate = { "12:00", "18:00", "00:00", "06:00", "12:00" };

	Paint mXYLinePaint;
	Paint mXYTextPaint;
	Paint mLinePaint;
	Paint mXYMidLinePaint;
	Paint mXYPointPaint;
	Paint dashPaint;
	Paint dashPaint1;
	/**
	 * Points to plot, held by reference from setData and read in order; drawValue links neighbours
	 * by their sleepTime gap.
	 */
	private List<BreatheBean> list = new ArrayList<BreatheBean>();
	/**
	 * Epoch millis of the left edge of the x axis, which is noon of the day passed to setData;
	 * point x positions are minutes after it.
	 */
	private long startTime;
	private Path mPath;
	/**
	 * Pixel width of one six-hour column, set in onMeasure.
	 */
	private float columnWidth;

	public BreatheView(Context context) {
		this(context, null);
	}

	public BreatheView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The one- and two-argument constructors both end here, so paints and text height are ready
	 * before any measure or draw.
	 */
	public BreatheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
		// Thin 5-on/5-off dashes for the two inner grid lines between the frame lines.
		dashPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));

		dashPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashPaint1.setStyle(Paint.Style.STROKE);
		dashPaint1.setStrokeWidth(2);
		dashPaint1.setColor(Color.parseColor("#d9d9d9"));
		// Wider light-grey dashes for the two reference lines at values 20 and 12.
		dashPaint1.setPathEffect(new DashPathEffect(new float[] { 15, 15 }, 0));

		mPath = new Path();

		mXYTextPaint.setTextSize(mTextSize);
		mXTextHeight = FontUtil.getFontHeight(mXYTextPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		// The subtraction and division are integer arithmetic, so the fraction is dropped before
		// storing: width 1080 gives (1080 - 80 - 30 - 40) / 4 = 232, not 232.5.
		columnWidth = (widthSpecSize - mYLineSpac - mRightSpac - mFuYu * 2) / 4;
		// Height ignores the height spec: 40 top + 300 plot + 10 gap + 10 for ticks + text height
		// + 20 bottom, about 380 px plus one line of label text.
		float height = mTopSpac + mLineHight * 3 + mKongXi + 10 + mXTextHeight + mBottomSpac;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) height);
	}

	private boolean isDraw = false;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Without data the view stays blank until setData sets isDraw.
		if (!isDraw) {
			return;
		}

		// The bitmap takes the view's size at this moment and is reused until setData sets bmp
		// back to null.
		if (bmp == null) {
			bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas1 = new Canvas(bmp);// 声明一个新的画布对象
			drawXYLine(canvas1);
			drawXYDate(canvas1);
			drawValue(canvas1);// 画上数据曲线
			canvas.drawBitmap(bmp, 0, 0, null);
		} else {
			canvas.drawBitmap(bmp, 0, 0, null);
		}
	}

	private void drawValue(Canvas canvas) {
		mLinePaint.setColor(mLineColor);
		mLinePaint.setStrokeWidth(mLineWith);

		// Pixels per minute: four columns cover 24 * 60 minutes, so with columnWidth 232 one
		// minute is 928 / 1440 ≈ 0.64 px.
		float itemX = (float) (columnWidth * 4.0 / (24 * 60));
		XLog.e("itemX==" + itemX);
		// Ten pixels per value unit, since each band covers ten units.
		float itemY = mLineHight / 10;
		float startX = 0;// 起始坐标
		float startY = 0;
		for (int i = 0; i < list.size(); i++) {
			// The cast applies to the millisecond difference before dividing, giving whole minutes
			// after startTime; 6 hours later is 21600000 / 60000 = 360.
			int time = (int) (list.get(i).sleepTime - startTime) / 60000;

			// With 360 minutes and columnWidth 232 this is 80 + 20 + 360 * 0.644 ≈ 332, which is
			// the 18:00 grid line.
			float pointX = mYLineSpac + mFuYu + time * itemX;
			// Value 10 lands two bands down (y 240), value 30 on the top frame (y 40) and value 0
			// on the bottom (y 340).
			float pointY = mTopSpac + mLineHight * 2 - (list.get(i).value - 10) * itemY;

			canvas.drawCircle(pointX, pointY, 0.5f, mLinePaint);

			// 当连续两个数据with2min中，则连接起来
			if (i > 0 && (list.get(i).sleepTime - list.get(i - 1).sleepTime) < 120000) {
				// Reached only when this point follows the previous one by less than 120000 ms;
				// larger gaps leave a break in the curve.
				canvas.drawLine(startX, startY, pointX, pointY, mLinePaint);
			}

			// The point is remembered even when no segment was drawn, so the next point always
			// links to its immediate predecessor.
			startX = pointX;
			startY = pointY;
		}

	}

	private void drawXYLine(Canvas canvas) {
		mXYLinePaint.setColor(mXYLineColor);
		mXYLinePaint.setStrokeWidth(mXYLineWith);
		// 竖
		canvas.drawLine(mYLineSpac - mKongXi, mTopSpac, mYLineSpac - mKongXi, mTopSpac + mLineHight * 3, mXYLinePaint);
		// Frame: the main axis here, the second left line from the call before it, and the right
		// edge mRightSpac in from the view width.
		canvas.drawLine(mYLineSpac, mTopSpac, mYLineSpac, mTopSpac + mLineHight * 3, mXYLinePaint);
		canvas.drawLine(getWidth() - mRightSpac, mTopSpac, getWidth() - mRightSpac, mTopSpac + mLineHight * 3,
				mXYLinePaint);
		// 横
		canvas.drawLine(mYLineSpac, mTopSpac + mLineHight * 3, getWidth() - mRightSpac, mTopSpac + mLineHight * 3,
				mXYLinePaint);
		// Top frame line; together with the bottom line drawn before it, this closes the plot box.
		canvas.drawLine(mYLineSpac, mTopSpac + mLineHight * 0, getWidth() - mRightSpac, mTopSpac + mLineHight * 0,
				mXYLinePaint);

		// 横虚线
		canvas.drawLine(mYLineSpac, mTopSpac + mLineHight * 3 + mKongXi, getWidth() - mRightSpac,
				mTopSpac + mLineHight * 3 + mKongXi, mXYLinePaint);
		// Dashed inner lines at bands 1 and 2; the shared path is reset each pass because drawPath
		// draws everything still in it.
		for (int i = 1; i < 3; i++) {
			mPath.reset();
			mPath.moveTo(mYLineSpac, mTopSpac + mLineHight * i);// 起点
			mPath.lineTo(getWidth() - mRightSpac, mTopSpac + mLineHight * i);
			canvas.drawPath(mPath, dashPaint);
		}

		// 横参考线
		mPath.reset();
		// Reference line one band below the top, which is value 20 on the y scale.
		mPath.moveTo(mYLineSpac, mTopSpac + mLineHight);// 起点
		mPath.lineTo(getWidth() - mRightSpac, mTopSpac + mLineHight);
		canvas.drawPath(mPath, dashPaint1);

		mPath.reset();
		// Second reference line a fifth of a band above band 2: y 220, which maps back to value
		// 12.
		mPath.moveTo(mYLineSpac, mTopSpac + mLineHight * 2 - mLineHight / 5);// 起点
		mPath.lineTo(getWidth() - mRightSpac, mTopSpac + mLineHight * 2 - mLineHight / 5);
		canvas.drawPath(mPath, dashPaint1);

		// 横刻度
		mXYMidLinePaint.setColor(mXYLineColor);
		mXYLinePaint.setStrokeWidth(1);
		// One vertical grid line per x label, starting mFuYu right of the axis and spaced by
		// columnWidth.
		for (int i = 0; i < xDate.length; i++) {
			canvas.drawLine((mYLineSpac + mFuYu) + (columnWidth) * i, mTopSpac,
					(mYLineSpac + mFuYu) + (columnWidth) * i, mTopSpac + mLineHight * 3, mXYMidLinePaint);
		}
		// 竖刻度
		mXYPointPaint.setColor(mXYLineColor);
		mXYPointPaint.setStrokeWidth(8);
		// Short 8 px thick ticks, 5 px tall, on the line below the frame, under each grid line.
		for (int i = 0; i < xDate.length; i++) {
			canvas.drawLine((mYLineSpac + mFuYu) + (columnWidth) * i, mTopSpac + mLineHight * 3 + mKongXi,
					(mYLineSpac + mFuYu) + (columnWidth) * i, mTopSpac + mLineHight * 3 + mKongXi + 5, mXYPointPaint);
		}
		// Y ticks stick 5 px out to the left of the second left line at each of the four band
		// boundaries.
		for (int i = 0; i < yDate.length; i++) {
			canvas.drawLine((mYLineSpac - mKongXi) - 5, mTopSpac + mLineHight * i, mYLineSpac - mKongXi + 1.5f,
					mTopSpac + mLineHight * i, mXYPointPaint);
		}
	}

	private void drawXYDate(Canvas canvas) {
		mXYTextPaint.setColor(mTextColor);
		// 画y坐标
		for (int i = 0; i < yDate.length; i++) {
			// Label width in whole pixels, used to right-align the text against the tick.
			int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, yDate[i]);
			// Text ends mYTextSpac left of the tick; adding half the text height to the baseline
			// roughly centres the label on its line, with i counted up from the bottom.
			canvas.drawText(yDate[i], (mYLineSpac - mKongXi) - 5 - fontlength - mYTextSpac,
					mTopSpac + mLineHight * (3 - i) + mXTextHeight / 2, mXYTextPaint);
		}
		// 画X坐标
		for (int i = 0; i < xDate.length; i++) {
			int fontlength = (int) FontUtil.getFontlength(mXYTextPaint, xDate[i]);
			// Subtracting half the width centres each label under its grid line; the baseline sits
			// one text height below the ticks.
			canvas.drawText(xDate[i], (mYLineSpac + mFuYu) + (columnWidth) * i - fontlength / 2,
					mTopSpac + mLineHight * 3 + mKongXi + 5 + mXTextHeight, mXYTextPaint);
		}
	}

	public void setData(long time, List<BreatheBean> list) {
		String format = "yyyy-MM-dd HH:mm";
		// Builds noon of the day of time: " 12:00" is appended to the date string from
		// DateUtils.timeToString, and the result is parsed with the minute-precision pattern.
		this.startTime = DateUtils.stringToTime(DateUtils.timeToString(time) + " 12:00", format);
		this.list = list;
		// Dropping the cached bitmap forces the next onDraw to render the new data.
		bmp = null;
		isDraw = true;

		invalidate();
	}

}
