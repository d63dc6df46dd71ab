package com.milelio.shanpao.common.baseframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View holder of a list row: initView inflates getContentView() (or keeps the view INIT builds
 * when it is 0), tags the row with the holder and hands it to INIT; setData binds an item.
 */
public abstract class CommonViewHolder<T> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mView;
    /** The row shows a forwarded post. */
    protected boolean isForward = false;

    /** Layout of the row, or 0 when INIT builds mView itself. */
    protected abstract int getContentView();

    protected abstract void INIT(View view);

    public View initView(Context context) {
        return initView(context, LayoutInflater.from(context), null);
    }

    /** Binds the holder to a view that the caller has inflated already. */
    public View initView(Context context, View view) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mView = view;
        INIT(view);
        view.setTag(this);
        return view;
    }

    public View initView(Context context, LayoutInflater inflater, ViewGroup parent) {
        this.mContext = context;
        this.mInflater = inflater != null ? inflater : LayoutInflater.from(context);
        int layout = getContentView();
        if (layout != 0) {
            mView = mInflater.inflate(layout, parent, false);
        }
        INIT(mView);
        if (mView != null) {
            mView.setTag(this);
        }
        return mView;
    }

    public View getView() {
        return mView;
    }

    public void isForward(boolean isForward) {
        this.isForward = isForward;
    }

    public void setData(T t, int position) {
        setData(t);
    }

    public void setData(T t) {
    }
}
