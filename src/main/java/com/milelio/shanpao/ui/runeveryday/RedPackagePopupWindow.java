/*
 * Dropdown popup with three red-packet items, total, obtained and consumed. A tap reports type 1,
 * 2 or 3 to the listener and closes the popup. While the popup shows, the host activity window is
 * set to alpha 0.8, and any dismissal restores it to 1.0. showPopupWindow toggles it open or
 * closed.
 */
package com.milelio.shanpao.ui.runeveryday;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * 红包页面标题上方弹窗机制
 */
public class RedPackagePopupWindow extends PopupWindow {
    /**
     * The activity whose window alpha is changed while the popup shows.
     */
    private Activity mActivity; 
    private LinearLayout ll_package_total_item ;
    private View line1 ;
    private LinearLayout ll_package_obtain_item;
    private View line2 ;
    private LinearLayout ll_package_consume_item;

    private OnPackageTypeChangeListener mListener;
    public RedPackagePopupWindow(Activity activity) { 
        super() ;  
        mActivity= activity;
        //获取布局文件view
        View contentView = View.inflate(activity, R.layout.red_package_popup_layout, null);
        setContentView(contentView);
        //获取布局文件中控件的宽和高
        contentView.measure(0,0);
        int width = contentView.getMeasuredWidth()  ;
        int height = contentView.getMeasuredHeight();
        //设置宽和高 
        setWidth(width);
        setHeight(height);
        //点击popupWindow以外区域，会隐藏popupWindow
        setOutsideTouchable(true);
        //设置popupWindow获取焦点
        setFocusable(true);
        //popupWindow隐藏后的监听事件
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                showBackground(false);
            }
        });
        //设置颜色为背景透明
        contentView.setBackgroundColor(0);
        // Replaces the transparent color just set with the drawable background.
        contentView.setBackgroundResource(R.drawable.red_pop_window_background);
        //初始化控件，绑定事件
        ll_package_total_item =(LinearLayout) contentView.findViewById(R.id.ll_package_total_item) ;
        line1 = contentView.findViewById(R.id.line1) ;
        ll_package_obtain_item = (LinearLayout) contentView.findViewById(R.id.ll_package_obtain_item) ;
        line2 = contentView.findViewById(R.id.line2) ;
        ll_package_consume_item = (LinearLayout) contentView.findViewById(R.id.ll_package_consume_item) ;
        View.OnClickListener mOnClickListener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to 1, the total item, if the id matches no item.
                int packageType = 1;
                switch (v.getId()){
                    case R.id.ll_package_total_item://合计
                        packageType =  1;
                        break;
                    case R.id.ll_package_obtain_item://获取
                        packageType =  2;
                        break;
                    case R.id.ll_package_consume_item://消耗
                        packageType =  3;
                        break;
                }
                // The listener is optional, but the popup closes either way.
                if(mListener != null){
                    mListener.onPackageTypeChanged(packageType);
                }
                dismiss();
            }
        };
        ll_package_total_item.setOnClickListener(mOnClickListener);
        ll_package_obtain_item.setOnClickListener(mOnClickListener);
        ll_package_consume_item.setOnClickListener(mOnClickListener);

    }

    //显示
    public void showPopupWindow(View parent) {
        // Without an activity, nothing is shown, since there is no window to dim.
        if(mActivity ==  null){
            return;
        } 
        // Calling again while the popup shows closes it, so one anchor button can toggle it.
        if (!this.isShowing()) {
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            showBackground(true);
            // Anchored below the parent, shifted 48dp left and 6dp down.
            showAsDropDown(parent, -DisplayUtils.dp2px(48),  DisplayUtils.dp2px(6));
        } else {
            this.dismiss();
        }
    }

    //改变背景透明度
    private void showBackground(boolean flag){
        if(flag){
            setBackgroundAlpha(0.8f);
        }else{
            setBackgroundAlpha(1.0f);
        }
    }

    // 设置屏幕透明度
    private void setBackgroundAlpha(float bgAlpha){
        if(mActivity ==  null){
            return;
        }
        //控制当前窗体的属性，Alpha，常用于透明度
        WindowManager.LayoutParams lp =  mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Replaces any earlier listener; null stops reporting, but taps still close the popup.
     */
    public void setListener(OnPackageTypeChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives 1 for total, 2 for obtained or 3 for consumed.
     */
    public interface OnPackageTypeChangeListener{
        void  onPackageTypeChanged(int packageType);
    }
}
