package com.milelio.shanpao.ui.community.realstuff;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 懒加载Fragment：页面第一次对用户可见时才调用 onCreateViewLazy 创建内容，
 * 之后随可见性调用 onResumeLazy / onFragmentStopLazy，视图销毁时调用 onDestroyViewLazy。
 */
public class RealStuffLazyFragment extends Fragment {

    private FrameLayout mContainer;
    private LayoutInflater mInflater;
    private Bundle mSavedInstanceState;
    private boolean isInit;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mSavedInstanceState = savedInstanceState;
        mContainer = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return mContainer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mContainer == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(mSavedInstanceState);
            onResumeLazy();
        } else if (isInit && isResumed()) {
            if (isVisibleToUser) {
                onResumeLazy();
            } else {
                onFragmentStopLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit && getUserVisibleHint()) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit && getUserVisibleHint()) {
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        mContainer = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        mContainer.removeAllViews();
        mInflater.inflate(layoutResID, mContainer, true);
    }

    public View findViewById(int id) {
        return mContainer == null ? null : mContainer.findViewById(id);
    }
}
