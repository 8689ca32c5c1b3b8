package com.pritevo.android.bean;

import java.util.List;


/**
 * Aggregate of today's and tomorrow's weather, score and integral values, sign-in and attendance
 * flags, an article list with one shared article, a tip, traffic restriction and living index
 * entries. score, integral and presentIntegral are Integer and may be null.
 */
public class MainBean{
	public String todayDayAirTemperature;
	public String todayWeather;
	public String tomorrowDayAirTemperature;
	public String todayQuality;
	public String tomorrowNightAirTemperature;
	public String tomorrowWeather;
	public String status;
	public List<ArticleBean> articleList;
	public Integer score;
	public String todayNightAirTemperature;
	public String tomorrowWeatherPic;
	public String tomorrowQuality;
	public Integer integral;
	public String todayWeatherPic;
	public ArticleBean share;
	public Integer presentIntegral;
	public String skin;
	public String signInStatus;
	public String autoAttendance;

	public String tip ;
	public String trafficRestriction;
	public List<LivingIndexBean> livingIndex ;
}
