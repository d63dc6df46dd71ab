package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享统计请求：分享完成后报给服务器的类型(type)、渠道(channel)与参数(parameter)
 */
public class StatisticsShareReqBean implements SPSerializable {
    private String cmd;
    private String opt;
    private int user_id;
    private int type;
    private int channel;
    private ArrayList<HashMap<String, String>> parameter;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setParameter(ArrayList<HashMap<String, String>> parameter) {
        this.parameter = parameter;
    }
}
