package com.pritevo.android.eventbus;

/**
 * 紧急联系人已保存（号码见偏好emergencyContactPhone）
 */
public class JinJiPhoneEvent {
}
