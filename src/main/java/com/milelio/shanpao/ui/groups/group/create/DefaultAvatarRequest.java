package com.milelio.shanpao.ui.groups.group.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 新建跑团时可选的默认头像（DefaultAvatarResponse）。
 */
public class DefaultAvatarRequest implements SPSerializable {
    private String cmd = "runGroup";
    private String opt = "getDefaultAvatar";
    private int user_id;
    private String user_token;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
