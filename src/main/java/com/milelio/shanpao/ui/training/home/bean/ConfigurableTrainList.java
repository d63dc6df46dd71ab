/*
 * Wraps the JSON array under "list" as TrainListItemWrapper columns; the list stays null if the
 * key is missing.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 运营位:可配置训练列表
 */
public class ConfigurableTrainList implements SPSerializable {

    @SerializedName("list")
    public List<TrainListItemWrapper> list;
}
