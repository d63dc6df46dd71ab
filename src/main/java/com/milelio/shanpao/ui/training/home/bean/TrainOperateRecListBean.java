/*
 * Holds a recommendation group with its name, id and items. Its three keys match the operate group
 * inside TrainListItemWrapper.DataUnion.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 运营位：运营推荐列表
 */
public class TrainOperateRecListBean implements SPSerializable {

    @SerializedName("operate_name")//名字
    public String operateName;

    @SerializedName("operate_id")//列id
    public long operateId;

    @SerializedName("list")
    public List<TrainOperateRecItemBean> list;

}
