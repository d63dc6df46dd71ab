/*
 * View contract for the sport screen: a type-picker popup, tips built from a sport list, and
 * switching the shown page.
 */
package com.milelio.shanpao.ui.home.sport.fragment;

import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;

import java.util.List;

public interface ISportView {


    void showSportTypePopupWindow();

    /** 展示提示*/
    void showTips(List<SportContentinfo.SportList> sportLists);

    /**
     * 切换显示页面
     */
    boolean showPage(int sportType);


}
