/*
 * Status code and message of a response, nested inside BaseBean.
 */
package com.pritevo.android.bean;

public class ResposeBean {

	public int status;
	public String message;
}
