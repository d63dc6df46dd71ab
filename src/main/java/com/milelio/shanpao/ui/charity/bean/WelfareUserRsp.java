/*
 * Holds one int, is_new, with a getter and setter; it reads 0 until set.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class WelfareUserRsp implements SPSerializable {
    private int is_new;

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
