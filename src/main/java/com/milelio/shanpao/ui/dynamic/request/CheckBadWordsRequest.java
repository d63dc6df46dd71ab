package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 *
 * 类描述：敏感词检测，服务器在应答里带回 check_result：0 通过，1 含有敏感词
 */
public class CheckBadWordsRequest extends AbstractRequest {
    public String contents;
    public int check_result;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "checkBadWords";
    }

    public void setUser_id(long user_id) {
        this.userId = user_id;
    }

    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getCheck_result() {
        return check_result;
    }
}
