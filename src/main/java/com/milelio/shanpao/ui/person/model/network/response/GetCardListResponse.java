/*
 * Holds the card list returned by the server; each CardList entry can be cloned into a separate
 * copy.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 查询卡片集合的响应
 */

public class GetCardListResponse implements SPSerializable {


    /**
     * cardId : 1
     * cardName : 关于我
     * type : 1
     * status : 1
     * weight : 10
     */

    @SerializedName("cardList")
    public List<CardList> cardLists;

    public static class CardList implements SPSerializable,Cloneable{

        public int cardId;
        public String cardName;
        public int type;
        public int status;
        public int weight;


        /**
         * super.clone gives a field-by-field copy; since every field is a primitive or an
         * immutable String, the copy shares no mutable state with the original.
         */
        @Override
        public CardList clone() {
            CardList list=null;
            // The class implements Cloneable, so Object.clone does not throw here; the catch
            // branch would only log and return null.
            try {
                list = (CardList) super.clone();
            } catch(CloneNotSupportedException e) {
                SLog.e("cardlist cannot clone!");
            }
            return list;
        }
    }
}
