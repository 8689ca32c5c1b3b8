package com.pritevo.android.eventbus;

/**
 * 客服红点显示或隐藏
 */
public class UpdateKefuRedEvent {
    public boolean isShow;
}
