/*
 * One body-movement sample for a user. The value is an int, and the dates are Long.
 */
package com.pritevo.android.bean;

public class BodyMovingBean {


	public String ctime;
	public String bodyMovingId;
	public Long sleepTime;
	public String appUserId;
	public String mtime;
	public int value;
	public Long sleepDate;
}
