/*
 * One sleep reminder: time, lead time, music id, remark, and enabled and voice flags, all as
 * Strings.
 */
package com.pritevo.android.bean;

public class SleepRemindBean{
	public String time;
	public String mtime;
	public String leadTime;
	public String musicId;
	public String remark;
	public String sleepRemindId;
	public String ctime;
	public String appUserId;
	public String enabled;
	public String voiceRemindEnabled;
}
