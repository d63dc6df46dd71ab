/*
 * Carries a code string and an int flow type through plain getters and setters; unset, they read
 * null and 0, and nothing checks either value.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Redbag implements SPSerializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private int flow_type;

    public int getFlow_type() {
        return flow_type;
    }

    public void setFlow_type(int flow_type) {
        this.flow_type = flow_type;
    }
}
