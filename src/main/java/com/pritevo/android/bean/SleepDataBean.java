/*
 * Holds one sleep record in data alongside previous and next records.
 */
package com.pritevo.android.bean;

import java.io.Serializable;

public class SleepDataBean implements Serializable {

	public SleepBean previous;
	public SleepBean data;
	public SleepBean next;
}
