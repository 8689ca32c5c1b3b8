/*
 * Serializable evaluation text for a sleep record, tied to it by relevanceId and evaluateId.
 */
package com.pritevo.android.bean;

import java.io.Serializable;


public class SleepEvaluateBean implements Serializable{


	public String mtime;
	public String evaluateId;
	public String ctime;
	public String relevanceId;
	public String evaluateDesc;
	public String sleepEvaluateId;
}
