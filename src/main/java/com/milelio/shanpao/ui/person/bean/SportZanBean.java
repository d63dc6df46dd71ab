package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The like count of a sport record after a like or unlike.
 */
public class SportZanBean implements SPSerializable {
    private int praise_num;

    public int getPraise_num() {
        return praise_num;
    }
}
