/*
 * Shows one night's sleep summary. newInstance stores the sleep id, initData reads it and getData
 * fetches the night from the server. The response is stored in bean, and updateUi uses it to fill
 * the text views and the status chart. The self-evaluation label runs a small flow: when the night
 * has no evaluation, tapping it fetches the options, shows them in a popup, posts the chosen one
 * and repaints the label. On first use a three-step spotlight guide appears, and a Handler scrolls
 * the report to the bottom when the user leaves the second step.
 */
package com.pritevo.android.module.homePage;

import com.pritevo.android.constant.AppConstant;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.DictionaryBean;
import com.pritevo.android.bean.SleepBean;
import com.pritevo.android.bean.SleepEvaluateBean;
import com.pritevo.android.bean.request.DictionaryRequestBean;
import com.pritevo.android.bean.request.SleepRequestBean;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.StringUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.font.FontsUtils;
import com.pritevo.android.utils.view.MenuPopupWindow;
import com.pritevo.android.utils.view.SleepStatusView1;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.guideview.GuideView;
import com.guideview.GuideViewHelper;
import com.guideview.LightType;
import com.guideview.style.CenterBottomStyle;
import com.guideview.style.CenterTopStyle;
import com.guideview.style.LeftBottomStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentlyChildFragment extends BaseFragment
{
    /**
     * These fields are package-private because the binder class assigns them by id. They are null
     * before binding and after unbind.
     */
    @Bind(R.id.tv_recently_pingjunxinlv)
    TextView tvPingjunxinlv;    //平均心率
    @Bind(R.id.tv_recently_shuimiandefen)
    TextView tvShuimiandefen;   //睡眠得分
    @Bind(R.id.tv_recently_huxizanting)
    TextView tvHuxizanting;     //呼吸暂停
    @Bind(R.id.tv_shushuitime)
    TextView tvShushuitime;
    @Bind(R.id.tv_shushuitime1)
    TextView tvShushuitime1;
    @Bind(R.id.tv_qianshuitime)
    TextView tvQianshuitime;
    @Bind(R.id.tv_qianshuitime1)
    TextView tvQianshuitime1;
    @Bind(R.id.tv_qingxintime)
    TextView tvQingxintime;
    @Bind(R.id.tv_qingxintime1)
    TextView tvQingxintime1;
    @Bind(R.id.tv_ziwopingjia)
    TextView tvZiwopingjia;

    @Bind(R.id.tv_middle_shangchuangtime)
    TextView tvShangchuangtime; //上床时间
    @Bind(R.id.tv_middle_qichuangtime)
    TextView tvQichuangtime;
    @Bind(R.id.tv_middle_sleeptime)
    TextView tvSleeptime;
    @Bind(R.id.tv_middle_lichuangnumber)
    TextView tvLichuangnumber;
    /**
     * Receives the night's evaldata with its commas stripped; see updateUi.
     */
    @Bind(R.id.sleepStatusView)
    SleepStatusView1 sleepStatusView;

    /**
     * Opens the full report when tapped, and is the second target of the guide.
     */
    @Bind(R.id.ll_decor2)
    LinearLayout mDecorView2;
    /**
     * Third target of the guide, lit with the extra scroll offset yCha.
     */
    @Bind(R.id.ll_decor3)
    LinearLayout mDecorView3;
    @Bind(R.id.sv_report)
    ScrollView mScrollView;
    /**
     * The heights of mLlFather and mLlAll are compared in showGuideView to decide how far the
     * guide must scroll.
     */
    @Bind(R.id.ll_father)
    LinearLayout mLlFather;
    @Bind(R.id.ll_child_all)
    LinearLayout mLlAll;

    /**
     * Detail of the loaded night, assigned only in getData's success callback and null before
     * that. Several callbacks and updateEvaluate have a parameter also named bean that hides this
     * field.
     */
    public SleepBean bean;

    /**
     * Not bound from the layout: newInstance sets it, and it becomes the first guide target.
     */
    ImageView mIvCalender;
    /**
     * Kept in a field so that the step buttons' listeners can still advance the guide after
     * showGuideView returns.
     */
    private GuideViewHelper helper;

    /**
     * This layout must contain every id the binder requires, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_recently_child;
    }

    /**
     * Only the report card gets its listener here. The evaluation label gets its listener later,
     * in updateEvaluate.
     */
    @Override
    protected void initView() {
        mDecorView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // until this page's night has loaded there is no report to open
                if(bean==null){
                    return;
                }
                // The report screen receives only the night's sleepDate, under the key sleepDate.
                Bundle bundle=new Bundle();
                bundle.putLong("sleepDate",bean.sleepDate);
                UIUtils.openActivity(mContext,SleepReportActivity.class, bundle);
            }
        });
    }

    /**
     * With no arguments nothing is fetched, and the page keeps its layout defaults.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle==null){
            return;
        }
        String sleepId = bundle.getString("sleepId");
        XLog.e("传入ID==="+sleepId);
        getData(sleepId);
    }

    private void getData(String sleepId) {
        // The path is plain concatenation, e.g. id abc gives urlHost + app/sleep/abc/get. A null
        // id appears as the text null.
        String url = AppConstant.urlHost + "app/sleep/" + sleepId + "/get";
        volleyManager.requestGet(TAG, url, null, SleepRequestBean.class,
                new ObjectHttpCallBack<SleepRequestBean>()
                {
                    @Override
                    public void onSuccess(SleepRequestBean bean, String httpStatus) {
                        // A response without detail is ignored, leaving any earlier bean and text
                        // unchanged.
                        if(bean!=null&&bean.detail!=null){
                            // The qualified name is required because the parameter named bean
                            // hides the field.
                            RecentlyChildFragment.this.bean = bean.detail; //先基本属性赋值
                            updateUi();
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        ToastUtils.showShortBottom(mContext, strMsg);
                    }
                });
    }


    //=======================点击自我评价，获取评价列表=======================
    List<SleepEvaluateBean> evaluateBeans;
    /**
     * These two are kept in step: evaluateString[i] is the label for evaluateBeans.get(i), so a
     * popup index maps straight back to its bean.
     */
    String[] evaluateString;
    private void getEvaluateList() {
        // Posts with an empty parameter map.
        String url = AppConstant.getEvaluateList;
        Map<String,String> params = new HashMap<>();
        volleyManager.requestPost(TAG, url, params, DictionaryRequestBean.class,
                new ObjectHttpCallBack<DictionaryRequestBean>()
                {
                    @Override
                    public void onSuccess(DictionaryRequestBean bean, String httpStatus) {
                        // A missing or empty list shows no popup, and the previous arrays are
                        // kept.
                        if(bean==null||bean.list==null||bean.list.size()<=0){
                            return;
                        }else{
                            // Both collections are rebuilt on each success in the same order. For
                            // example, three dictionary entries give indexes 0 to 2 in both.
                            evaluateBeans = new ArrayList<>();
                            evaluateString = new String[bean.list.size()];
                            int i=0;
                            for (DictionaryBean dBean : bean.list)
                            {
                                SleepEvaluateBean evaluateBean = new SleepEvaluateBean();
                                // dictionaryId becomes evaluateId, and name serves as both the
                                // description and the popup label.
                                evaluateBean.evaluateId = dBean.dictionaryId;
                                evaluateBean.evaluateDesc = dBean.name;
                                evaluateBeans.add(evaluateBean);
                                evaluateString[i] = dBean.name;
                                i++;
                            }
                            showEvaluateDialog();
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {

                    }
                });
    }
    private void showEvaluateDialog(){
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(getActivity(), "选择睡眠质量", evaluateString, null, new MenuPopupWindow.ItemOnClickCallBack()
        {
            @Override
            public void onItemClick(int index) {
                // index is a position in evaluateString, so it selects the matching bean.
                saveEvaluate(evaluateBeans.get(index));
            }
        });
        menuPopupWindow.showPopupWindow(tvZiwopingjia);
    }
    private void saveEvaluate(final SleepEvaluateBean sBean){
        String url = AppConstant.saveEvaluate;
        Map<String,String> params = new HashMap<>();
        // This path is only reachable through the label listener, which updateUi arms after bean
        // is set, so the field is non-null here.
        params.put("relevanceId",bean.sleepId);
        params.put("evaluateId",sBean.evaluateId);
        params.put("evaluateDesc",sBean.evaluateDesc);
        volleyManager.requestPost(TAG, url, params, BaseBean.class,
                new ObjectHttpCallBack<BaseBean>()
                {
                    @Override
                    public void onSuccess(BaseBean bean, String httpStatus) {
                        // The response body is not read. The label is repainted from the option
                        // the user picked.
                        updateEvaluate(sBean);
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        ToastUtils.showShortBottom(mContext, strMsg);
                    }
                });
    }
    //==================================================================

    public static RecentlyChildFragment newInstance(String sleepId,View view) {
        // sleepId travels in the arguments so that initData can read it. The passed view is cast
        // to ImageView and kept as the first guide anchor.
        Bundle args = new Bundle();
        args.putString("sleepId", sleepId);
        RecentlyChildFragment fragment = new RecentlyChildFragment();
        fragment.mIvCalender = (ImageView) view;
        fragment.setArguments(args);
        return fragment;
    }

    private void updateUi(){
        if(bean==null){
            return;
        }else{
            // Numbers become text by appending an empty string; a score of 85 shows as 85. Each
            // plain value is then set to the default typeface.
            tvPingjunxinlv.setText(bean.heartAverage+"");
            tvPingjunxinlv.setTypeface(Typeface.DEFAULT);
            tvShuimiandefen.setText(bean.score+"");
            tvShuimiandefen.setTypeface(Typeface.DEFAULT);
            tvHuxizanting.setText(bean.apneaNumber+"");
            tvHuxizanting.setTypeface(Typeface.DEFAULT);
            // Commas are removed before the chart gets the string, so 1,2,3 becomes 123.
            sleepStatusView.setData(bean.evaldata.replace(",", ""));
            // The times are converted to strings and formatted by DateUtils with the pattern MM-dd
            // HH:mm.
            tvShangchuangtime.setText(DateUtils.timeToString(bean.sleepLatency+"", "MM-dd HH:mm"));
            tvShangchuangtime.setTypeface(Typeface.DEFAULT);
            tvQichuangtime.setText(DateUtils.timeToString(bean.wakeUpTime+"", "MM-dd HH:mm"));
            tvQichuangtime.setTypeface(Typeface.DEFAULT);
            // The replacements pad the unit words with spaces, so 7小时30分钟 becomes 7 小时 30 分钟 and
            // the number runs stand apart for showVarietyText.
            showVarietyText(bean.sleepTime.replace("小时"," 小时 ").replace("分钟"," 分钟"), tvSleeptime, true);
            showVarietyText(bean.leaveBadNumber+" 次", tvLichuangnumber, true);
            //深睡
            showVarietyText(bean.deepSleep.replace("小时"," 小时 ").replace("分钟"," 分钟"), tvShushuitime, true);
            tvShushuitime1.setText(bean.deepPercent+"%");
            //浅睡
            showVarietyText(bean.lightSleep.replace("小时"," 小时 ").replace("分钟"," 分钟"), tvQianshuitime, true);
            tvQianshuitime1.setText(bean.lightPercent+"%");
            //清醒
            showVarietyText(bean.wakeTime.replace("小时"," 小时 ").replace("分钟"," 分钟"), tvQingxintime, true);
            tvQingxintime1.setText(bean.wakePercent+"%");


            // Shows an existing evaluation. When there is none, it arms the label to start the
            // evaluation flow.
            updateEvaluate(bean.evaluate);


            //新手引导
            if(PreferencesUtils.getBoolean(mContext,"firstUse",true)){
                PreferencesUtils.putBoolean(mContext,"firstUse",false);
                showGuideView();
            }
        }
    }


    private void showGuideView(){
        // The three hint layouts use the window's decor view only for layout parameters; passing
        // false keeps them unattached here.
        View decor1 = LayoutInflater.from(mContext).inflate(R.layout.layout_decor1, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        View decor2 = LayoutInflater.from(mContext).inflate(R.layout.layout_decor2, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        View decor3 = LayoutInflater.from(mContext).inflate(R.layout.layout_decor3, (ViewGroup) getActivity().getWindow().getDecorView(), false);

        // Every hint layout has its own button under the same id, so each step gets its own
        // listener below.
        ImageView ivZhidao1 = decor1.findViewById(R.id.iv_decor_zhidao);
        ImageView ivZhidao2 = decor2.findViewById(R.id.iv_decor_zhidao);
        ImageView ivZhidao3 = decor3.findViewById(R.id.iv_decor_zhidao);

        //父布局高度与滚动布局高度差
        int yCha;
        // yCha is how far the guide scrolls to reach the third target. It is -50 when the parent
        // is taller than the content; otherwise it is the overflow, e.g. content 2400 and parent
        // 1800 give 600.
        if(mLlFather.getHeight() > mLlAll.getHeight()){
            yCha=-50;   //父布局比子布局高 则随便滚动一点
        }else{
            yCha=mLlAll.getMeasuredHeight()-mLlFather.getHeight();
        }

        // Targets light up in the order they are added: the calendar icon, then the report card,
        // then the third card shifted by yCha.
        helper = new GuideViewHelper(getActivity())
                .addView(mIvCalender, new LeftBottomStyle(decor1,20))
                .addView(mDecorView2, new CenterBottomStyle(decor2,20))
                .addView(mDecorView3, new CenterTopStyle(decor3,20),yCha)
                .type(LightType.Rectangle).alpha(150).onDismiss(new GuideView.OnDismissListener() {
                    @Override
                    public void dismiss() {
                        Log.e("222222","消失回调");
                    }
                });
        helper.postShow();
        ivZhidao1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                helper.nextLight();
            }
        });
        ivZhidao2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The -50 branch is never zero, so no scroll is queued only when the content
                // height exactly equals the parent height. The message is queued on the handler,
                // so the scroll runs after this listener returns, after nextLight.
                if(yCha!=0){
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
                helper.nextLight();
            }
        });
        ivZhidao3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                helper.nextLight();
            }
        });
    }
    /**
     * Handler(Callback) binds to the Looper of the thread that creates the fragment. what 2
     * scrolls the report to its bottom; other codes are consumed without action.
     */
    Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            return true;
        }
    });


    //====================根据id,更新评价状态===================
    private void updateEvaluate(SleepEvaluateBean bean){
        // A null bean or a null description means the night is not evaluated yet, so the label
        // becomes a button that starts getEvaluateList.
        if(bean==null||bean.evaluateDesc==null){
            tvZiwopingjia.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    getEvaluateList();      //点击显示评价列表
                }
            });
        }else{
            // The description is shown, and the id picks one of four colors. Any other id keeps
            // the label's current color.
            tvZiwopingjia.setText(bean.evaluateDesc);
            //枚举
            if(bean.evaluateId.equals("f3fc7d31-2c16-11e8-afb1-02004c4f4f50")){
                tvZiwopingjia.setTextColor(Color.parseColor("#c34766"));
            }else if(bean.evaluateId.equals("f40a2d69-2c16-11e8-afb1-02004c4f4f50")){
                tvZiwopingjia.setTextColor(Color.parseColor("#65d2f9"));
            }else if(bean.evaluateId.equals("f412bd6f-2c16-11e8-afb1-02004c4f4f50")){
                tvZiwopingjia.setTextColor(Color.parseColor("#a374f7"));
            }else if(bean.evaluateId.equals("f42029bf-2c16-11e8-afb1-02004c4f4f50")){
                tvZiwopingjia.setTextColor(Color.parseColor("#6ae0d8"));
            }
        }
    }

    //=================数字设置字体类型=================
    private void showVarietyText(String originalText, TextView textView, boolean isNumberFont){
        // StringUtils.getStringType splits the text into runs. Runs of type 0 get the custom
        // number typeface, plus a 42-pixel size when isNumberFont is true; other runs keep the
        // view's own style. Spans cover startIndex up to, but not including, endIndex.
        SpannableString spannableString  = new SpannableString(originalText);
        List<StringUtils.Cell> cells = StringUtils.getStringType(originalText);
        for(StringUtils.Cell c:cells){
            if(c.types==0){
                spannableString.setSpan(FontsUtils.getInstance(mContext).getMyNumTypefaceSpan(),c.startIndex,c.endIndex,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if(isNumberFont){
                    spannableString.setSpan(new AbsoluteSizeSpan(42),c.startIndex,c.endIndex,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(spannableString);
    }

}
