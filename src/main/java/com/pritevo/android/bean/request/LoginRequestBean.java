/*
 * Adds one LoginBean, held in detail, to the BaseBean fields.
 */
package com.pritevo.android.bean.request;

import com.pritevo.android.bean.BaseBean;
import com.pritevo.android.bean.LoginBean;

public class LoginRequestBean extends BaseBean {
    public LoginBean detail;
}
