/*
 * One default avatar choice, made of an image source string and a numeric id, each with a getter
 * and setter. Until they are set, the id is zero and the source is null.
 */
package com.milelio.shanpao.ui.groups.group.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 默认头像
 */
public class DefaultAvatarBean implements SPSerializable {

    private String avatar_src;
    private int avatar_id;

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }
}
