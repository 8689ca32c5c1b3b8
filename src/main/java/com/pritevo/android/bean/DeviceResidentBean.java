/*
 * Links an app user to a device by device id and numbers. It also carries an account name, a
 * password and record times.
 */
package com.pritevo.android.bean;

public class DeviceResidentBean {
    public String deviceResidentsId;
    public String deviceNumber;
    public String mtime;
    public String deviceProductNumber;
    public String deviceId;
    public String ctime;
    public String appUserId;
    public String accountName;
    public String accountPassword;
}
