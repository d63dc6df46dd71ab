/*
 * Saves the card layout by sending a list of card entries under the cardList key to the myChannel
 * saveMyCard operation.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 保存卡片
 */
public class SetCardListRequest extends AbstractRequest {

    @SerializedName("cardList")
    public List<SetCardListData> mSetCardList;

    @Override
    protected void initAPIName() {
        cmd = "myChannel";
        opt = "saveMyCard";
    }

    /**
     * @Project: shanpao
     * @Description: 设置卡片数据
     */
    public static class SetCardListData {
        /**
         * Each entry carries cardId, type and weight, the same names as
         * GetCardListResponse.CardList but without cardName or status.
         */
        @SerializedName("cardId")
        public int cardId;
        @SerializedName("type")
        public int type;
        @SerializedName("weight")
        public int weight;
    }
}
