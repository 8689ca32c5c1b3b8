/*
 * Shows a list of areas fetched from the server with parent "0" and lets the user pick one to open
 * SelectCityActivity with it. The request's success callback appends to datas and notifies the
 * adapter built in initView, so that adapter must exist before the callback runs. The adapter and
 * the item click handler share the same datas list, so a tapped position indexes the row it shows.
 * The screen closes when an AreaEvent arrives on the Otto bus.
 */
package com.pritevo.android.module.login;

import com.pritevo.android.constant.AppConstant;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.pritevo.android.R;
import com.pritevo.android.adapter.AreaAdapter;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.bean.AreaBean;
import com.pritevo.android.bean.request.AreaRequestBean;
import com.pritevo.android.eventbus.AreaEvent;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProvinceActivity extends BaseActivity {

    @Bind(R.id.lv_select_city)
    ListView mLvProvince;
    @Bind(R.id.iv_title_left)
    ImageView mTitleLeft;

    /**
     * Shared with the adapter by reference; the success callback appends to it rather than
     * replacing it, so the adapter sees the new rows.
     */
    List<AreaBean> datas = new ArrayList<>();
    AreaAdapter adapter;

    @Override
    protected void initView() {

        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new AreaAdapter(mContext, datas, R.layout.item_select_city);
        mLvProvince.setAdapter(adapter);


        mLvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped AreaBean under key "province"; position indexes datas directly
                // because the adapter renders that same list.
                bundle.putSerializable("province" ,datas.get(position));
                UIUtils.openActivity(mContext , SelectCityActivity.class ,bundle);
            }
        });


    }

    @Override
    protected void initData() {

        Map<String ,String> map = new HashMap<>();
        // Asks only for areas whose parent is "0"; this is the whole request body.
        map.put("parent", "0");
        volleyManager.requestPost(TAG, AppConstant.getCity, map, AreaRequestBean.class, new ObjectHttpCallBack<AreaRequestBean>() {
            @Override
            public void onSuccess(AreaRequestBean result, String msg) {
                if (result != null && result.list != null){
                    datas.addAll(result.list);
                    adapter.notifyDataSetChanged();


                }
            }
            @Override
            public void onFail(int code, String errorMsg) {
                ToastUtils.showShortBottom(mContext, errorMsg);
            }

        });

    }

    @Subscribe
    public void getAreaBeans(AreaEvent event) {
        // Once an area choice is posted as an AreaEvent, this intermediate screen closes as well
        // rather than staying in the back stack.
        finish();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_select_city;
    }

    @Override
    protected boolean needOtto() {
        return true;
    }


}
