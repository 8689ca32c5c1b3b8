/*
 * One breathing-pause sample. Unlike the heart and breathe beans, sleepDate and sleepTime are
 * Strings here.
 */
package com.pritevo.android.bean;

public class BreathePauseBean {


	public String ctime;
	public String appUserId;
	public String breathePauseId;
	public String mtime;
	public String sleepDate;
	public int value;
	public String sleepTime;

}
