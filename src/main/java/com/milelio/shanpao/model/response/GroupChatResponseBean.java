package com.milelio.shanpao.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.model.bean.GroupMember;

import java.util.List;

/**
 * 群聊信息 / 群成员列表返回.
 */
public class GroupChatResponseBean implements SPSerializable {

    /**
     * 群类型（1 跑团群），由服务器给出.
     */
    public int g_type;

    /**
     * 1 当前用户是群主，2 不是.
     */
    public int is_creator;

    public int member_count;

    /**
     * 群聊信息中的成员（头像宫格）.
     */
    public List<GroupMember> memberlist;

    /**
     * 成员列表接口：总数与本页成员.
     */
    public int count;

    public List<GroupMember> list;
}
