/*
 * Pairs a sport kind with a numeric goal in a serializable value. which is meant to hold a WHICH_
 * constant, but the constructor does not check it.
 */
package com.milelio.shanpao.ui.home.sport;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SportsTarget implements SPSerializable {

    public int which;

    public static final int WHICH_STEP = 1;
    public static final int WHICH_RUN = 2;
    public static final int WHICH_CYCLING = 3;

    public int target;

    public SportsTarget(int which, int target) {
        this.which = which;
        this.target = target;
    }

    public int getWhich() {
        return which;
    }

    public int getTarget() {
        return target;
    }
}
