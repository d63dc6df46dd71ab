package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * A runner in the nearby and recommended lists: who, their total run mileage and how far away
 * they are (both in metres).
 */
public class RecomRsp implements SPSerializable {
    public int user_id;
    public String nick_name;
    public String avatar_src;
    /** 1 male, other values female. */
    public int sex;
    public int age;
    public long run_mileage;
    public long distance;
}
