/*
 * Logs the user out and returns the app to the login screen. loginout tells the server the saved
 * user id and client type "1", and continues to quit whether that call succeeds or fails. quit
 * starts a new thread, signs out of the chat client when preferences say it is signed in, and runs
 * logoutApp after either chat outcome. logoutApp resets the stored user data, closes every open
 * activity and opens the login screen.
 */
package com.pritevo.android.module.my;

import com.pritevo.android.constant.AppConstant;
import android.content.Context;

import com.pritevo.android.base.BedFereApplication;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.huanxin.HuanXinHelper;
import com.pritevo.android.module.login.LoginActivity;
import com.pritevo.android.utils.AppManager;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.XLog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 登出后的操作
 */
public class LoginOutHelper {

    /**
     * Static, so all callers share one value and each loginout call overwrites it.
     */
    static boolean mIsNormal = true;

    public static void loginout(final Context context,boolean isNormal){
        mIsNormal = isNormal;
        Map<String,String> params = new HashMap<>();
        params.put("appUserId", PreferencesUtils.getString(context,"appUserId"));
        params.put("clientType","1");
        BedFereApplication.volleyManager.requestPost("loginOut", AppConstant.loginOut, params, BaseBean.class, new ObjectHttpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean dataBean, String message) {
                quit(context);
            }
            // the account is left on this phone even when the server can't be told
            @Override
            public void onFail(int resultCode, String message) {
                // Failure also reaches quit, so local data is wiped even when the server was not
                // told.
                quit(context);
            }
        });
    }
    private static void quit(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The chat sign-out is skipped when the flag is false, and a chat error does not
                // block the local logout.
                if (PreferencesUtils.getBoolean(context,"is_login_huanxin")){
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            logoutApp(context);
                        }
                        @Override
                        public void onError(int code, String message) {
                            logoutApp(context);
                        }
                        @Override
                        public void onProgress(int progress, String status) {}
                    });
                }else{
                    logoutApp(context);
                }
            }
        }).start();
    }
    private static void logoutApp(Context context){
        //清除数据，退出登录
        PreferencesUtils.putBoolean(context,"is_login_huanxin",false);
        // The chat flag is cleared just above these resets, so a later quit skips the chat
        // sign-out.
        PreferencesUtils.putString(context,"fullInformation",null);
        PreferencesUtils.putString(context,"appUserId",null);
        PreferencesUtils.putString(context,"phoneNumber",null);
        PreferencesUtils.putString(context,"userName",null);
        PreferencesUtils.putString(context,"icoImage",null);
        PreferencesUtils.putString(context,"city",null);
        PreferencesUtils.putString(context,"province",null);
        PreferencesUtils.putString(context,"userSex",null);
        PreferencesUtils.putString(context,"birthDay",null);
        // These non-string settings are reset to fixed values rather than null: the music
        // position, sign-in score, skin flag and skin choice.
        PreferencesUtils.putInt(context,"musicPosition",-1);

        PreferencesUtils.putString(context,"signin_day",null);
        PreferencesUtils.putString(context,"signin_score","0");
        PreferencesUtils.putString(context,"exclusiveSkin","0");
        PreferencesUtils.putString(context,"whichSkin","default");
        HuanXinHelper.isHaveNewMessage = false;
        try {
            // Every activity is finished before the login screen opens. Any exception here is
            // printed, and the log line in finally still runs.
            AppManager.getAppManager().finishAllActivity();
            UIUtils.openActivity(context,LoginActivity.class);

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            XLog.d("SettingActivity","退出登录");
        }
    }

}
