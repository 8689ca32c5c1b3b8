/*
 * Pairs a date, held as a long, with its int score.
 */
package com.pritevo.android.bean;


public class CalendarDateBean {
	public long date;
	public int score;
}
