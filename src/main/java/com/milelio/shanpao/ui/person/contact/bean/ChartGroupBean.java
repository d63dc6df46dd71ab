package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

//加入的部落信息
public class ChartGroupBean implements SPSerializable {
    public int im_group_id;//环信id
    public String group_id;//分组id
    public String group_name;//是	string	分组id名字
    /**
     * The note above says this counts people in the group, though the name reads as a user id.
     */
    public int group_user_id; //int	群组中的总人数
    public String icon_src;//头像
    public int entry_num;
    public int im_type;//im_type	群组类型  0无群聊 1正常群聊  2推送群聊
    public int icon_id;
}
