/*
 * Holds integer codes 1 to 3 for the total, obtained and consumed detail views.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

/**
 * 跳转到明细选择类型
 */
public class RedPackageType {

    public static final int TYPE_RED_PACKAGE_TOTAL = 1;
    public static final int TYPE_RED_PACKAGE_OBTAIN = 2;
    public static final int TYPE_RED_PACKAGE_COSUME = 3;

}
