/*
 * Sends one changed profile field to the server. On success it stores that field in preferences
 * and posts an UpdataInfoEvent carrying the same code. Callers pass a loading dialog, which is
 * shown before the request and dismissed on either outcome. The integer code picks both the
 * request key and the preference key.
 */
package com.pritevo.android.module.my;

import com.pritevo.android.constant.AppConstant;
import android.content.Context;

import com.pritevo.android.base.BedFereApplication;
import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.eventbus.UpdataInfoEvent;
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.view.LoadingDialog;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交修改用户信息，成功后将修改之后的值存入本地，
 * 用户下次获取时，就是新的数据
 */

public class UpdataUserInfoUtil {

    /**
     * Field codes used in three places: the request key, the preference key and
     * UpdataInfoEvent.witch. MyFragment compares events against HEAD_URL and USERNAME.
     */
    public static int HEAD_URL = 1;
    public static int USERNAME = 2;
    public static int USERSEX = 3;
    public static int BIRTHDAY = 4;
    public static int CITY = 5;
    public static int SKIN = 6;


    /**
     * Passes a null city; only the CITY code reads that argument.
     */
    public static void submitData(final LoadingDialog dialog, final Context context, final int witch, final String value){
        submitData(dialog, context, witch, value, null);
    }

    /**
     * Every request carries appUserId and isNeedImprove "0". A code matching no branch sends just
     * those two entries.
     */
    public static void submitData(final LoadingDialog dialog, final Context context, final int witch, final String value, String city){
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("appUserId", PreferencesUtils.getString(context,"appUserId"));
        map.put("isNeedImprove","0");
        if(witch == HEAD_URL)
            map.put("icoImage", value);
        else if(witch == USERNAME)
            map.put("userName", value);
        else if(witch == USERSEX)
            map.put("userSex", value);
        else if(witch == BIRTHDAY)
            map.put("birthDay", value);
        else if(witch == CITY)
        {
            // For CITY, value travels as the province and city as a separate entry.
            map.put("province", value);
            map.put("city", city);
        }else if(witch == SKIN)
            map.put("exclusiveSkin", value);

        BedFereApplication.volleyManager.requestPost(
                "updata",
                AppConstant.updateUserInformation,
                map,
                BaseBean.class,
                new ObjectHttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean, String showMsg) {
                        // Saving happens before posting, so subscribers that re-read preferences,
                        // like MyFragment, see the new value.
                        dialog.dismiss();
                        saveInfo(context, witch, value);
                        UpdataInfoEvent event = new UpdataInfoEvent();
                        event.witch = witch;
                        BusProvider.getBus().post(event);
                    }

                    @Override
                    public void onFail(int errorCode , String message) {
                        dialog.dismiss();
                    }
                }
        );
    }

    private static void saveInfo(Context context,int witch ,String value){
        if(witch == HEAD_URL)
            PreferencesUtils.putString(context,"icoImage",value);
        else if(witch == USERNAME)
            PreferencesUtils.putString(context,"userName",value);
        else if(witch == USERSEX)
            PreferencesUtils.putString(context,"userSex",value);
        else if(witch == BIRTHDAY)
            PreferencesUtils.putString(context,"birthDay",value);
        else if(witch == SKIN)
            PreferencesUtils.putString(context,"exclusiveSkin",value);
    }

}
