/*
 * Mirrors the activity base for fragments: onCreateView asks the subclass for a layout id or a
 * View, then calls its view-ID, view and data hooks. mContext is set in onAttach, which runs
 * before onCreateView. On opt-in, EventBus registration spans onAttach to onDestroy.
 */
package com.milelio.shanpao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private View layout_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        receiveIntentArgs();
        Object contentView = getContentView();
        if (contentView==null){
            // Null yields a fragment with no view, and no setup hooks run.
            return null;
        }else if (contentView instanceof Integer){
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            layout_view = inflater.inflate((int)contentView, container, false);
            initViewIDs();
            initView();
            initData();
        }else  if (contentView instanceof View){
            layout_view = (View) contentView;
            initViewIDs();
            initView();
            initData();
        }else {
            // The toast uses mContext from onAttach; layout_view keeps any earlier value, or null,
            // and is returned as is.
            Toast.makeText(mContext,"请确保 getContentView() 资源正确",Toast.LENGTH_LONG).show();
        }
        return layout_view;

    }
    protected void receiveIntentArgs(){}

    protected boolean isUseEventBus(){
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        // The attaching activity becomes the context for toasts and subclasses.
        mContext = activity;
        if(isUseEventBus()&&!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onAttach(activity);
    }

    protected abstract void initViewIDs();

    protected abstract void initView();


    protected abstract void initData();

    protected abstract Object getContentView();

    @Override
    public void onDestroy() {
        // Registration ends here, after onDestroyView has already removed the view.
        if(isUseEventBus()&&EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
