/*
 * Lists the cities of one province and reports the user's pick. The province bean comes from the
 * "province" intent extra. initData posts that bean's areaId as the parent to the city endpoint
 * and appends the result to the list the adapter shows. Tapping a row posts an AreaEvent holding
 * the province and the chosen city on the Otto bus and closes the screen.
 */
package com.pritevo.android.module.login;

import com.pritevo.android.constant.AppConstant;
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
import com.pritevo.android.utils.BusProvider;
import com.pritevo.android.utils.volley.ObjectHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity {
    @Bind(R.id.lv_select_city)
    ListView mLvCity;
    @Bind(R.id.iv_title_left)
    ImageView mTitleLeft;
    AreaAdapter adapter;
    /**
     * The same list is handed to AreaAdapter, so adding to it and calling notifyDataSetChanged
     * refreshes the rows.
     */
    List<AreaBean> datas=new ArrayList<>();
    AreaBean provinceAreaBean;
    @Override
    protected void initView() {
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Requires the launching intent to carry extras with "province". initData reads
        // provinceAreaBean, so it depends on this line having run first.
        provinceAreaBean= (AreaBean) getIntent().getExtras().getSerializable("province");
        adapter=new AreaAdapter(mContext,datas,R.layout.item_select_city);
        mLvCity.setAdapter(adapter);
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaEvent event=new AreaEvent();
                event.areaBeans=new ArrayList<>();
                // Receivers rely on the order: index 0 is the province and index 1 is the tapped
                // city.
                event.areaBeans.add(provinceAreaBean);
                event.areaBeans.add(datas.get(position));
                BusProvider.getBus().post(event);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String,String> map=new HashMap<>();
        map.put("parent",provinceAreaBean.areaId);
        volleyManager.requestPost(TAG, AppConstant.getCity, map, AreaRequestBean.class, new ObjectHttpCallBack<AreaRequestBean>() {
            @Override
            public void onSuccess(AreaRequestBean requestBean, String message) {
                // A null bean or list leaves the list empty, and a failure only shows the server's
                // message.
                if (requestBean!=null&&requestBean.list!=null){
                    datas.addAll(requestBean.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int responseCode, String errorMessage) {
                ToastUtils.showShortBottom(mContext, errorMessage);
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_select_city;
    }

}
