package com.pritevo.android.eventbus;

import com.pritevo.android.bean.AreaBean;

import java.util.List;

/**
 * 选中的省市：[0]省，[1]市
 */
public class AreaEvent {
    public List<AreaBean> areaBeans;
}
