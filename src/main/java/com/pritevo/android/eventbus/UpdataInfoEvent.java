package com.pritevo.android.eventbus;

/**
 * 个人信息已修改，witch为UpdataUserInfoUtil中修改的项
 */
public class UpdataInfoEvent {
    public int witch;
}
