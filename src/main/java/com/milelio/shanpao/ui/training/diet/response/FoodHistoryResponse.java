/*
 * History reply holding food records and a per-day list of DietBean entries, each a ymd with an
 * intake code.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.diet.bean.HistoryFoodBean;

import java.util.ArrayList;
import java.util.List;

public class FoodHistoryResponse implements SPSerializable {
    public Long result;
    public String result_err_msg;
    public ArrayList<HistoryFoodBean> food_record_list;

    public List<DietBean> diet_list;

    /**
     * A plain nested class, unlike the SPSerializable types around it.
     */
    public static class DietBean  {
            /**时间*/

        public long ymd;
        // 0:非碳水 1：零脂肪 2:营养均衡  3: 碳水
            public long intake;
    }
}
