/*
 * One named index entry with value, icon and sequence, all Strings.
 */
package com.pritevo.android.bean;


public class LivingIndexBean {


	public String name;
	public String value;
	public String icon;
	public String sequence;

}
