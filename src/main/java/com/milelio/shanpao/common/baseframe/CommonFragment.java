package com.milelio.shanpao.common.baseframe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.milelio.shanpao.common.base.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * Fragment that builds its root layout_view from getContentView, then calls initView and initData.
 */
public abstract class CommonFragment extends BaseFragment {

    protected abstract Object getContentView();

    protected void receiveIntentArgs() {
    }

    /**
     * Looks up the views of layout_view; runs before initView.
     */
    protected void initViewIDs() {
    }

    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    protected void bindListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        receiveIntentArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Accepts a layout id (Integer) or a View, like CommonFragmentActivity.
        Object contentView = getContentView();
        if (contentView instanceof Integer) {
            layout_view = inflater.inflate((Integer) contentView, container, false);
        } else if (contentView instanceof View) {
            layout_view = (View) contentView;
        } else if (contentView != null) {
            Toast.makeText(context, "请确保 getContentView() 资源正确", Toast.LENGTH_LONG).show();
            return null;
        }
        if (layout_view != null) {
            initViewIDs();
            initView();
            initData();
        }
        return layout_view;
    }

    @Override
    public void onDestroy() {
        if (isUseEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
