/*
 * Pairs an int type code with the View it belongs to, and holds two sets of code constants: one
 * for the weight test zones and one for the electronic screen pages. Both sets reuse the values 0
 * to 2, so an int alone doesn't show which set it came from, and the static getters just return
 * those constants.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.view.View;

/**
 * 头部为搜索界面，用户体重测试区间第一区和第二区均为测试界面，用户体重测试区间第三区为第一区或第二区第一次上传的界面
 *                    ViewFirstType                    VIEW_SECOND_TYPE            VIEW_THIRD_TYPE
 */

public class ViewType {
    public static final int VIEW_FIRST_TYPE=0;
    public static final int VIEW_SECOND_TYPE=1;
    public static final int VIEW_THIRD_TYPE=2;
    public static final int  ELECTRONIC_SEARCHING_VIEW=0;
    public static final int  ELECTRONIC_WEIGHING_VIEW=1;
    public static final int  ELECTRONIC_INFO_VIEW=2;
    public static final int  OTHER_INFO_VIEW=3;
    /**
     * -1 is only the field default; the constructor always overwrites it with the given code.
     */
    int mViewType=-1;
    View mView;

    /**
     * Neither argument is checked, so any int and a null view are kept exactly as given.
     */
    public ViewType(int viewtype,View view){
        mView=view;
        mViewType=viewtype;
    }

    public static int getViewFirstType() {
        return VIEW_FIRST_TYPE;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    public static int getViewSecondType() {
        return VIEW_SECOND_TYPE;
    }

    public static int getViewThirdType() {
        return VIEW_THIRD_TYPE;
    }

    public static int getElectronicSearchingView() {
        return ELECTRONIC_SEARCHING_VIEW;
    }

    public static int getElectronicInfoView() {
        return ELECTRONIC_INFO_VIEW;
    }

    public static int getOtherInfoView() {
        return OTHER_INFO_VIEW;
    }

    public int getmViewType() {
        return mViewType;
    }

    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }
}
