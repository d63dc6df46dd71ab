/*
 * Holds the inputs for one exchange call: a user id, a user token and a goods id, with cmd
 * starting as welfareForest and opt as doExchange. goods_id is a long here, while
 * GetExchangeGoodsItem stores goods_id as an int, so an item's id widens into it without loss.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class DoExchangeReq implements SPSerializable{
    public String cmd = "welfareForest";
    public String opt = "doExchange";
    private long user_id;
    private String user_token;
    private long goods_id;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }
}
