/*
 * One name/value entry together with its dictionary id.
 */
package com.pritevo.android.bean;

public class DictionaryBean {
	public String name;
	public String value;
	public String dictionaryId;
}
