/*
 * One day's food history, split into four meal lists plus a total calorie count, with result and
 * result_err_msg carrying the status.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.diet.bean.HistoryDayFoodBean;

import java.util.ArrayList;

public class FoodHistoryDayResponse implements SPSerializable {

    /**
     * Every field here is boxed and unannotated, so each is null when its key is absent.
     */
    public Long result;
    public String result_err_msg;

    public Long total_calories;

    /** 早餐 */
    public ArrayList<HistoryDayFoodBean> breakfast_list;

    /** 午餐 */
    public ArrayList<HistoryDayFoodBean> lunch_list;

    /** 晚餐 */
    public ArrayList<HistoryDayFoodBean> dinner_list;

    /** 加餐 */
    public ArrayList<HistoryDayFoodBean> add_list;

}
