/*
 * Supplies the prebuilt month views to the ViewPager and, each time a page is instantiated, posts
 * a request for that month's date list, then fills the page's CustomCalendar from the reply.
 * Because getItemPosition always returns POSITION_NONE, the notifyDataSetChanged call in
 * setCurrentDay makes the pager rebuild its pages, fetching each month again with the new current
 * day.
 */
package com.pritevo.android.utils.view;

import com.pritevo.android.constant.AppConstant;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pritevo.android.R;
import com.pritevo.android.base.BedFereApplication;
import com.pritevo.android.bean.request.CalendarDateRequestBean;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarPopupWindowAdapter extends PagerAdapter {
	Context context;// 上下文对象
	List<View> list_view;// 数据源
	List<String> datas;// 数据源
	/**
	 * 1 picks the sleep URL in getData; any other value picks the report URL.
	 */
	int sleepOrReport = 0;

	long currentDay;

	public CalendarPopupWindowAdapter(int sleepOrReport, Context context, List<View> list_view, List<String> datas,
			long currentDay) {
		super();
		this.sleepOrReport = sleepOrReport;
		this.list_view = list_view;
		// Only the application context is kept, and it is used for reading preferences.
		this.context = context.getApplicationContext();
		this.datas = datas;
		this.currentDay = currentDay;
	}

	@Override
	public int getItemPosition(Object object) {
		// Treating every page as changed is what lets notifyDataSetChanged re-instantiate pages
		// and reload their data.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_view.size();// 返回数据的个数
	}

	CustomCalendar customCalendar;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {// 产生条目
		XLog.e("instantiateItem===" + position);
		// Pages are the same View objects from list_view each time; they are added back here and
		// removed again in destroyItem.
		container.addView(list_view.get(position));// 添加到容器中
		customCalendar = list_view.get(position).findViewById(R.id.cal);
		// Every instantiation issues a new request, so paging back to a month fetches it again.
		getData(datas.get(position), customCalendar);
		return list_view.get(position);// 返回条目对象
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		XLog.e("destroyItem===" + position);
		container.removeView(list_view.get(position));// 移除条目
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private void getData(final String date, final CustomCalendar customCalendar) {
		Map<String, String> map = new HashMap<>();
		map.put("appUserId", PreferencesUtils.getString(context, "appUserId"));
		map.put("date", date);
		String url_sleep = AppConstant.getMonthDateList;
		String url_report = AppConstant.getMonthDateList_report;

		// The callback writes to the calendar passed in, not to the shared customCalendar field,
		// so a late reply still fills its own page; currentDay is read when the reply arrives.
		BedFereApplication.volleyManager.requestPost("CalendarPopupWindow",
				sleepOrReport == 1 ? url_sleep : url_report, map, CalendarDateRequestBean.class,
				new ObjectHttpCallBack<CalendarDateRequestBean>() {

					@Override
					public void onSuccess(CalendarDateRequestBean bean, String debugInfo) {
						// The title converts the yyyy-MM month string to a year-month display
						// pattern.
						customCalendar.setRenwu(
								DateUtils.parseCurrentChineseDate(date, "yyyy-MM", "yyyy" + "年" + "MM" + "月"),
								bean.list, currentDay);
					}

					// A failure leaves the page untouched.
					@Override
					public void onFail(int statusCode, String debugInfo) {

					}
				});
	}

	public void setCurrentDay(long currentDay) {
		this.currentDay = currentDay;
		notifyDataSetChanged();
	}
}
