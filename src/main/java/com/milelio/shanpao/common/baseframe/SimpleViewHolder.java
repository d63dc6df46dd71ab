package com.milelio.shanpao.common.baseframe;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of SimpleListAdapter: inflates the adapter's layout and finds the row's views by id,
 * caching each one.
 */
public class SimpleViewHolder extends CommonViewHolder<Object> {

    private final int layoutId;
    private final SparseArray<View> views = new SparseArray<>();

    public SimpleViewHolder(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected int getContentView() {
        return layoutId;
    }

    @Override
    protected void INIT(View view) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
