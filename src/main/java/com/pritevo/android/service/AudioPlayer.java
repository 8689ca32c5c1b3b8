/*
 * A single process-wide player that wraps one MediaPlayer and a list of tracks read from asset
 * file descriptors. init must run before anything else, since it creates the player, list, handler
 * and receiver. The state runs idle, then preparing, then playing and pause, and stopPlayer
 * returns it to idle. Each move keeps audio focus, the progress runnable and the noisy-audio
 * receiver in step and tells the registered listeners. The current index lives in preferences
 * under "musicPosition", not in a field. A finished track is played again from the same index, so
 * it loops.
 */
package com.pritevo.android.service;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.pritevo.android.bean.MusicBean;
import com.pritevo.android.utils.PreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器封装
 */
public class AudioPlayer {

    private static final int STATE_IDLE = 0; // 空闲状态
    private static final int STATE_PREPARING = 1; // 准备状态
    private static final int STATE_PLAYING = 2; // 播放状态
    private static final int STATE_PAUSE = 3; // 暂停状态

    private static final long TIME_UPDATE = 300L; // 更新间隔

    /**
     * Created on the first get call and kept for the life of the process.
     */
    private static AudioPlayer instance;

    private Context context;
    private AudioFocusManager audioFocusManager; // 音频焦点管理
    private MediaPlayer mediaPlayer;

    private List<MusicBean> musicList; // 播放列表
    private Handler handler; // 播放进度更新

    /**
     * Only STATE_PLAYING has the noisy receiver registered and mPublishRunnable scheduled. Every
     * path out of it removes both, and startPlayer adds them back.
     */
    private int state = STATE_IDLE; // 播放器当前状态

    private IntentFilter noisyFilter;
    private NoisyAudioStreamReceiver noisyReceiver;

    /**
     * Kept free of duplicates by addOnPlayEventListener; every callback walks it in insertion
     * order.
     */
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();

    public static AudioPlayer get() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {
    }

    public void init(Context context) {
        Log.e("AudioPlayer","init----------");
        this.context = context;
        audioFocusManager = new AudioFocusManager(context);
        mediaPlayer = new MediaPlayer();
        musicList = new ArrayList<>();
        // Bound to the main looper, so progress callbacks run on the UI thread whatever thread
        // called init.
        handler = new Handler(Looper.getMainLooper());
        noisyReceiver = new NoisyAudioStreamReceiver();
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion replays the saved position, so a track repeats until another one is
                // chosen.
                replay();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts only if the state is still preparing, so a stopPlayer during preparation
                // is not undone here.
                if (isPreparing()) {
                    startPlayer();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * 定时发布播放进度
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress is published only while playing. The runnable still reposts itself every
            // 300 ms until play or pausePlayer removes it.
            if (isPlaying()) {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
            }
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * 播放音乐
     *
     * @param position 播放列表的下标
     */
    public void play(int position) {
        Log.e("play", musicList.size() + "");
        if (musicList.isEmpty()) {
            return;
        }

        // Out-of-range indexes wrap around: on a 5-track list, -1 becomes 4 and 5 becomes 0.
        if (position < 0) {
            position = musicList.size() - 1;
        } else if (position >= musicList.size()) {
            position = 0;
        }

        // 保存当前播放信息
        setPlayPosition(position);
        MusicBean music = getPlayMusic();

        try {
            // reset returns the MediaPlayer to its idle state, so a new source can be set even
            // during playback.
            mediaPlayer.reset();

            // 使用AssetFileDescriptor来加载音乐
            mediaPlayer.setDataSource(
                    music.getAfd().getFileDescriptor(),
                    music.getAfd().getStartOffset(),
                    music.getAfd().getLength());

            // Preparation finishes later in onPrepared, which calls startPlayer.
            mediaPlayer.prepareAsync();
            // Leaving playing gives back the progress updates and the noisy receiver; startPlayer
            // takes them again once the new track is prepared.
            if (isPlaying()) {
                handler.removeCallbacks(mPublishRunnable);
                context.unregisterReceiver(noisyReceiver);
            }
            // Set only after the old session's runnable and receiver are released, because the
            // check above reads the previous state.
            state = STATE_PREPARING;

            for (OnPlayerEventListener listener : listeners) {
                listener.onChange(music);
            }
        } catch (IOException e) {
            // On this path the state and listeners are untouched, but the player has already been
            // reset.
            e.printStackTrace();
            Toast.makeText(context, "当前歌曲无法播放", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 播放或暂停
     */
    public void playPause() {
        // Preparing cancels, playing pauses, paused resumes, and idle starts the saved position.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play(getPlayPosition());
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (isIdle()) {
            return;
        }

        // Releases the runnable and receiver only if playing; the state is then forced to idle
        // whatever it was.
        pausePlayer();
        // pausePlayer returns at once while preparing, so the focus is given up here.
        audioFocusManager.abandonAudioFocus();
        // The loaded source is dropped, so the next play must set it again.
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    /**
     * 开始播放
     */
    public void startPlayer() {
        // Only preparing or paused can start. If focus is refused, nothing changes and the state
        // stays as it was.
        if (!isPreparing() && !isPausing()) {
            return;
        }

        if (audioFocusManager.requestAudioFocus()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            handler.post(mPublishRunnable);

            context.registerReceiver(noisyReceiver, noisyFilter);

            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        // The no-argument form also gives up audio focus.
        pausePlayer(true);
    }

    /**
     * 暂停播放
     *
     * @param abandonAudioFocus 是否放弃音频焦点
     */
    public void pausePlayer(boolean abandonAudioFocus) {
        if (!isPlaying()) {
            return;
        }

        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(mPublishRunnable);

        // Safe to call only because the receiver is registered exactly while the state is playing,
        // which the check above ensures.
        context.unregisterReceiver(noisyReceiver);

        if (abandonAudioFocus) {
            audioFocusManager.abandonAudioFocus();
        }

        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }

    }

    /**
     * 获取当前播放的歌曲
     */
    public MusicBean getPlayMusic() {
        if (musicList.isEmpty()) {
            return null;
        }

        // getPlayPosition has already clamped the index to the list, so this get stays in range.
        return musicList.get(getPlayPosition());
    }

    /**
     * 重新播放当前歌曲
     */
    public void replay() {
        if (musicList.isEmpty()) {
            return;
        }

        play(getPlayPosition());
    }

    public void prev() {
    }

    /**
     * 跳转position
     *
     * @param position 播放进度
     */
    public void seekTo(int position) {
        // Seeking needs a prepared source, so it is ignored while idle or preparing. Listeners get
        // the target position at once rather than waiting for the next tick.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(position);

            for (OnPlayerEventListener listener : listeners) {
                listener.onPublish(position);
            }
        }
    }

    /**
     * 是否正在准备播放
     */
    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * 是否暂停播放
     */
    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    /**
     * 是否空闲状态
     */
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * 返回当前Audio播放器
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 获取播放列表
     */
    public List<MusicBean> getMusicList() {
        return musicList;
    }

    /**
     * 追加到播放列表
     */
    public void addMusicList(List<MusicBean> musicList) {
        // Does nothing before init, while the list is still null.
        if (this.musicList != null)
            this.musicList.addAll(musicList);
    }

    /**
     * 获取当前播放的是第几首歌
     */
    public int getPlayPosition() {
        // The saved index is checked against the current list size. An invalid one, for example 7
        // on a 3-track list, becomes 0 and is saved back.
        int position = PreferencesUtils.getInt(context, "musicPosition");

        if (position < 0 || position >= musicList.size()) {
            position = 0;

            // 保存当前播放信息
            setPlayPosition(position);
        }

        return position;
    }

    private void setPlayPosition(int position) {
        PreferencesUtils.putInt(context, "musicPosition", position);
    }

}
