/*
 * Adds a floating red-packet panel to an activity's content frame, once per content view. Its
 * entrance animation plays at most once every 3.4 seconds, across all instances, because the last
 * play time is static. All view work is posted to the main thread.
 */
package com.milelio.shanpao.ui.runeveryday;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.im.logic.FloatFrameLayout;

/**
 * 红包浮动面板
 */
public class RedFloatPanel {
	/**
	 * One id per process; finding a view with it means the panel is already attached, so a repeat
	 * call adds nothing.
	 */
	private static final int PANEL_VIEW_ID ;
	private static long mLastPanelShowTime; //上次播放面板动画的时间，用于限制动画频率
    private Handler mMainHandler;

    static {
        PANEL_VIEW_ID = ViewUtils.generateViewId();
        mLastPanelShowTime = 0;
    }

    public void showTopPanelView(Activity activity) {
        // The handler is created lazily, on the first call, and then reused.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // Only a FrameLayout content view can hold the overlay; any other kind returns silently.
        if (contentView instanceof FrameLayout) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Looked up inside the posted task, so two quick calls still leave one panel,
                    // since both tasks run in order on the main thread.
                    View panelView = contentView.findViewById(PANEL_VIEW_ID);
                    if (panelView == null) {
                        Context context = contentView.getContext();
                        ViewGroup panel = generatePanelViewContainer(context);
                        LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.red_home_float_panel_layout, panel, true);
                        ((FrameLayout)contentView).addView(panel);
                        ((FrameLayout)contentView).bringChildToFront(panel);
                        panelView = panel;

                        // 增加动画效果
                        FloatFrameLayout floatFrameLayout = (FloatFrameLayout)panelView;
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        // Throttle example: with the last play at 10000 ms, a panel created at
                        // 12000 does not animate, while one created at 13400 or later does.
                        if (mLastPanelShowTime + 3400.0F <= currentTime) {
                            floatFrameLayout.playAnimatorSet();
                            mLastPanelShowTime = currentTime;
                        }
                    }
                }
            });
        }
    }

    private ViewGroup generatePanelViewContainer(Context context) {
        FrameLayout panelViewContainer = new FloatFrameLayout(context);
        panelViewContainer.setId(PANEL_VIEW_ID);
        // Full width, and tall enough for the inflated content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        panelViewContainer.setLayoutParams(lp);
        return panelViewContainer;
    }
}
