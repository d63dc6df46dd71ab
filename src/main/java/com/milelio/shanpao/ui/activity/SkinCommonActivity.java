package com.milelio.shanpao.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;

import de.greenrobot.event.EventBus;

/**
 * SPBaseActivity (title from getTitleParams, skin background) that builds its screen in steps:
 * receiveIntentArgs, then the content from getContentView (a layout id or a View), then
 * initViewIDs, initView, initData and bindListener.
 */
public abstract class SkinCommonActivity extends SPBaseActivity {

    protected Context context;

    /** A layout id (Integer) or a View; null leaves the content empty. */
    protected abstract Object getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected void receiveIntentArgs() {
    }

    protected void initViewIDs() {
    }

    /** Attaches the listeners; runs last, once the views and data are set up. */
    protected void bindListener() {
    }

    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        receiveIntentArgs();
        Object contentView = getContentView();
        if (contentView instanceof Integer) {
            setContentView((Integer) contentView);
        } else if (contentView instanceof View) {
            setContentView((View) contentView);
        }
        initViewIDs();
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        if (isUseEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
