package com.milelio.shanpao.common.ui.wheels.wheel;

import java.util.List;

/**
 * The items of a WheelView, one string each. After data is replaced, notifyChanged() makes the
 * wheel show the new items.
 */
public class ArrayWheelAdapter {

    public List<String> data;

    /** The wheel showing this adapter, told by notifyChanged. */
    WheelView wheel;

    public ArrayWheelAdapter(List<String> data) {
        this.data = data;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    String getItem(int index) {
        return index >= 0 && index < getCount() ? data.get(index) : null;
    }

    public void notifyChanged() {
        if (wheel != null) {
            wheel.onDataChanged();
        }
    }
}
