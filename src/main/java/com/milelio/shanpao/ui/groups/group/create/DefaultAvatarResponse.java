/*
 * Wraps the list of default avatars. The getter returns the stored ArrayList itself, so callers
 * that change it change this response. The list is null until it is set.
 */
package com.milelio.shanpao.ui.groups.group.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class DefaultAvatarResponse implements SPSerializable {
    private ArrayList<DefaultAvatarBean> avatar_list;

    public ArrayList<DefaultAvatarBean> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(ArrayList<DefaultAvatarBean> avatar_list) {
        this.avatar_list = avatar_list;
    }
}
