package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One fan: who, what they posted last, and is_follow, the follow state towards them (0 none,
 * 1 following, 2 following each other).
 */
public class NewFansBean implements SPSerializable {
    /** Numeric text. */
    public String user_id;
    public String nickname;
    public String avatar_src;
    public String post_contents;
    public int is_follow;

    public String getUser_id() {
        return user_id;
    }
}
