/*
 * Declares two no-argument callbacks, one for an item being selected and one for it finishing.
 */
package com.milelio.shanpao.ui.home.faxian.helper;

public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
