/*
 * Requests and releases audio focus for the music stream and reacts to focus changes by pausing
 * the shared AudioPlayer. A permanent loss calls pausePlayer(), a transient loss calls
 * pausePlayer(false), and other changes such as a regain or ducking do nothing here.
 */
package com.pritevo.android.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点管理，失去焦点时暂停播放
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager audioManager;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // True only when the system grants focus at once.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            AudioPlayer.get().pausePlayer();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            AudioPlayer.get().pausePlayer(false);
        }
    }
}
