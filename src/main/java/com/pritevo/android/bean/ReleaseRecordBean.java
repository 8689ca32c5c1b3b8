/*
 * One release record: version name and code as Strings, a download URL, flags, and times as Long
 * values.
 */
package com.pritevo.android.bean;

public class ReleaseRecordBean {


	public String isLastVersion;
	public Long mtime;
	public String downloadUrl;
	public String isUsable;
	public String type;
	public String versionName;
	public String versionCode;
	public String varsionDescription;
	public Long releaseDate;
	public Long ctime;
	public String releaseRecordId;
}
