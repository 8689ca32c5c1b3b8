/*
 * Hosts two child tabs in R.id.id_fragment through FereFragmentController and keeps the two
 * SelectRelativeLayout headers' selected states in step with the tab being shown. Tab 0 is shown
 * and selected at start. Tapping a header shows its child fragment and flips which header is
 * selected. The title icons open ZhiNengSetActivity, share the app, or show a toast.
 */
package com.pritevo.android.module.fere;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritevo.android.R;
import com.pritevo.android.base.BaseActivity;
import com.pritevo.android.base.BaseFragment;
import com.pritevo.android.base.PermissionListener;
import com.pritevo.android.utils.ShareAppHelper;
import com.pritevo.android.utils.ToastUtils;
import com.pritevo.android.utils.UIUtils;
import com.pritevo.android.utils.view.SelectRelativeLayout;
import com.pritevo.android.utils.view.AllDialog;

import java.util.List;

public class FereFragment extends BaseFragment {
    /**
     * Set in initChildView; the tab cases in OnClick rely on it being set.
     */
    FereFragmentController controller;

    @Bind(R.id.sl_fere_zmyy)
    SelectRelativeLayout mSlZMYY;

    @Bind(R.id.sl_fere_pbfx)
    SelectRelativeLayout mSlPBFX;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fere;
    }

    @Override
    protected void initView() {
        setChangeStatus(mSlZMYY, mSlPBFX);
    }

    @Override
    protected void initChildView(View view) {
        // The controller is shared while this fragment's child FragmentManager is the one it holds.
        controller = FereFragmentController.getInstance(this, R.id.id_fragment);
        // Starts on index 0, which matches the selection made in initView.
        controller.showFragment(0);
    }

    @OnClick({R.id.iv_title_set, R.id.sl_fere_zmyy, R.id.iv_title_share, R.id.iv_title_kefu, R.id.sl_fere_pbfx})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_set:
                //设置
                UIUtils.openActivity(mContext,ZhiNengSetActivity.class);
                break;
            case R.id.sl_fere_zmyy:
                //助眠音乐
                controller.showFragment(0);
                setChangeStatus(mSlZMYY, mSlPBFX);
                break;
            case R.id.sl_fere_pbfx:
                //陪伴分享
                controller.showFragment(1);
                setChangeStatus(mSlPBFX, mSlZMYY);
                break;
            case R.id.iv_title_share:
                //分享
                ShareAppHelper.shareApp(mContext);
                break;
            case R.id.iv_title_kefu:
                //联系客服
                ToastUtils.showLongBottom(mContext, "暂不支持本功能");
                break;
            default:
                break;
        }

    }

    /**
     * Asks for confirmation first. The left button only dismisses; the right button dismisses and
     * then goes on to the permission check.
     */
    private void showTelDialog() {
        final AllDialog dialog = new AllDialog(mContext, "拨打此号码呼叫免费私人服务？");
        dialog.setContentStr("400 000 0000").setLeftStr("取消").setRightStr("确定");
        dialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkCallPermission();

            }
        }).show();
    }

    //校验电话动态权限
    private void checkCallPermission() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        // The request goes through BaseActivity's static helper; ACTION_CALL starts the call only
        // after CALL_PHONE is granted.
        BaseActivity.requestRuntimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {

                // Shows one short toast for each denied permission, so two denials give two
                // toasts.
                for (String permission : deniedPermissions) {
                    ToastUtils.showShortBottom(mContext, "被拒绝权限：" + permission);
                }
            }
        });

    }

    /**
     * Argument order picks the active tab: s1 becomes selected and s2 deselected.
     */
    private void setChangeStatus(SelectRelativeLayout s1, SelectRelativeLayout s2) {
        s1.setSelected(true);
        s2.setSelected(false);
    }
}
