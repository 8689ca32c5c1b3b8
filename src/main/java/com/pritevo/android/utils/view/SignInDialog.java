/*
 * Frameless dialog for daily sign-in, showing a three-digit day counter and a seven-slot score
 * view. Callers fill both through setDayNumber and setScoreView before showing it. Tapping the
 * sign-in text posts the stored appUserId to the attendance sign-in endpoint. On success the
 * dialog refreshes both views from the response, stores the new points total, posts a
 * SignInScoreEvent on the bus, disables the button and closes itself shortly after. A failure only
 * shows a toast chosen by result code.
 */
package com.pritevo.android.utils.view;

import com.pritevo.android.constant.AppConstant;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.base.BedFereApplication;
import com.pritevo.android.bean.AttendanceFlowBean;
import com.pritevo.android.bean.request.AttendanceRequestBean;
import com.pritevo.android.eventbus.SignInScoreEvent;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInDialog extends Dialog{

    SignInNumberView mNumberView;
    SignInScoreRuleView mScoreView;
    TextView mTvQianDao;
    ImageButton mIbClosed;

    /**
     * The context is kept for preference reads and toasts inside the network callbacks.
     */
    private Context context;

    public SignInDialog(@NonNull Context context) {
        this(context , R.style.dialog_no_frame);
    }

    public SignInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context= context;
        setContentView(R.layout.dialog_signin);

        initView();
    }

    private void initView() {
        mNumberView = findViewById(R.id.sv_daynumber);
        mScoreView = findViewById(R.id.srv_signin_score);
        mTvQianDao = findViewById(R.id.tv_signin_qiandao);
        mIbClosed = findViewById(R.id.ib_signin_close);

        mIbClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvQianDao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSignIn();
            }
        });
    }

    /**
     * The method returns this so calls can be chained, e.g. new
     * SignInDialog(ctx).setDayNumber(5).setScoreView(list); a null day number leaves the counter
     * unchanged.
     */
    public SignInDialog setDayNumber(Integer dayNumber){

        mNumberView.setValue(dayNumber);

        return this;
    }

    public SignInDialog setScoreView(List<AttendanceFlowBean> flowList)
    {
        // Passing true shows the claimed overlay on slots whose status is "1".
        mScoreView.updateView(flowList,true);
        return this;
    }

    /**
     * 去进行签到
     */
    private void goToSignIn(){
        Map<String, String> params = new HashMap<>();
        // The request carries only appUserId, read from preferences at the moment of the tap.
        params.put("appUserId", PreferencesUtils.getString(context,"appUserId"));

        BedFereApplication.volleyManager.requestPost("SignInDialog", AppConstant.urlHost + "app/attendance/sign/in", params, AttendanceRequestBean.class, new ObjectHttpCallBack<AttendanceRequestBean>() {
            @Override
            public void onSuccess(AttendanceRequestBean object, String code) {
                ToastUtils.showLongBottom(context,"签到成功，恭喜获得"+object.detail.score+"积分");

                mNumberView.setValue(object.detail.accumulativeDay);
                mScoreView.updateView(object.detail.flowList,true);

                // The total is stored as a string under signin_score before SignInScoreEvent is
                // posted, so a subscriber handling the event can already read the new value.
                PreferencesUtils.putString(context,"signin_score",object.detail.integral+"");
                SignInScoreEvent scoreEvent = new SignInScoreEvent();
                BusProvider.getBus().post(scoreEvent);
                // Disabling the button stops a second request during the 800 ms before the dialog
                // closes.
                mTvQianDao.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },800);
            }

            @Override
            public void onFail(int resultCode, String msg) {
                // Code 541 gets a fixed already-signed-today message and code 540 shows the
                // server's own msg; every other code is reported as a network problem.
                if(resultCode == 541){
                    ToastUtils.showLongBottom(context,"今日已签到，明天继续加油哦！");
                }else if(resultCode == 540){
                    ToastUtils.showLongBottom(context,msg);
                }else{
                    ToastUtils.showLongBottom(context,"请查看网络状态是否良好");
                }

            }
        });
    }
}
