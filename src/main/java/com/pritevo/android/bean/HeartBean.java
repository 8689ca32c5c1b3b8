/*
 * One heart-rate sample for a user. The value is an int, and the times are Long.
 */
package com.pritevo.android.bean;

public class HeartBean {


	public String ctime;
	public String heartId;
	public String appUserId;
	public String mtime;
	public Long sleepDate;
	public Long sleepTime;
	public int value;


}
