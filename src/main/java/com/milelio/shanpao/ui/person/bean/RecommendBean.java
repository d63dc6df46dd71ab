package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * A runner nearby or recommended: who, how far away (km) and when last seen (time, seconds).
 * status marks the row's place in the list: 1 first and 4 last of the recommended block, 3 a
 * lone recommended row, 2 the first nearby row, 0 any other.
 */
public class RecommendBean implements SPSerializable {
    private int user_id;
    private String nick_name;
    private String avatar_src;
    private int sex;
    private int km;
    private int time;
    private int status;

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public int getSex() {
        return sex;
    }

    public int getKm() {
        return km;
    }

    public int getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
