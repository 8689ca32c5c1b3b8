package com.pritevo.android.eventbus;

/**
 * 已绑定新手机号（号码见偏好phoneNumber）
 */
public class BindPhoneEvent {
}
