/*
 * Holds one row for the package detail list: a row type, the detail record it shows, a running
 * total and filter text.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

public class ComuPackageBean {
    public static final int Type_Package_Detail = 3;

    public PackageDetailBean packageBean;
    public static final int Item_Number = 4;
    public int type;
    public int total;
    public String filterText;

    public ComuPackageBean(int type) {
        this.type = type;
    }
}
