/*
 * Holds one report in data alongside previous and next reports.
 */
package com.pritevo.android.bean;


public class ReportDataBean {

	public ReportBean previous;
	public ReportBean data;
	public ReportBean next;
}
