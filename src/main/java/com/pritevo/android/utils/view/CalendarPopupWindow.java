/*
 * Shows a full-width, 340 dp bottom popup holding a ViewPager with one month calendar page per
 * entry of dates, and reports the chosen day through OnClickOkAndCancel. The constructor runs
 * initPop before initData because initData fills the ViewPager that initPop finds. Arrow clicks
 * and page swipes both keep currentPosition in step with the visible page. A day click stores its
 * CalendarDateBean and passes its date to the adapter, which rebuilds the pages; OK then hands the
 * stored bean to the listener. Showing dims the host activity window and dismissing restores it.
 */
package com.pritevo.android.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.CalendarDateBean;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarPopupWindow extends PopupWindow {
	/**
	 * Day picked most recently on any page; stays null until onDayClick runs, and OK passes it on
	 * as it is.
	 */
	CalendarDateBean mBean;

	private int width;
	private List<View> viewList;// 数据源
	ViewPager viewPager;
	CalendarPopupWindowAdapter adapter;
	CustomCalendar customCalendar;
	public static String lastSelectDate = "";
	/**
	 * Index into dates of the visible page.
	 */
	int currentPosition = 0;
	/**
	 * Passed through to the adapter, where 1 selects the sleep month request and any other value
	 * the report one.
	 */
	int sleepOrReport = 0;

	List<String> dates;
	long titleDate;
	TextView mTvOk;
	TextView mTvCancel;

	public CalendarPopupWindow(int sleepOrReport, Activity activity, List<String> dates, long titleDate,
			OnClickOkAndCancel listener) {
		this.sleepOrReport = sleepOrReport;
		this.dates = dates;
		this.titleDate = titleDate;
		this.listener = listener;
		initPop(activity);
		initData(activity);
	}

	private void initPop(final Activity context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.view_calendar_popupwindow, null);
		viewPager = contentView.findViewById(R.id.viewpager_calendar1);
		mTvOk = contentView.findViewById(R.id.tv_calendar_ok);
		mTvCancel = contentView.findViewById(R.id.tv_calendar_cancel);

		int width = context.getWindowManager().getDefaultDisplay().getWidth(); // 手机的宽度

		setContentView(contentView);
		setWidth(width);
		setHeight(ScreenUtils.dip2px(context, 340));
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.bottom_dialog_style);
		// Every dismissal, including one from an outside touch, brings the activity window back to
		// full opacity.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(context, 1f);
			}
		});

		mTvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK dismisses and reports only when a listener is set.
				if (listener != null) {
					dismiss();
					listener.onClickOk(mBean);
				}
			}

		});

		mTvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel dismisses even without a listener.
				dismiss();
				if (listener != null) {
					listener.onClikCancel();
				}
			}

		});
	}

	private void setBackgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Alpha applies to the whole activity window; showPopupWindow dims it to 0.5 and onDismiss
		// restores 1.
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().setAttributes(lp);
	}

	public OnClickOkAndCancel listener;

	public interface OnClickOkAndCancel {
		public void onClickOk(CalendarDateBean mBean);

		public void onClikCancel();
	}

	private void initData(Activity context) {
		viewList = new ArrayList<View>();
		for (int i = 0; i < dates.size(); i++) {
			// The page whose month string matches titleDate formatted as yyyy-MM opens first; with
			// no match the pager starts at page 0, and with duplicates the last match wins.
			if (dates.get(i).equals(DateUtils.timeToString(titleDate + "", "yyyy-MM"))) {
				currentPosition = i;
			}
			// Each page gets its own inflated layout and its own click listener; the
			// customCalendar field ends up holding only the last page's calendar.
			View customCalendarLayout = LayoutInflater.from(context).inflate(R.layout.view_calendar_popupwindow_item,
					null);
			customCalendar = customCalendarLayout.findViewById(R.id.cal);
			customCalendar.setOnClickListener(new OnCustomCalendarClick());
			viewList.add(customCalendarLayout);

		}

		adapter = new CalendarPopupWindowAdapter(sleepOrReport, context, viewList, dates, titleDate);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPosition);
		viewPager.addOnPageChangeListener(new myOnPageChangeListener());
	}

	public void showPopupWindow(View parent) {
		// Calling this while the popup is showing closes it instead.
		if (!this.isShowing()) {
			setBackgroundAlpha((Activity) getContentView().getContext(), 0.5f);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}

	}

	public class OnCustomCalendarClick implements CustomCalendar.onClickListener {

		@Override
		public void onLeftRowClick() {
			Log.e("666", "点击左箭头");
			// The arrows stop at the first and last month rather than wrapping.
			if (currentPosition > 0) {
				currentPosition--;
				viewPager.setCurrentItem(currentPosition);
			}
		}

		@Override
		public void onRightRowClick() {
			Log.e("666", "点击右箭头");
			if (currentPosition < dates.size() - 1) {
				currentPosition++;
				viewPager.setCurrentItem(currentPosition);
			}
		}

		@Override
		public void onTitleClick(String title, Date date) {
			Log.e("666", "点击标题==" + title);
		}

		@Override
		public void onWeekClick(int week, String weekText) {
			Log.e("666", "点击星期==" + weekText + "----" + week);
		}

		@Override
		public void onDayClick(int day, String dayText, CalendarDateBean mBean) {
			Log.e("666", "点击日期==" + dayText + "----" + DateUtils.timeToString((mBean.date)));
			// setCurrentDay notifies the adapter, which rebuilds every page so that the new day
			// shows as current.
			adapter.setCurrentDay(mBean.date);
			CalendarPopupWindow.this.mBean = mBean;

		}
	}

	class myOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
		}
	}
}
