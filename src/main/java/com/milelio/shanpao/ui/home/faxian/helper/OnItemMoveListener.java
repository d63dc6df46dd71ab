/*
 * Callback that reports an item moving from one list position to another.
 */
package com.milelio.shanpao.ui.home.faxian.helper;

public interface OnItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);

}
