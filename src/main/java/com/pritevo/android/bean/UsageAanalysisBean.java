/*
 * Usage summary for one user: usage day, sleep and deep-sleep time in hours and minutes, help and
 * improve counts, and a music id. Every field is a String.
 */
package com.pritevo.android.bean;


public class UsageAanalysisBean {
	public String usageDay;
	public String appUserId;
	public String deepSleepTimeMinute;
	public String sleepCore;
	public String usageAnalysisId;
	public String sleepTimeMinute;
	public String improveSleepNumber;
	public String deepSleepTimeHours;
	public String sleepTimeHours;
	public String helpSleepTime;
	public String helpSleepNumber;
	public String sleepMusicId;

}
