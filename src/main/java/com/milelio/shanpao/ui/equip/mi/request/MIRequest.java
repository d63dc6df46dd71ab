package com.milelio.shanpao.ui.equip.mi.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * 小米服务请求：cmd/opt 由 MINet 按接口设置，用户 id 与 token 由 AbstractRequest 带上
 */
public class MIRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
