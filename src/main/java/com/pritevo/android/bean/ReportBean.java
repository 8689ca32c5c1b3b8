/*
 * Full sleep report for one user and date. It holds sleep-stage durations, heart and breathing
 * summaries with status strings, dementia-related values, result entries, and the raw heart,
 * breathe, pause and body-movement samples. Primitive fields default to 0 when unset, while
 * Integer and Double fields stay null. Anyone reading a boxed field must check it for null before
 * unboxing.
 */
package com.pritevo.android.bean;

import java.util.List;


public class ReportBean {


	public Integer score;
	public double deepSleepTime;
	public double lowSleepTime;
	public long reportDate;
	public Double breatheVariability;
	public String breatheVariabilityStatus;
	public Integer apneaNumber;
	public long wakeUpTime;
	public Integer breathNumberAvg;
	public long sleepLatency;
	public String doctorRemended;
	public Integer heartBeatMin;
	public Integer heartBeatAvg;
	public long ctime;
	public double sleepTime;
	public Integer heartBeatMax;
	public long mtime;
	public String reportId;
	public List<ReportResultBean> reportResult;
	public double dreamWakeTime;
	public Integer firstInSleepTime;
	public String wakeDeviation;
	public String wakePercent;
	public String wakeTime;
	public String remDeviation;
	public String remPercent;
	public String remTime;
	/**
	 * Each stage, from wake through nr4, has a time, a percent and a deviation, all as Strings.
	 */
	public String nr1Deviation;
	public String nr1Percent;
	public String nr1Time;
	public String nr2Deviation;
	public String nr2Percent;
	public String nr2Time;
	public String nr3Deviation;
	public String nr3Percent;
	public String nr3Time;
	public String evaldata;
	public String nr4Deviation;
	public String nr4Percent;
	public String nr4Time;


	public String appUserId;
	public Integer    breathNumberMin;
	public Integer    breathNumberMax;


	public Integer    breathNumberLow;
	public String breathNumberLowStatus;

	public Double    heartVariability;
	public String heartVariabilityStatus;

	public Double               alzheimerDementia;
	public String        alzheimerDementiaStatus;
	public Double               lewyDementia;
	public String        lewyDementiaStatus;
	/**
	 * Raw sample series. Each list is null until it is set.
	 */
	public List<HeartBean>      heart;
	public List<BreatheBean>    breathe;
	public List<BreathePauseBean> breathePause;
	public List<BodyMovingBean>   bodyMoving;

}
