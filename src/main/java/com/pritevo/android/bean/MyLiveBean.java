package com.pritevo.android.bean;

/**
 * One entry with icon, value, key and flag. Each constructor fills a different subset of the
 * fields.
 */
public class MyLiveBean{
	public int icon;
	public String value;
	public String key;
	public int flag;

	public MyLiveBean(int icon,String value, String key,int flag){
		this.icon = icon;
		this.value=value;
		this.key=key;
		this.flag=flag;
	}
	/**
	 * Leaves icon at 0.
	 */
	public MyLiveBean(String value, String key,int flag){
		this.value=value;
		this.key=key;
		this.flag=flag;
	}
	/**
	 * Leaves icon at 0 and value and key null.
	 */
	public MyLiveBean(int flag){
		this.flag=flag;
	}
}
