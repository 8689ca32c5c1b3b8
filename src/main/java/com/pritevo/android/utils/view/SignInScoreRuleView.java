/*
 * Seven-slot row of sign-in rewards inflated from view_signin_score_rule, where each slot has a
 * score text and an overlay layout. updateView maps list entry i onto slot i and writes the score
 * followed by the points suffix. It shows the overlay only when isShowGot is true and the entry's
 * status is "1". SignInDialog calls it with isShowGot true, both when the caller fills it and
 * after a successful sign-in.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.AttendanceFlowBean;

import java.util.ArrayList;
import java.util.List;

public class SignInScoreRuleView extends LinearLayout {

    private List<TextView> mTvScores;
    private List<LinearLayout> mLLMengBan;

    public SignInScoreRuleView(Context context) {
        this(context,null);
    }

    public SignInScoreRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SignInScoreRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_signin_score_rule, this, true);

        // The order of adding decides which list index lands in which slot, and both lists keep
        // matching positions 1 to 7.
        mLLMengBan = new ArrayList<>();
        mLLMengBan.add(findViewById(R.id.ll_signin_rule_1));
        mLLMengBan.add(findViewById(R.id.ll_signin_rule_2));
        mLLMengBan.add(findViewById(R.id.ll_signin_rule_3));
        mLLMengBan.add(findViewById(R.id.ll_signin_rule_4));
        mLLMengBan.add(findViewById(R.id.ll_signin_rule_5));
        mLLMengBan.add(findViewById(R.id.ll_signin_rule_6));
        mLLMengBan.add(findViewById(R.id.ll_signin_rule_7));


        mTvScores = new ArrayList<>();
        mTvScores.add(findViewById(R.id.tv_signscore_rule_1));
        mTvScores.add(findViewById(R.id.tv_signscore_rule_2));
        mTvScores.add(findViewById(R.id.tv_signscore_rule_3));
        mTvScores.add(findViewById(R.id.tv_signscore_rule_4));
        mTvScores.add(findViewById(R.id.tv_signscore_rule_5));
        mTvScores.add(findViewById(R.id.tv_signscore_rule_6));
        mTvScores.add(findViewById(R.id.tv_signscore_rule_7));
    }
    private List<AttendanceFlowBean> datas;
    public void updateView(List<AttendanceFlowBean> list,boolean isShowGot){
        // A null list leaves every slot as it was; slots past the end of a shorter list also keep
        // their earlier text and overlay.
        if(list==null){
            return;
        }
        // The list must hold at most seven entries, because get(i) on the seven-element slot lists
        // throws for index 7 or above.
        for(int i=0;i<list.size();i++){
            mTvScores.get(i).setText(list.get(i).score + "积分");
            // Calling equals on the literal handles a null status without a check, and null or any
            // other value hides the overlay.
            if(isShowGot&&"1".equals(list.get(i).status)){
                mLLMengBan.get(i).setVisibility(VISIBLE);//仅当需要显示领取的画面时
            }else{
                mLLMengBan.get(i).setVisibility(GONE);

            }
        }
    }
}
