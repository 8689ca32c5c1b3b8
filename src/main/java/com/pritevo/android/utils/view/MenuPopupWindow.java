/*
 * A popup menu with a title: a list of items in a window that spans the display width less a
 * margin and sits in the centre of the screen, with a black overlay dimming the activity behind
 * it. The constructor builds the window and the overlay in setPopupWindow, then fills the list
 * from MenuPopuWindowAdapter and wires item clicks to the callback. showPopupWindow toggles
 * between showing and dismissing, and dismissing removes the overlay.
 */
package com.pritevo.android.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritevo.android.R;
import com.pritevo.android.utils.ScreenUtils;

/**
 * 带标题的菜单弹出框
 */

public class MenuPopupWindow extends PopupWindow {

    private int width;
    private ListView lv;
    private String mTitle;
    private View bgView;

    /**
     * Passes no icons, so rows show titles only.
     */
    public MenuPopupWindow(Activity mContext, String mTitle, String[] datas, final ItemOnClickCallBack onClickCallBack) {
        this(mContext, mTitle,datas,null,onClickCallBack);
    }

    /**
     * mTitle is set before setPopupWindow because that method writes the title. lv only exists
     * once setPopupWindow returns.
     */
    public MenuPopupWindow(Activity mContext, String mTitle,String[] datas,int[] icons, final ItemOnClickCallBack onClickCallBack) {
        this.mTitle = mTitle;
        //初始化ui
        setPopupWindow(mContext);
        //给弹出框进行设置
        MenuPopuWindowAdapter adapter = new MenuPopuWindowAdapter(mContext,datas,icons);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback runs before dismiss, so the popup is still showing while it runs;
                // dismiss then also removes the overlay.
                onClickCallBack.onItemClick(position);
                dismiss();
            }
        });
    }

    private void setPopupWindow(final Activity mContext) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.activity_menu_popupwindow, null);
        TextView tvTitle = view.findViewById(R.id.tv_menu_title);
        tvTitle.setText(mTitle);
        // The width is the display width less the value ScreenUtils.dip2px returns for 40.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth()- ScreenUtils.dip2px(mContext,40);
        this.setContentView(view);
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside or the back key close the popup; the
        // empty BitmapDrawable gives the window a background.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.bottom_dialog_style);

        //相当于黑色背景

        bgView= new View(mContext);
        // The 60% black full-screen overlay is added to the activity's decor view during
        // construction, not in showPopupWindow, and the dismiss listener removes it; showing again
        // after a dismiss does not add it back.
        bgView.setBackgroundColor(Color.parseColor("#000000"));
        bgView.setAlpha(0.6f);
        bgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mContext.getWindow().getDecorView()).addView(bgView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ViewGroup) mContext.getWindow().getDecorView()).removeView(bgView);
            }
        });
        // lv is assigned last, so the constructor must call this before using the list.
        lv = view.findViewById(R.id.lv_xialalist);
    }

    public void showPopupWindow(View view){
        // Shows the popup centred in the window of the given view, or dismisses it if it is
        // already showing.
        if(!this.isShowing()){
            this.showAtLocation(view, Gravity.CENTER,0,0);
        }else{
            this.dismiss();
        }
    }

    /**
     * Receives the position of the clicked row, which is also the index into datas.
     */
    public interface ItemOnClickCallBack{
        void onItemClick(int position);
    }

}
