package com.pritevo.android.eventbus;

/**
 * 切换到7天（position 1）或30天（position 2）时，最近记录的日期（0为没有记录）
 */
public class UpTitleDateEvent {
    public int position;
    public long titleDate;
}
