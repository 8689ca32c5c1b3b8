/*
 * Plain holder pairing a sleep id string with a long latency value; it does not extend BaseBean.
 */
package com.pritevo.android.bean.request;

public class TblSleepIndexBean{
    public String sleepId;
    public long sleepLatency;
}
