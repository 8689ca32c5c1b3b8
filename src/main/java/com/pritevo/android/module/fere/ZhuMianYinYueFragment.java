/*
 * Lists the sleep-aid tracks, plays them through the shared AudioPlayer, and reports a track to
 * the server once it has played for more than a minute. A tap on the list starts a track and
 * remembers its position. The player callbacks onChange, onPlayerStart, onPlayerPause and
 * onPublish keep the bar's title and icon current. They also add up played milliseconds in static
 * fields that outlive a single fragment instance. The fragment listens to the player from initView
 * until onDestroy.
 */
package com.pritevo.android.module.fere;

import com.pritevo.android.constant.AppConstant;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pritevo.android.R;
import com.pritevo.android.adapter.MusicAdapter;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.MusicBean;
import com.pritevo.android.constant.MusicConstant;
import com.pritevo.android.service.AudioPlayer;
import com.pritevo.android.service.OnPlayerEventListener;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 助眠音乐
 */

public class ZhuMianYinYueFragment extends BaseFragment implements OnPlayerEventListener {

    @Bind(R.id.lv_music)
    ListView mLvMusic;
    @Bind(R.id.tv_zhumian_title)
    TextView mTvTitle;
    @Bind(R.id.iv_zhumian_laba)
    ImageView mIvLaBa;
    @Bind(R.id.iv_zhumian_play)
    ImageView mIvPlay;
    @Bind(R.id.rl_music)
    RelativeLayout mRlMusic;
    //音乐列表
    List<MusicBean> musicBeanList = new ArrayList<>();
    /**
     * These are static, so the current track and its counters persist across fragment instances.
     * mProgressStart marks where the current listening stretch began, mProgressEnd is the total so
     * far, and mProgressBase is the offset added to the player's position.
     */
    static MusicBean mMusicBean = new MusicBean();
    static long mProgressStart;
    static long mProgressEnd;
    static long mProgressBase;

    /**
     * isSubmited limits the report to one per track. isSameSong tells onPublish whether a drop in
     * progress belongs to the same track.
     */
    boolean isSubmited = false;
    boolean isSameSong = true;
    MusicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fere_zhumianyinyue;
    }

    @Override
    protected void initView() {
        AudioPlayer.get().addOnPlayEventListener(this);
        adapter = new MusicAdapter(mContext, musicBeanList, R.layout.item_fere_zhumianyinyue);
        mLvMusic.setAdapter(adapter);

        mLvMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing mMusicBean makes the next onChange treat the track as new, so the
                // counters reset even when the same row is tapped again.
                AudioPlayer.get().play(position);
                PreferencesUtils.putInt(mContext, "musicPosition", position);
                isSameSong = false;
                mMusicBean = null;

            }
        });

        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play/pause is ignored until a track has been chosen at least once, because the
                // stored position stays -1 until then.
                if (PreferencesUtils.getInt(mContext, "musicPosition", -1) != -1)
                    AudioPlayer.get().playPause();
            }
        });
    }

    @Override
    protected void initData() {
        musicBeanList.addAll(MusicConstant.getMusicData(mContext));

        // A saved position is used to show that track's title in the bar, indexing the list just
        // filled from MusicConstant.
        int preMusicPosition = PreferencesUtils.getInt(mContext, "musicPosition", -1);
        if (preMusicPosition == -1) {
            mRlMusic.setVisibility(View.VISIBLE);
        } else {
            mRlMusic.setVisibility(View.VISIBLE);
            mTvTitle.setText(musicBeanList.get(preMusicPosition).getTitle());
        }
    }

    /**
     * 音乐提交
     */
    private void submitMusic() {
        Map<String, String> params = new HashMap<>();
        params.put("appUserId", PreferencesUtils.getString(mContext, "appUserId"));
        // The reported track is the one at the player's current position.
        params.put("musicId", musicBeanList.get(AudioPlayer.get().getPlayPosition()).getId());

        volleyManager.requestPost(TAG, AppConstant.saveMusic, params, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean, String response) {
                XLog.e("音乐提交成功");
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                XLog.e("音乐提交失败");
            }
        });
    }

    @Override
    public void onChange(MusicBean music) {
        XLog.e("onChange---------------------");
        mRlMusic.setVisibility(View.VISIBLE);
        mIvPlay.setBackgroundResource(R.drawable.icon_music_puase);
        mTvTitle.setText(music.getTitle());

        // A callback for the same id keeps the counters. Any other track starts a fresh tally and
        // makes the report pending again.
        if (music != null && mMusicBean != null && music.getId().equals(mMusicBean.getId())) {
            isSameSong = true;
        } else {
            isSubmited = false;
            isSameSong = false;
            mMusicBean = music;
            mProgressStart = 0;
            mProgressEnd = 0;
            mProgressBase = 0;
        }
    }

    @Override
    public void onPlayerStart() {
        if (!isSameSong) {
            // For a new track, onChange has just zeroed the end, so the start becomes 0 as well.
            mProgressStart = mProgressEnd;
        }
        mIvPlay.setBackgroundResource(R.drawable.icon_music_puase);
    }

    @Override
    public void onPlayerPause() {
        // Pausing moves the stretch start up to the total, so time played before the pause stops
        // counting toward the minute. For example, after a pause at 40000 ms, a report needs
        // mProgressEnd above 100000.
        mProgressStart = mProgressEnd;
        mIvPlay.setBackgroundResource(R.drawable.icon_music_play);
    }

    @Override
    public void onPublish(int progress) {
        XLog.e("onPublish------------" + progress);
        // Progress is in milliseconds. If it drops on the same song (a repeat or a seek back), the
        // end so far becomes the base it is added on: base 180000 plus progress 5000 gives 185000.
        if (isSameSong && progress < mProgressEnd - mProgressBase)
            mProgressBase = mProgressEnd;
        mProgressEnd = mProgressBase + progress;

        // 累计播放超过一分钟后提交一次
        if (!isSubmited && (mProgressEnd - mProgressStart > 1000 * 60)) {
            submitMusic();
            isSubmited = true;
        }
    }

    @Override
    public void onBufferingUpdate(int position) {

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so a destroyed fragment counts no more plays.
        AudioPlayer.get().removeOnPlayEventListener(this);
        super.onDestroy();
    }
}
