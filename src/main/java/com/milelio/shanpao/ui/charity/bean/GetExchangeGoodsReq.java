/*
 * Carries a goods query made of a user id, a token and a type selector, with cmd preset to
 * welfareForest and opt to getExchangeGoods.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetExchangeGoodsReq implements SPSerializable {
    public String cmd = "welfareForest";
    public String opt = "getExchangeGoods";
    /**
     * user_id is an int here, while DoExchangeReq and most other requests use long. Passing a long
     * id therefore needs an explicit (int) cast, which keeps only the low 32 bits.
     */
    private int user_id;// 用户ID
    private String user_token;// 用户认证令牌
    private int type;//查询获取方式

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public int getType() {
        return type;
    }
}
