package com.pritevo.android.bean;


/**
 * One typed result entry, linked to its report by reportId.
 */
public class ReportResultBean {



	public String mtime;
	public String reportId;
	public String ctime;
	public String type;
	public String result;
	public String reportResultId;
}
