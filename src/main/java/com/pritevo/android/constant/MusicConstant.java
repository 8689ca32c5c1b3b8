package com.pritevo.android.constant;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.pritevo.android.R;
import com.pritevo.android.bean.MusicBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 内置助眠音乐，列表顺序即播放顺序（与musicPosition对应）
 */
public class MusicConstant {

    private static final String[][] MUSIC = {
            // id, 标题, 分类, 描述, assets文件
            {"1", "雨夜", "自然", "细雨敲窗，放松入眠", "music/music_1.wav"},
            {"2", "海浪", "自然", "潮起潮落，平缓呼吸", "music/music_2.wav"},
            {"3", "摇篮曲", "轻音乐", "轻柔旋律，安然入睡", "music/music_3.wav"},
    };
    private static final int[] BG = {R.drawable.bg_music_1, R.drawable.bg_music_2, R.drawable.bg_music_3};

    public static List<MusicBean> getMusicData(Context context) {
        List<MusicBean> list = new ArrayList<>();
        for (int i = 0; i < MUSIC.length; i++) {
            String[] m = MUSIC[i];
            try {
                AssetFileDescriptor afd = context.getAssets().openFd(m[4]);
                list.add(new MusicBean(m[0], m[1], m[2], m[3], afd, BG[i]));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
