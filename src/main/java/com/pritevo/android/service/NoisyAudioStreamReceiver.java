/*
 * Pauses the shared AudioPlayer on every broadcast it receives, without checking the intent's
 * action.
 */
package com.pritevo.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机拔出时暂停播放
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioPlayer.get().pausePlayer();
    }
}
