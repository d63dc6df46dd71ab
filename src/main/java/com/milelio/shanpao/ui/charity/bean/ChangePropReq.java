package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Updates the delivery of an exchanged good (goods_id) of the given type. Sent as cmd welfareForest, opt changeProp.
 */
public class ChangePropReq implements SPSerializable {
    public String cmd = "welfareForest";
    public String opt = "changeProp";
    private long user_id;//用户id
    private String user_token;//认证令牌
    private long goods_id;//商品id
    private int type;//类型

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
