/*
 * Seven-slot row inflated from view_signin_score that shows each day's sign-in score with an icon.
 * updateView writes "+score" into slot i for list entry i. It picks the dark icon and its text
 * colour when status is "0", and the light icon and colour otherwise. Unlike SignInScoreRuleView
 * it takes no flag and has no overlay, so state shows only through the icon background and text
 * colour.
 */
package com.pritevo.android.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.bean.AttendanceFlowBean;

import java.util.ArrayList;
import java.util.List;

public class SignInScoreView extends LinearLayout {


    private List<ImageView> mIvIcons;
    private List<TextView> mTvScores;
    private List<AttendanceFlowBean> datas;

    public SignInScoreView(Context context) {
        this(context,null);
    }

    public SignInScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SignInScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_signin_score, this, true);

        // Icons and texts are added in the same order, so index i of both lists belongs to one
        // slot.
        mIvIcons = new ArrayList<>();
        mIvIcons.add(findViewById(R.id.iv_signscore_1));
        mIvIcons.add(findViewById(R.id.iv_signscore_2));
        mIvIcons.add(findViewById(R.id.iv_signscore_3));
        mIvIcons.add(findViewById(R.id.iv_signscore_4));
        mIvIcons.add(findViewById(R.id.iv_signscore_5));
        mIvIcons.add(findViewById(R.id.iv_signscore_6));
        mIvIcons.add(findViewById(R.id.iv_signscore_7));

        mTvScores = new ArrayList<>();
        mTvScores.add(findViewById(R.id.tv_signscore_1));
        mTvScores.add(findViewById(R.id.tv_signscore_2));
        mTvScores.add(findViewById(R.id.tv_signscore_3));
        mTvScores.add(findViewById(R.id.tv_signscore_4));
        mTvScores.add(findViewById(R.id.tv_signscore_5));
        mTvScores.add(findViewById(R.id.tv_signscore_6));
        mTvScores.add(findViewById(R.id.tv_signscore_7));
    }

    public void updateView(List<AttendanceFlowBean> list){
        // A null list leaves every slot unchanged, and slots after a shorter list keep their old
        // look.
        if(list==null){
            return;
        }
        // The list may hold at most seven entries, since index 7 would throw from the
        // seven-element lists.
        for(int i=0;i<list.size();i++){
            // Example: a score of 10 shows as +10.
            mTvScores.get(i).setText("+"+list.get(i).score);
            // Only the exact string "0" selects the dark look; null or any other status, such as
            // "1", falls to the light branch.
            if("0".equals(list.get(i).status)){
                mIvIcons.get(i).setBackgroundResource(R.drawable.icon_signin_score_dark);
                mTvScores.get(i).setTextColor(Color.parseColor("#A4A4A4"));
            }else{
                mIvIcons.get(i).setBackgroundResource(R.drawable.icon_signin_score_light);
                mTvScores.get(i).setTextColor(Color.parseColor("#E6AD2E"));

            }
        }


    }
}
