/*
 * One breathing sample for a user. The value is an int, and the times are Long.
 */
package com.pritevo.android.bean;

public class BreatheBean {

	public String ctime;
	public String appUserId;
	public String breatheId;
	public String mtime;
	public Long sleepDate;
	public int value;
	public Long sleepTime;
}
