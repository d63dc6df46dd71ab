/*
 * Reply holding one list of training feed items, reusing TrainCharacteristicFeedItemBean from the
 * training home package.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;

import java.util.List;

public class EatOverRecListResponse implements SPSerializable {


    @SerializedName("list")
    public List<TrainCharacteristicFeedItemBean> list;
}
