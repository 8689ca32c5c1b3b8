/*
 * Bottom share sheet built on PopupWindow. The constructor inflates share_popupwindow, stretches
 * it to the display width, prepares a half-transparent black overlay and wires each share row to a
 * click handler. showPopupWindow adds the overlay to the activity's decor view and shows the sheet
 * at the bottom centre, or dismisses it if it is already open. A row click dismisses first and
 * then passes one of the ITEM_ strings to the ItemOnClickCallBack; cancel only dismisses. The
 * dismiss listener removes the overlay, so the overlay stays attached only while the sheet shows.
 */
package com.pritevo.android.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritevo.android.R;

public class SharePopupWindow extends PopupWindow {

    /**
     * These keys are passed to ItemOnClickCallBack.onItemClick, and callers compare the string
     * they receive against them to tell which row was tapped.
     */
    public static String ITEM_WEIXIN="weixin";
    public static String ITEM_FRIENDS = "weixin_friends";
    public static String ITEM_QQ = "qq";
    public static String ITEM_WEIBO = "weibo";
    public static String ITEM_COPYLINK = "copylink";
    public static String ITEM_REFRESH = "refresh";
    public static String ITEM_BROWSEROPEN = "browseropen";

    /**
     * The dimming overlay is created once and reused across shows.
     */
    private View bgView;
    private int width;

    public SharePopupWindow(final Activity context, boolean isShowRefresh, final ItemOnClickCallBack onClickCallBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.share_popupwindow, null);

        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // This is the display width in pixels, and the sheet is stretched to it.
        width = display.getWidth();
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the sheet close it, which then
        // runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set along with the two flags above, because PopupWindow relies
        // on it for outside-touch dismissal on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.share_popWindow_anim_style);
        // The overlay is added on each show, and onDismiss removes it.
        bgView = new View(context);
        bgView.setBackgroundColor(Color.parseColor("#000000"));
        // The animation's alpha multiplies the view's 0.5 alpha, so the overlay fades from clear
        // to half-dark over 300 ms.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1);
        alphaAnimation.setDuration(300);
        bgView.setAnimation(alphaAnimation);
        bgView.setAlpha(0.5f);
        bgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AlphaAnimation alphaAnimation=new AlphaAnimation(1,0);
                alphaAnimation.setDuration(300);
                bgView.setAnimation(alphaAnimation);
                ViewGroup vg = (ViewGroup) context.getWindow().getDecorView();
                // Removing the overlay here lets showPopupWindow add it again on the next show;
                // adding a view that still has a parent throws.
                vg.removeView(bgView);
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_share_pop_cancel);
        LinearLayout llHaoYou = view.findViewById(R.id.ll_share_pop_haoyou);
        LinearLayout llPengyouquan = view.findViewById(R.id.ll_share_pop_penyouquan);
        LinearLayout llWeibo = view.findViewById(R.id.ll_share_pop_weibo);
        LinearLayout llQQ = view.findViewById(R.id.ll_share_pop_qq);
        LinearLayout llCopyLink = view.findViewById(R.id.ll_share_pop_copylink);
        LinearLayout llRefresh = view.findViewById(R.id.ll_share_pop_refresh);
        LinearLayout llBrowserOpen = view.findViewById(R.id.ll_share_pop_browseropen);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);

        // isShowRefresh decides whether the bottom row (ll_bottom) appears.
        if (isShowRefresh) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each row handler dismisses before calling back, so the overlay is already removed when
        // the callback runs; onClickCallBack must be non-null by the time a row is tapped.
        llHaoYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickCallBack.onItemClick(ITEM_WEIXIN);
            }
        });
        llPengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickCallBack.onItemClick(ITEM_FRIENDS);
            }
        });
        llWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickCallBack.onItemClick(ITEM_WEIBO);
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickCallBack.onItemClick(ITEM_QQ);
            }
        });
        llCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickCallBack.onItemClick(ITEM_COPYLINK);
            }
        });

        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickCallBack.onItemClick(ITEM_REFRESH);
            }
        });

        llBrowserOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickCallBack.onItemClick(ITEM_BROWSEROPEN);
            }
        });
    }

    /**
     * 显示弹出窗口
     */
    public void showPopupWindow(View parent) {
        // The method toggles, so a call while the sheet is showing closes it rather than adding a
        // second overlay.
        if (!this.isShowing()) {
            ((ViewGroup) ((Activity) bgView.getContext()).getWindow().getDecorView()).addView(bgView);
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Receives one of the ITEM_ keys after the sheet has been dismissed.
     */
    public interface ItemOnClickCallBack {
        /*单个分享*/
        void onItemClick(String type);

    }
}
