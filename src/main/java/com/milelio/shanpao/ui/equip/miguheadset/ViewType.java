/*
 * Wraps a mutable integer view type, with constants 0, 1 and 2 naming the expected codes.
 */
package com.milelio.shanpao.ui.equip.miguheadset;

public class ViewType {
    public final static int VIEW_FIRST_TYPE = 0;
    public final static int VIEW_SECOND_TYPE = 1;
    public final static int VIEW_THIRD_TYPE = 2;
    /**
     * The -1 default is always replaced by the constructor.
     */
    int mViewType = -1;
    public ViewType(int viewtype) {
        mViewType = viewtype;
    }
    public int getmViewType() {
        return mViewType;
    }

    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }
}
