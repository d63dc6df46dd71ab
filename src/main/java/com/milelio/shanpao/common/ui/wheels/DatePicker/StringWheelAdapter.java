/*
 * Serves a list of strings to a wheel by index, giving the list's size as the item count and a
 * fixed maximum length of two.
 */
package com.milelio.shanpao.common.ui.wheels.DatePicker;

import java.util.List;

public class StringWheelAdapter implements WheelAdapter {

    private List<String> mStrList;

    public StringWheelAdapter(List<String> strList) {
        this.mStrList = strList;
    }

    @Override
    public String getItem(int index) {
        return mStrList.get(index);
    }

    @Override
    public int getItemsCount() {
        return mStrList.size();
    }

    @Override
    public int getMaximumLength() {
        return 2;
    }
}
