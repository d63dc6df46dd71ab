package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The follow state after a follow or unfollow: 0 not following, 1 following, 2 following each
 * other.
 */
public class SnsFollowBean implements SPSerializable {
    public int is_follow;
}
