package com.pritevo.android.eventbus;

/**
 * 签到后积分已变化
 */
public class SignInScoreEvent {
}
