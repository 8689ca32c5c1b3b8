/*
 * Binds the eleven view fields of a PeiBanFenXinFragment to the views with the matching ids inside
 * source, and clears them again on unbind. bind must run after the fragment's layout exists,
 * because every lookup is required. unbind sets each field back to null, so code that touches
 * these fields after it would hit a null reference.
 */
package com.pritevo.android.module.fere;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pritevo.android.R;

public class PeiBanFenXinFragment$$ViewBinder<T extends PeiBanFenXinFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * For each field, findRequiredView looks up the id within source and castView casts the view
     * to the field's declared type. The quoted field name is the text ButterKnife puts in its
     * error when the view is absent or of the wrong type, so a layout missing any one of these ids
     * makes bind fail rather than leave that field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_peiban_day, "field 'mTvPeibanDay'");
        target.mTvPeibanDay = finder.castView(view, R.id.tv_peiban_day, "field 'mTvPeibanDay'");
        view = finder.findRequiredView(source, R.id.tv_peiban_jiance_time, "field 'mTvJianceTime'");
        target.mTvJianceTime =
                finder.castView(view, R.id.tv_peiban_jiance_time, "field 'mTvJianceTime'");
        view = finder.findRequiredView(source, R.id.tv_peiban_zhumiancishu,
                "field 'mTvZhuMianCiShu'");
        target.mTvZhuMianCiShu =
                finder.castView(view, R.id.tv_peiban_zhumiancishu, "field 'mTvZhuMianCiShu'");
        view = finder.findRequiredView(source, R.id.tv_peiban_duoshui_time,
                "field 'mTvDuoShuiTime'");
        target.mTvDuoShuiTime =
                finder.castView(view, R.id.tv_peiban_duoshui_time, "field 'mTvDuoShuiTime'");
        view = finder.findRequiredView(source, R.id.tv_peiban_tishengcishu,
                "field 'mTvTiShengCiShu'");
        target.mTvTiShengCiShu =
                finder.castView(view, R.id.tv_peiban_tishengcishu, "field 'mTvTiShengCiShu'");
        view = finder.findRequiredView(source, R.id.tv_peiban_zuigaofen, "field 'mTvZuiGaoFen'");
        target.mTvZuiGaoFen = finder.castView(view, R.id.tv_peiban_zuigaofen, "field 'mTvZuiGaoFen'");
        view = finder.findRequiredView(source, R.id.tv_peiban_zuichangtime,
                "field 'mTvZuiChangTime'");
        target.mTvZuiChangTime =
                finder.castView(view, R.id.tv_peiban_zuichangtime, "field 'mTvZuiChangTime'");
        view = finder.findRequiredView(source, R.id.tv_peiban_music, "field 'mTvMusic'");
        target.mTvMusic = finder.castView(view, R.id.tv_peiban_music, "field 'mTvMusic'");
        view = finder.findRequiredView(source, R.id.tv_peiban_musicname, "field 'mTvMusicName'");
        target.mTvMusicName =
                finder.castView(view, R.id.tv_peiban_musicname, "field 'mTvMusicName'");
        view = finder.findRequiredView(source, R.id.view_nodata, "field 'mLlNoData'");
        target.mLlNoData = finder.castView(view, R.id.view_nodata, "field 'mLlNoData'");
        view = finder.findRequiredView(source, R.id.rl_data, "field 'mRlData'");
        target.mRlData = finder.castView(view, R.id.rl_data, "field 'mRlData'");
    }

    /**
     * Drops every reference set by bind, in the same field order, so the fragment no longer keeps
     * the view tree reachable; any field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.mTvPeibanDay = null;
        target.mTvJianceTime = null;
        target.mTvZhuMianCiShu = null;
        target.mTvDuoShuiTime = null;
        target.mTvTiShengCiShu = null;
        target.mTvZuiGaoFen = null;
        target.mTvZuiChangTime = null;
        target.mTvMusic = null;
        target.mTvMusicName = null;
        target.mLlNoData = null;
        target.mRlData = null;
    }
}
