/*
 * Gives activities a fixed setup sequence in onCreate and, on opt-in, ties the instance to the
 * default EventBus from creation to destruction. Subclasses supply content as a layout id or a
 * View, then get hooks for arguments, view lookup, view setup and data, called in that order.
 */
package com.milelio.shanpao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected FragmentManager mFragmentManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any hook runs, so subscribers are active during initData; the
        // isRegistered check avoids registering twice.
        if(isUseEventBus()&&!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        this.mContext = this;
        this.mFragmentManager = getSupportFragmentManager();
        // Runs before getContentView, so the content choice can depend on arguments read here.
        receiveIntentArgs();
        Object contentView = getContentView();
        // A null content view skips every setup hook and leaves the activity without content.
        if (contentView==null){
            return;
        }
        if (contentView instanceof Integer){
            setContentView((int)contentView);
            initViewIDs();
            initView();
            initData();
        }else  if (contentView instanceof View){
            setContentView((View) contentView);
            initViewIDs();
            initView();
            initData();
        }else {
            // Any other type only shows a long toast asking to check getContentView, and no hooks
            // run.
            Toast.makeText(mContext,"请确保 getContentView() 资源正确",Toast.LENGTH_LONG).show();
        }

    }


    protected void receiveIntentArgs(){}
    protected boolean isUseEventBus(){
        return false;
    }

    protected abstract void initViewIDs();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract Object getContentView();

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        if(isUseEventBus()&&EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
