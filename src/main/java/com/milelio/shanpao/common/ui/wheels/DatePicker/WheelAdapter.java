package com.milelio.shanpao.common.ui.wheels.DatePicker;

/**
 * Supplies a wheel with its item count, the text for each index, and a maximum item length.
 */
public interface WheelAdapter {

    /**
     * Returns count of wheel items.
     *
     * @return the count of wheel items.
     */
    public int getItemsCount();

    /**
     * Returns wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text.
     */
    public String getItem(int index);

    /**
     * Returns the maximum length of wheel items.
     *
     * @return the maximum length of wheel items
     */
    public int getMaximumLength();
}
