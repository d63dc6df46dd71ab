/*
 * Food list reply. food_list starts empty and food_type starts at 0, while photo_food_list and the
 * status fields stay null until filled.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.diet.bean.FoodListBean;

import java.util.ArrayList;

public class FoodListResponse implements SPSerializable {
    public Long result;
    public String result_err_msg;

    public Integer food_type = 0;

    public ArrayList<FoodListBean> food_list = new ArrayList<>();

    public ArrayList<FoodListBean> photo_food_list;

}
