package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One blocked user in the blacklist.
 */
public class BlackListDetail implements SPSerializable {
    public int user_id;
    public String nickname;
    public String avatar_src;
}
