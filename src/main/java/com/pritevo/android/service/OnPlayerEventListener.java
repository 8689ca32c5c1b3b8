package com.pritevo.android.service;

import com.pritevo.android.bean.MusicBean;

/**
 * 播放器的监听事件
 */
public interface OnPlayerEventListener {

    /**
     * 切歌时回调
     */
    public abstract void onChange(MusicBean music);

    /**
     * 开始播放
     */
    public abstract void onPlayerStart();

    /** 暂停播放 */
    public abstract void onPlayerPause();

    /** 当前播放进度 */
    public abstract void onPublish(int progress);

    /** 正在缓冲 */
    public abstract void onBufferingUpdate(int percent);

}
