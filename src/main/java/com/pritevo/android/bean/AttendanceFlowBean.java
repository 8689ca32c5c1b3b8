/*
 * One attendance entry. Every field is a String, including the day count and score.
 */
package com.pritevo.android.bean;

import java.io.Serializable;

public class AttendanceFlowBean implements Serializable{
	public String status;
	public String accumulativeDay;
	public String attendanceDate;
	public String score;
}
