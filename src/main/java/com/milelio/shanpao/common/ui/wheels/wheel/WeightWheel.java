/*
 * Pairs two wheels from one layout to pick a weight as an integer part and a decimal part, each
 * with its own string adapter and scroll listener. Both listeners report to one shared callback,
 * through separate methods, giving the index and text the wheel shows when its scroll ends. Each
 * init method builds its wheel's adapter and listener, and the callback can be set before or
 * after, since it is read only at scroll end.
 */
package com.milelio.shanpao.common.ui.wheels.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.R;

import java.util.List;

public class WeightWheel extends BaseLayout {

    private WheelView mWheelInteger;
    private WheelView mWheelDecimal;
    private WeightPickerListener mWeightPickerListener;
    private ArrayWheelAdapter mAdapterInteger;
    private ArrayWheelAdapter mAdapterDecimal;

    public WeightWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.weight_wheel_layout;
    }

    @Override
    protected void onInit() {
        super.onInit();
        mWheelInteger = (WheelView) findViewById(R.id.wheel_view_integer);
        // Both wheels must be found here before any init or default-value method runs, since those
        // methods dereference these references.
        mWheelDecimal = (WheelView) findViewById(R.id.wheel_view_decimal);
    }

    private ScrollableView.ScrollListener createIntegerScrollListener() {
        return new ScrollableView.ScrollListener() {
            @Override
            public void onScrollEnd(View v) {
                // With no callback set, the pick is dropped, so scrolling before
                // setWeightWheelListener reports nothing.
                if (mWeightPickerListener != null) {
                    mWeightPickerListener.onPickInteger(mWheelInteger.getCurrentItemIndex(), mWheelInteger.getCurrentItemString());
                }
            }
        };
    }

    public void setIntegerDefaultValue(int defaultValue) {
        mWheelInteger.select(defaultValue);
    }

    public void setDecimalDefaultValue(int defaultValue) {
        mWheelDecimal.select(defaultValue);
    }

    private ScrollableView.ScrollListener createDecimalScrollListener() {
        return new ScrollableView.ScrollListener() {
            @Override
            public void onScrollEnd(View v) {
                if (mWeightPickerListener != null) {
                    mWeightPickerListener.onPickDecimal(mWheelDecimal.getCurrentItemIndex(), mWheelDecimal.getCurrentItemString());
                }
            }
        };
    }

    public void initIntegerView(List<String> mIntegerList) {
        mAdapterInteger = new ArrayWheelAdapter(mIntegerList);
        mWheelInteger.setAdapter(mAdapterInteger);
        ScrollableView.ScrollListener integerScrollListener = createIntegerScrollListener();
        mWheelInteger.setScrollListener(integerScrollListener);
    }

    /**
     * Does for the decimal wheel what initIntegerView does for the integer wheel: it gives the
     * wheel an adapter over the given list and a scroll listener that reports through
     * onPickDecimal.
     */
    public void initDemicalView(List<String> mDecimalList) {
        mAdapterDecimal = new ArrayWheelAdapter(mDecimalList);
        mWheelDecimal.setAdapter(mAdapterDecimal);
        ScrollableView.ScrollListener decimalScrollListener = createDecimalScrollListener();
        mWheelDecimal.setScrollListener(decimalScrollListener);
    }

    public void setWeightWheelListener(WeightPickerListener listener) {
        this.mWeightPickerListener = listener;
    }

    public interface WeightPickerListener {
        void onPickInteger(int index, String selectItem);

        void onPickDecimal(int index, String selectItem);
    }
}
