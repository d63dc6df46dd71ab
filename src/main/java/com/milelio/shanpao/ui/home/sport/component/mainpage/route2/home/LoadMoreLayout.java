/*
 * A text button at the foot of the list that asks its owner to load more. A tap in the reset or
 * failed state switches to loading and calls the callback with null. The owner must then call
 * changeState with the outcome. No text is set until changeState is first called.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

/**
 * 热门路线：最底部的加载更多按钮
 */

public class LoadMoreLayout extends AppCompatTextView implements View.OnClickListener {


    final static int STATE_RESET = 0;
    final static int STATE_LOADING = 1;
    final static int STATE_LOAD_FAIL = 2;
    final static int STATE_HAS_NO_DATA = 3;

    private Callback callback;
    private int state = STATE_RESET;
    private boolean isLeft;

    public LoadMoreLayout(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_VERTICAL);
        int p = DimensionUtils.getPixelFromDp(20);
        // Padding is 60 dp on each side, 40 dp at the bottom and none at the top.
        setPadding(p * 3, 0, p * 3, p * 2);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == this) {
            // Taps are ignored while loading or once there is no more data, so only one request
            // runs at a time.
            if (state == STATE_RESET || state == STATE_LOAD_FAIL) {
                changeState(STATE_LOADING);
                callback.callback(null);
            }
        }
    }

    /**
     * This picks which no-more-data message changeState shows. It is read only when
     * STATE_HAS_NO_DATA is set, so call it first.
     */
    void setIsLeft(boolean left) {
        this.isLeft = left;
    }

    /**
     * This stores the state and sets its text. A value outside the four constants is stored but
     * changes no text.
     */
    void changeState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RESET:
                setText("点击加载更多");
                break;

            case STATE_LOADING:
                setText("加载中...");
                break;

            case STATE_LOAD_FAIL:
                setText("加载失败，确认以下内容，点击此处可以重新加载！\n1、请确认定位权限已开启\n2、请确认网络正常");
                break;

            case STATE_HAS_NO_DATA:
                if (isLeft) {
                    setText("没有更多内容了(仅显示您附近10公里路线哦)");
                } else {
                    setText("没有更多内容了(仅显示您所在城市的路线哦)");
                }
                break;
        }
    }
}
