/*
 * Pairs one list item's record model with a total string, each read and written under its JSON
 * key, total or model.
 */
package com.milelio.shanpao.model.bean.sportrecord;

import cn.zendarel.component.data.db.model.sportrecord.BaseRecordModel;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 列表中一条item的Bean类.
 */
public class BaseRecordUiBean implements SPSerializable {
    @SerializedName("total")
    public String total;
    @SerializedName("model")
    public BaseRecordModel model;
}
