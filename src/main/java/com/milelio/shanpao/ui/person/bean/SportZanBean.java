package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The like count of a sport record after a like or unlike, and whether the user now likes it
 * (is_praise 1).
 */
public class SportZanBean implements SPSerializable {
    private int praise_num;
    private int is_praise;

    public int getPraise_num() {
        return praise_num;
    }

    public int getIs_praise() {
        return is_praise;
    }
}
