/*
 * Wraps one wheel from an inflated layout, feeds it a string list through an adapter, and reports
 * the selected index and text to a registered listener when a scroll ends. The listener is read
 * only at scroll end, so it may be set before or after initView.
 */
package com.milelio.shanpao.common.ui.wheels.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.R;

import java.util.List;

public class CommonWheel extends BaseLayout {

    private WheelView mWheel;

    private ArrayWheelAdapter mAdapter;

    private CommonWheelListener listener;

    public CommonWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWheel(Context context) {
        super(context);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.layout_common_wheel;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Looks up the wheel inside the inflated layout; most methods here dereference this
        // reference and need it set first.
        mWheel = (WheelView) findViewById(R.id.wheel_view);
    }

    public void initView(List<String> list) {
        mAdapter = new ArrayWheelAdapter(list);
        mWheel.setAdapter(mAdapter);
        ScrollableView.ScrollListener scrollListener = createScrollListener();
        mWheel.setScrollListener(scrollListener);
    }

    /**
     * Requires initView to have run, or the adapter is still null; replaces the adapter's data
     * with the new list and tells it the data changed.
     */
    public void setList(List<String> list) {
        mAdapter.data = list;
        mAdapter.notifyChanged();
    }

    public void addScrollListener() {
        ScrollableView.ScrollListener scrollListener = createScrollListener();
        mWheel.setScrollListener(scrollListener);
    }

    public void setDefaultValue(int defaultValue) {
        mWheel.select(defaultValue);
    }

    private ScrollableView.ScrollListener createScrollListener() {
        return new ScrollableView.ScrollListener() {
            @Override
            public void onScrollEnd(View v) {
                if (CommonWheel.this.listener != null) {
                    CommonWheel.this.listener.onPick(mWheel.getCurrentItemIndex(), mWheel.getCurrentItemString());
                }
            }
        };
    }

    public void setCommonWheelListener(CommonWheelListener listener) {
        this.listener = listener;
    }

    public interface CommonWheelListener {
        void onPick(int index, String selectItem);
    }
}
