/*
 * Group member record whose fields carry no serialization annotations; is_ban and is_admin are
 * stored as ints, not booleans.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupMember implements SPSerializable {

    public int avatar_id;
    public String avatar_src;
    public int member_user_id;
    public int is_ban;
    public String nick_name;
    public int is_admin;
    public int member_count;
    public int mark;
}
