/*
 * Initialises the shared AudioPlayer with this service and loads the music list from MusicConstant
 * when the service is created. A start intent whose action is ACTION_STOP stops playback, and
 * binding is not supported.
 */
package com.pritevo.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pritevo.android.constant.MusicConstant;

/**
 * 音乐播放服务，随应用启动，初始化播放器并装入内置音乐
 */
public class PlayService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AudioPlayer.get().init(this);
        AudioPlayer.get().addMusicList(MusicConstant.getMusicData(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Actions.ACTION_STOP.equals(intent.getAction())) {
            AudioPlayer.get().stopPlayer();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
