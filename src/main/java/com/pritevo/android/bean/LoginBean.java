/*
 * Serializable profile of a user: contact details, region, push tokens, HuanXin-related easemob
 * credentials and skin settings. It extends BaseBean, so it also carries a response. Because
 * BaseBean is not Serializable, response is not written when this object is serialized and comes
 * back null.
 */
package com.pritevo.android.bean;

import java.io.Serializable;

public class LoginBean extends BaseBean implements Serializable {



	public String mtime;
	public String iosToken;
	public String birthDay;
	public String provinceName;
	public String appUserId;
	public String isDeleted;
	public String province;
	public String userName;
	public String ctime;
	public String icoImage;
	public String idNumber;
	public String city;
	public String cityName;
	public String isNeedImprove;
	public String androidToken;
	public String mobilePhone;
	public String userSex;
	public String easemobUserName;
	public String easemobPassword;
	public String emergencyContactPhone;
	public String messgaeEnable;

	public String  skin;
	public String  exclusiveSkin;
	public String  broadcast;
}
