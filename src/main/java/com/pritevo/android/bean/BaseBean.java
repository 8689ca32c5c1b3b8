/*
 * Base for response beans. The response field holds the status and message.
 */
package com.pritevo.android.bean;

public class BaseBean {

	public ResposeBean response;
}
