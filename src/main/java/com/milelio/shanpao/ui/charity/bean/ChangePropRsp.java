/*
 * Holds two integer fields, is_publish and type, behind plain getters and setters, and implements
 * SPSerializable like the other beans here.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ChangePropRsp implements SPSerializable {
    private int is_publish;
    private int type;

    public int getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
