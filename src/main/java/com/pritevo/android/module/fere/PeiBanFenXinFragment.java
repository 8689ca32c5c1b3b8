/*
 * Shows a user's usage analysis as a column of text rows, each a sentence with its numbers
 * highlighted. initData requests the analysis for the stored user id and keeps the response's
 * detail in data. initUI then either shows the no-data view, or fills the rows, hides every child
 * of mRlData and starts revealRows, which makes the rows visible one at a time with an animation.
 * highlightValues builds the styled text from fixed character offsets that must match the sentence
 * literals in initUI.
 */
package com.pritevo.android.module.fere;

import com.pritevo.android.constant.AppConstant;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.bean.MusicBean;
import com.pritevo.android.bean.UsageAanalysisBean;
import com.pritevo.android.bean.request.UsageAanalysisRequestBean;
import com.pritevo.android.constant.MusicConstant;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.font.FontsUtils;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

public class PeiBanFenXinFragment extends BaseFragment {
    @Bind(R.id.tv_peiban_day)
    TextView mTvPeibanDay;
    @Bind(R.id.tv_peiban_jiance_time)
    TextView mTvJianceTime;
    @Bind(R.id.tv_peiban_zhumiancishu)
    TextView mTvZhuMianCiShu;
    @Bind(R.id.tv_peiban_duoshui_time)
    TextView mTvDuoShuiTime;
    @Bind(R.id.tv_peiban_tishengcishu)
    TextView mTvTiShengCiShu;
    @Bind(R.id.tv_peiban_zuigaofen)
    TextView mTvZuiGaoFen;
    @Bind(R.id.tv_peiban_zuichangtime)
    TextView mTvZuiChangTime;
    @Bind(R.id.tv_peiban_music)
    TextView mTvMusic;
    @Bind(R.id.tv_peiban_musicname)
    TextView mTvMusicName;

    @Bind(R.id.view_nodata)
    LinearLayout mLlNoData;
    @Bind(R.id.rl_data)
    LinearLayout mRlData;

    /**
     * Holds the latest response detail; it is null until a request succeeds, and initUI treats
     * null as no data.
     */
    UsageAanalysisBean data;

    @Override protected int getLayoutId() {
        return R.layout.fragment_fere_peibanfenxi;
    }

    /**
     * Loads the analysis for the stored "appUserId". The result is stored in data; the rows are
     * filled when initUI runs, at once if this tab is already shown.
     */
    @Override protected void initData() {
        // The URL is the base path with the stored user id appended directly; no separator or
        // encoding is added here.
        String url = AppConstant.getUsageAanalysis
                + PreferencesUtils.getString(mContext, "appUserId");
        volleyManager.requestGet(TAG, url, null, UsageAanalysisRequestBean.class,
                new ObjectHttpCallBack<UsageAanalysisRequestBean>() {
                    @Override public void onSuccess(UsageAanalysisRequestBean data, String method) {
                        // The callback parameter named data shadows this field, hence the
                        // qualified assignment; each later success replaces the previous result.
                        PeiBanFenXinFragment.this.data = data.detail;
                        // While the tab is hidden the rows are left unfilled until something calls
                        // initUI again.
                        if (!isHidden()) {
                            initUI();
                        }
                    }

                    @Override public void onFail(int statusCode, String error) {
                        // On failure data keeps its previous value and only the error text is
                        // shown.
                        ToastUtils.showShortBottom(mContext, error);
                    }
                });
    }

    public void initUI() {
        // A response without a usageAnalysisId counts as empty too, even if its other fields are
        // set.
        if (null == data || null == data.usageAnalysisId) {
            mLlNoData.setVisibility(View.VISIBLE);
            mRlData.setVisibility(View.GONE);
        } else {
            mLlNoData.setVisibility(View.GONE);
            mRlData.setVisibility(View.VISIBLE);
            // Every row starts hidden so revealRows can bring them in from the top; the texts
            // below are filled while the rows are still invisible.
            for (int i = 0; i < mRlData.getChildCount(); i++) {
                mRlData.getChildAt(i).setVisibility(View.GONE);
            }
            // The offsets count characters in the literals: "我们已经陪伴了您 " is 9 characters, so a
            // usageDay of "120" is styled over 9 to 12 and the trailing " 天" covers 12 to 14,
            // matching the last argument 2.
            if (null != data.usageDay) {
                String text = "我们已经陪伴了您 " + data.usageDay + " 天";
                mTvPeibanDay.setText(highlightValues(text, 9, data.usageDay.length(), 2));
            }
            // With both parts present the offsets are 6 for "共检测睡眠 ", the hours length, 4 for " 小时
            // ", the minutes length and 3 for " 分钟"; when both are null the row keeps its layout
            // text.
            if (null != data.sleepTimeHours && null != data.sleepTimeMinute) {
                String text =
                        "共检测睡眠 " + data.sleepTimeHours + " 小时 " + data.sleepTimeMinute + " 分钟";
                mTvJianceTime.setText(
                        highlightValues(text, 6, data.sleepTimeHours.length(), 4, data.sleepTimeMinute.length(), 3));
            } else if (null != data.sleepTimeHours && null == data.sleepTimeMinute) {
                String text = "共检测睡眠 " + data.sleepTimeHours + " 小时";
                mTvJianceTime.setText(highlightValues(text, 6, data.sleepTimeHours.length(), 3));
            } else if (null == data.sleepTimeHours && null != data.sleepTimeMinute) {
                String text = "共检测睡眠 " + data.sleepTimeMinute + " 分钟";
                mTvJianceTime.setText(highlightValues(text, 6, data.sleepTimeMinute.length(), 3));
            }
            if (null != data.helpSleepNumber) {
                String text = "为您助眠共 " + data.helpSleepNumber + " 次";
                mTvZhuMianCiShu.setText(highlightValues(text, 6, data.helpSleepNumber.length(), 2));
            }
            if (null != data.helpSleepTime) {
                String text = "帮助您多睡了 " + data.helpSleepTime + " 分钟";
                mTvDuoShuiTime.setText(highlightValues(text, 7, data.helpSleepTime.length(), 3));
            }
            if (null != data.improveSleepNumber) {
                String text = "提升睡眠质量 " + data.improveSleepNumber + " 次";
                mTvTiShengCiShu.setText(highlightValues(text, 7, data.improveSleepNumber.length(), 2));
            }
            if (null != data.sleepCore) {
                String text = "睡眠质量最高的一次为 " + data.sleepCore + " 分";
                mTvZuiGaoFen.setText(highlightValues(text, 11, data.sleepCore.length(), 2));
            }
            // Same structure as the sleep time row, with 11 for the prefix "深度睡眠最长的一次为 ".
            if (null != data.deepSleepTimeHours && null != data.deepSleepTimeMinute) {
                String text =
                        "深度睡眠最长的一次为 " + data.deepSleepTimeHours + " 小时 " + data.deepSleepTimeMinute + " 分钟";
                mTvZuiChangTime.setText(
                        highlightValues(text, 11, data.deepSleepTimeHours.length(), 4, data.deepSleepTimeMinute.length(), 3));
            } else if (null != data.deepSleepTimeHours && null == data.deepSleepTimeMinute) {
                String text = "深度睡眠最长的一次为 " + data.deepSleepTimeHours + " 小时";
                mTvZuiChangTime.setText(highlightValues(text, 11, data.deepSleepTimeHours.length(), 3));
            } else if (null == data.deepSleepTimeHours && null != data.deepSleepTimeMinute) {
                String text = "深度睡眠最长的一次为 " + data.deepSleepTimeMinute + " 分钟";
                mTvZuiChangTime.setText(highlightValues(text, 11, data.deepSleepTimeMinute.length(), 3));
            }

            if (null != data.sleepMusicId) {
                // The loop does not stop at the first match, so if several entries share the id
                // the last title wins; with no match the name keeps its previous text.
                for (MusicBean bean : MusicConstant.getMusicData(mContext)) {
                    if (bean.getId().equals(data.sleepMusicId)) {
                        mTvMusicName.setText(bean.getTitle());
                    }
                }
            }
            // Cancel any pending reveal and restart from the first row. Otherwise a second initUI
            // call would run two chains that advance nextRow twice as fast.
            handler.removeCallbacks(revealRows);
            nextRow = 0;
            // Even with zero delay the first step is posted, so it runs after initUI returns
            // rather than inside it.
            handler.postDelayed(revealRows, 0);
        }
    }

    /**
     * Index of the next child of mRlData to reveal; initUI resets it to 0 before starting each
     * chain.
     */
    int nextRow = 0;
    /**
     * Shared by initUI and revealRows so that removeCallbacks in initUI can cancel a chain that is
     * still waiting.
     */
    Handler handler = new Handler();
    // Reveals the data rows one by one, 500 ms apart
    Runnable revealRows = new Runnable() {
        @Override public void run() {
            // Every child is revealed, including rows whose field was null and that keep their
            // layout text. The chain ends once nextRow reaches the child count.
            if (nextRow < mRlData.getChildCount()) {
                mRlData.getChildAt(nextRow).setVisibility(View.VISIBLE);
                Animation animation =
                        AnimationUtils.loadAnimation(mContext, R.anim.textview_show);
                mRlData.getChildAt(nextRow).setAnimation(animation);
                nextRow++;
                // With the first step at zero delay, child k appears k × 500 ms after the chain
                // starts, so five rows take two seconds to all show.
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Form for sentences with a single value; the -1 markers make the six-argument form skip the
     * second value.
     */
    private SpannableStringBuilder highlightValues(String text, int pos1, int pos2, int pos3) {
        return highlightValues(text, pos1, pos2, pos3, -1, -1);
    }

    /**
     * Colours [0, pos1) grey, styles the value [pos1, pos1+pos2) white at 20 dp in the number
     * typeface, then colours a grey suffix of length pos3. When pos4 and pos5 are both set, a
     * white value of length pos4 in the number typeface follows, then a grey tail of length pos5.
     * The offsets are passed to setSpan as they are, so their sum must not exceed text.length().
     */
    private SpannableStringBuilder highlightValues(String text, int pos1, int pos2, int pos3, int pos4,
            int pos5) {
        // Null or empty text yields null rather than an empty builder.
        if (text == null || TextUtils.isEmpty(text)) return null;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5C5C")), 0, pos1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), pos1, pos1 + pos2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes AbsoluteSizeSpan read 20 as dp, so the size scales with screen
        // density.
        ssb.setSpan(new AbsoluteSizeSpan(20, true), pos1, pos1 + pos2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(FontsUtils.getInstance(mContext).getMyNumTypefaceSpan(), pos1, pos1 + pos2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5C5C")), pos1 + pos2,
                pos1 + pos2 + pos3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (pos4 != -1 && pos5 != -1) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    pos1 + pos2 + pos3, pos1 + pos2 + pos3 + pos4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(FontsUtils.getInstance(mContext).getMyNumTypefaceSpan(),
                    pos1 + pos2 + pos3, pos1 + pos2 + pos3 + pos4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5C5C")),
                    pos1 + pos2 + pos3 + pos4, pos1 + pos2 + pos3 + pos4 + pos5,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }
}
