/*
 * Serializable attendance summary for one user: running day count, score and integral values, and
 * a list of per-day AttendanceFlowBean entries.
 */
package com.pritevo.android.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceBean implements Serializable {
	public String autoAttendance;
	public Integer accumulativeDay;
	public Integer score;
	public Integer integral;
	public String appUserId;
	public Integer presentIntegral;
	public List<AttendanceFlowBean> flowList;
}
