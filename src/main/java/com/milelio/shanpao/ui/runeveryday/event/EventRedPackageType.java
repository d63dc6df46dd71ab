/*
 * Wraps one public mutable int packageType, assigned by the sole constructor.
 */
package com.milelio.shanpao.ui.runeveryday.event;

/**
 * desc   : 不同类型的红包
 */

public class EventRedPackageType {
    public int packageType;

    public EventRedPackageType(int packageType) {
        this.packageType = packageType;
    }
}
