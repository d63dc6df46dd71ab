package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * user_id and follow_uid stand in for each other when one is 0. is_follow starts at 3 until the
 * data sets it.
 */
public class FansBean implements SPSerializable {

    public int id;
    public int user_id;
    public int follow_uid;
    public String nickname;
    public int is_follow = 3;
    public String recommend_reason;
    public String v_url;
    public String phone;
    public String avatar_src;
    public int avatar_id;
    public int holder = 0;
    public boolean is_last = false;
    public String profession;
    public int checkbox = 0;
    public String address_nickname;
    public String first_letter;
    public int is_friend;
    //匹配的通讯录联系人数量
    public int holder_numbre;
    public String post_contents;
    //通讯录添加的时间
    public int add_time;

    public int getUser_id() {
        // Returns 0 only when both ids are 0.
        return user_id == 0 ? follow_uid : user_id;
    }

    public int getFollow_uid() {
        return follow_uid == 0 ? user_id : follow_uid;
    }
}
