/*
 * Paged recipe list reply. The items come from the list key, page and perpage are ints, and count
 * is a boxed Long that stays null when absent.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietListBean;

import java.util.List;

public class TrainDietListResponse implements SPSerializable {

    @SerializedName("list")
    public List<TrainDietListBean> dietList;

    @SerializedName("page")
    public int page;

    @SerializedName("perpage")
    public int perpage;

    @SerializedName("count")
    public Long count;

}
