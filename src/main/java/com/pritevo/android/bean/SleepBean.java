/*
 * Serializable nightly sleep summary: times, counts, score, stage percents and an evaluation. The
 * three percent fields are Integer and can be null. The int counts and long times default to 0.
 */
package com.pritevo.android.bean;

import java.io.Serializable;

public class SleepBean implements Serializable {
	public String sleepId;
	public String wakeTime;
	public String lightSleep;
	public String deepSleep;
	public String evaldata;
	public String sleepTime;
	public String appUserId;
	public String ctime;
	public String mtime;
	public int heartAverage;
	public int apneaNumber;
	public int leaveBadNumber;
	public int score;
	public long sleepDate;
	public long sleepLatency;
	public long wakeUpTime;
	public Integer lightPercent ;
	public Integer deepPercent ;
	public Integer wakePercent ;

	public SleepEvaluateBean evaluate;

}
