/*
 * Draws one month as a single custom View and turns taps into listener callbacks. setRenwu parses
 * the month string and calls setMonth, which sets month, monthStr, firstIndex and dayCount. It
 * then keys the given beans by their day in that month and picks the selected day. onMeasure and
 * onDraw lay out the title row, the week row and getRowCount() day rows from those same fields.
 * onTouchEvent passes the ACTION_UP position to handleTouch, which picks the title, the week row
 * or a day cell; day taps go through clickDay, which accepts only days that have data.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.pritevo.android.bean.CalendarDateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历控件：标题行（"<" 年月 ">"）、星期行（日 一 ... 六）、日期格子。
 * 有数据的日期画蓝色实心圆和分数，选中的日期画橙色圆环。
 */
public class CustomCalendar extends View {

	/**
	 * Index 0 is the Sunday column, the same numbering that firstIndex and onWeekClick use.
	 */
	private static final String[] WEEK_STR = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Used both to format monthStr and to parse the month argument of setRenwu, so callers must
	 * pass month strings in exactly this form for the default locale.
	 */
	private static final String MONTH_FORMAT = "yyyy年MM月";

	private static final int COLOR_TEXT = Color.parseColor("#333333");
	private static final int COLOR_WEEK = Color.parseColor("#999999");
	private static final int COLOR_ARROW = Color.parseColor("#666666");
	private static final int COLOR_DATA = Color.parseColor("#3F6FD8");
	private static final int COLOR_SELECT = Color.parseColor("#F5A623");
	private static final int COLOR_SCORE = Color.parseColor("#999999");

	/**
	 * One Paint is shared by every draw step, so each step sets style, colour and text size again
	 * before it draws.
	 */
	private Paint mPaint;

	// 尺寸（px）
	private float titleHeight;
	private float weekHeight;
	private float dayHeight;
	private float circleRadius;
	private float ringRadius;
	private float ringWidth;
	private float titleTextSize;
	private float weekTextSize;
	private float dayTextSize;
	private float scoreTextSize;

	// 当前月份数据
	private Date month;// 当月1号
	private String monthStr;
	private int firstIndex;// 1号是星期几（0=周日）
	private int dayCount;// 当月天数
	private int selectDay;// 选中的日期，0为无
	/**
	 * Holds only days 1..dayCount of the current month; a later bean for the same day replaces an
	 * earlier one.
	 */
	private Map<Integer, CalendarDateBean> dataMap = new HashMap<Integer, CalendarDateBean>();

	private onClickListener listener;

	public CustomCalendar(Context context) {
		this(context, null);
	}

	public CustomCalendar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 六行的月份共 292dp，正好是日历弹窗（340dp）去掉按钮行（48dp）的高度
		titleHeight = dp(32);
		weekHeight = dp(20);
		dayHeight = dp(40);
		circleRadius = dp(11);
		ringRadius = dp(13);
		ringWidth = dp(1.5f);
		titleTextSize = sp(16);
		weekTextSize = sp(13);
		dayTextSize = sp(14);
		scoreTextSize = sp(9);
		// Starts on the current month with no data, so measuring and drawing work before setRenwu
		// is ever called.
		setMonth(new Date());
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
	}

	/** 把月份定位到 date 所在月的1号，并算出首日偏移和天数 */
	private void setMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		month = cal.getTime();
		monthStr = new SimpleDateFormat(MONTH_FORMAT, Locale.getDefault()).format(month);
		// DAY_OF_WEEK is 1 for Sunday, so this gives 0..6; a month whose 1st is a Wednesday
		// (DAY_OF_WEEK 4) gives firstIndex 3.
		firstIndex = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		dayCount = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** ms 落在当前月内则返回几号，否则返回0 */
	private int dayInMonth(long ms) {
		// Zero or negative values mean no date and return 0, which matches no day because days
		// start at 1.
		if (ms <= 0) {
			return 0;
		}
		Calendar m = Calendar.getInstance();
		m.setTime(month);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		if (c.get(Calendar.YEAR) != m.get(Calendar.YEAR) || c.get(Calendar.MONTH) != m.get(Calendar.MONTH)) {
			return 0;
		}
		return c.get(Calendar.DAY_OF_MONTH);
	}

	private int getRowCount() {
		// Ceiling of (leading blanks + days) / 7: firstIndex 6 with 31 days gives 43 / 7 = 6 rows;
		// firstIndex 0 with 28 days gives 34 / 7 = 4 rows.
		return (firstIndex + dayCount + 6) / 7;
	}

	/**
	 * 设置月份和有数据的日期
	 *
	 * @param month       "yyyy年MM月"
	 * @param list        有数据的日期
	 * @param selectedDay 选中日期的毫秒数（0或不在本月则不选中）
	 */
	public void setRenwu(String month, List<CalendarDateBean> list, long selectedDay) {
		Date date = null;
		if (month != null) {
			try {
				date = new SimpleDateFormat(MONTH_FORMAT, Locale.getDefault()).parse(month);
			} catch (ParseException e) {
				// A parse failure is only printed; date stays null and the month already shown is
				// kept.
				e.printStackTrace();
			}
		}
		// Even when the month is kept, setMonth runs again, so the derived fields are always
		// recomputed from one source.
		setMonth(date != null ? date : this.month);
		// The previous month's data is dropped first; null beans and beans outside the new month
		// map to day 0 and are skipped.
		dataMap.clear();
		if (list != null) {
			for (CalendarDateBean bean : list) {
				int day = bean == null ? 0 : dayInMonth(bean.date);
				if (day > 0) {
					dataMap.put(day, bean);
				}
			}
		}
		// The selected day may have no data; onDraw then draws the ring at the smaller
		// circleRadius.
		selectDay = dayInMonth(selectedDay);
		// The row count can change between months (4 to 6 rows), so the height must be measured
		// again, not only redrawn.
		requestLayout();
		invalidate();
	}

	public void setOnClickListener(onClickListener listener) {
		this.listener = listener;
	}

	/** 与点击某一天的效果相同：选中并回调 onDayClick（不在本月或没有数据的日期忽略） */
	public void clickDay(int day) {
		// Also rejects the day numbers that handleTouch computes for blank cells before the 1st
		// (below 1) or after the last day (above dayCount).
		if (day < 1 || day > dayCount || dataMap.get(day) == null) {
			return;
		}
		selectDay = day;
		invalidate();
		if (listener != null) {
			// dayStr is monthStr followed by the unpadded day number and "日", e.g. day 5 gives
			// monthStr + "5日".
			listener.onDayClick(day, monthStr + day + "日", dataMap.get(day));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// An UNSPECIFIED spec carries no usable width, so the screen width is used.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		// Height follows the row count; resolveSize gives an EXACTLY spec its own size and caps
		// the height at an AT_MOST limit.
		int height = (int) Math.ceil(titleHeight + weekHeight + getRowCount() * dayHeight);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / 7f;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.FILL);

		// 标题行
		mPaint.setTextSize(titleTextSize);
		mPaint.setColor(COLOR_ARROW);
		float titleY = centerBaseline(titleHeight / 2);
		canvas.drawText("<", cellWidth / 2, titleY, mPaint);
		canvas.drawText(">", getWidth() - cellWidth / 2, titleY, mPaint);
		mPaint.setColor(COLOR_TEXT);
		mPaint.setFakeBoldText(true);
		canvas.drawText(monthStr, getWidth() / 2f, titleY, mPaint);
		mPaint.setFakeBoldText(false);

		// 星期行
		mPaint.setTextSize(weekTextSize);
		mPaint.setColor(COLOR_WEEK);
		float weekY = centerBaseline(titleHeight + weekHeight / 2);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_STR[i], cellWidth * i + cellWidth / 2, weekY, mPaint);
		}

		// 日期格子
		for (int day = 1; day <= dayCount; day++) {
			// index counts the leading blanks too: with firstIndex 3, day 5 has index 7, which is
			// column 0 of row 1.
			int index = firstIndex + day - 1;
			float cx = cellWidth * (index % 7) + cellWidth / 2;
			float top = titleHeight + weekHeight + dayHeight * (index / 7);
			// The day number and its circle sit 15dp below the cell top, leaving the lower part of
			// the 40dp cell for the score.
			float cy = top + dp(15);
			CalendarDateBean bean = dataMap.get(day);

			if (bean != null) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(COLOR_DATA);
				canvas.drawCircle(cx, cy, circleRadius, mPaint);
			}
			if (day == selectDay) {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(ringWidth);
				mPaint.setColor(COLOR_SELECT);
				// With data the ring uses the larger ringRadius, so it surrounds the filled circle
				// instead of covering its edge.
				canvas.drawCircle(cx, cy, bean != null ? ringRadius : circleRadius, mPaint);
				mPaint.setStyle(Paint.Style.FILL);
			}

			mPaint.setTextSize(dayTextSize);
			mPaint.setColor(bean != null ? Color.WHITE : COLOR_TEXT);
			// centerBaseline reads the font metrics of the size just set, so setTextSize must come
			// first.
			canvas.drawText(String.valueOf(day), cx, centerBaseline(cy), mPaint);

			if (bean != null) {
				mPaint.setTextSize(scoreTextSize);
				mPaint.setColor(COLOR_SCORE);
				// descent() uses the score text size just set, so the score's lowest point ends
				// 1dp above the cell bottom.
				canvas.drawText(String.valueOf(bean.score), cx, top + dayHeight - mPaint.descent() - dp(1), mPaint);
			}
		}
	}

	/** 以当前字号让文字垂直居中于 centerY 的基线 */
	private float centerBaseline(float centerY) {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// ascent is negative and descent positive, so subtracting their mean moves the baseline
		// down until the glyph box is centred on centerY.
		return centerY - (fm.ascent + fm.descent) / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
			return true;
		case MotionEvent.ACTION_UP:
			// Keeps the standard View click handling, such as accessibility, alongside the
			// handling by position.
			performClick();
			handleTouch(event.getX(), event.getY());
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void handleTouch(float x, float y) {
		int width = getWidth();
		// Taps left of, right of or above the view are dropped; taps below the last row are
		// filtered later by the row check.
		if (width <= 0 || x < 0 || x >= width || y < 0) {
			return;
		}
		float cellWidth = width / 7f;
		// Clamped to 6 so that a position rounding to the right edge still maps to the last
		// column.
		int col = Math.min(6, (int) (x / cellWidth));
		if (y < titleHeight) {
			if (listener == null) {
				return;
			}
			// The title row is split into thirds: left third, right third and middle, whatever is
			// drawn there.
			if (x < width / 3f) {
				listener.onLeftRowClick();
			} else if (x > width * 2 / 3f) {
				listener.onRightRowClick();
			} else {
				listener.onTitleClick(monthStr, month);
			}
		} else if (y < titleHeight + weekHeight) {
			if (listener != null) {
				listener.onWeekClick(col, WEEK_STR[col]);
			}
		} else {
			int row = (int) ((y - titleHeight - weekHeight) / dayHeight);
			if (row >= getRowCount()) {
				return;
			}
			// Example with firstIndex 3: row 0, column 2 gives day 0 and is ignored; row 1, column
			// 0 gives day 5.
			int day = row * 7 + col - firstIndex + 1;
			clickDay(day);// 空格子和没有数据的日期在 clickDay 内被忽略
		}
	}

	/** 日历点击回调 */
	public interface onClickListener {
		void onLeftRowClick();

		void onRightRowClick();

		/**
		 * month is the 1st of the shown month at 00:00, as set in setMonth.
		 */
		void onTitleClick(String monthStr, Date month);

		/**
		 * weekIndex runs 0..6 with 0 for Sunday, and weekStr is the matching WEEK_STR label.
		 */
		void onWeekClick(int weekIndex, String weekStr);

		/** bean 为当天的数据，只有有数据的日期才回调 */
		void onDayClick(int day, String dayStr, CalendarDateBean bean);
	}
}
