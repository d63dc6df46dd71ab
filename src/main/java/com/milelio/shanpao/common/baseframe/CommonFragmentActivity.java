/*
 * Base screen that runs setup in a fixed order: optional EventBus registration, reading intent
 * arguments, setting the content view, then initView, initData and bindListener. Subclasses supply
 * the content as a layout resource id or as a ready View.
 */
package com.milelio.shanpao.common.baseframe;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.milelio.libs.utils.base.KeyBoardUtils;
import com.milelio.shanpao.common.base.BaseFragmentActivity;

import de.greenrobot.event.EventBus;

public abstract class CommonFragmentActivity extends BaseFragmentActivity {

    /**
     * 根布局
     */
    protected View layout_view;

    protected abstract Object getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected void receiveIntentArgs() {
    }

    protected void bindListener() {
    }

    /**
     * Subclasses return true to be registered in onCreate and unregistered in onDestroy.
     */
    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, and the isRegistered check keeps a second
        // register call from being made.
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Intent arguments are read before the view exists, so initView and initData can use them.
        receiveIntentArgs();

        // A null content view skips all setup, and no init method runs.
        Object contentView = getContentView();
        if (null != contentView) {
            if (contentView instanceof Integer) {
                // An Integer is treated as a layout resource id and inflated without a parent.
                layout_view = View.inflate(this, (Integer) contentView, null);
                setContentView(layout_view);
                initView();
                initData();
                bindListener();
            } else if (contentView instanceof View) {
                layout_view = (View) contentView;
                setContentView(layout_view);
                initView();
                initData();
                bindListener();
            } else {
                // Any other type only shows a long toast; the view is not set and the init methods
                // are not called.
                Toast.makeText(context, "请确保 getContentView() 资源正确", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (isUseEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard of the focused view before the screen closes.
        KeyBoardUtils.closeKeybord(getCurrentFocus(), context);
        super.finish();
    }
}
