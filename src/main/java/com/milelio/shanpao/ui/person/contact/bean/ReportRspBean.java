package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

//上报数据响应
public class ReportRspBean implements SPSerializable {

    public int id;// int	主键id
    public int user_id;// int	上报数据的用户ID
    public int report_uid;// int	被上报用户
    public String contents;// string	上报内容
    public String types_subject;// string	上报内容类型
    public int types;// int	上报内容类型    1跑团相关 2群相关 3百风潜规则 4部落相关 5个人信息 6下载相关
    /**
     * report_num counts reports against report_uid. types_subject is the text form of types.
     */
    public int report_num;// int	被上报次数
    public String add_time;//add_time	string	上报时间
    public String update_time;//update_time	string	最后一次上报时间

}
