/*
 * Request parameters for a run group's notice list: the RunGroup command with the getNoticeList
 * option, the user's id and token, the group id and a page number, with 20 notices per page.
 */
package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/** 集团-公告请求参数*/
public class GroupNoticesRequest implements SPSerializable {
    public String cmd = "RunGroup";
    public String opt = "getNoticeList";
    public int user_id;
    public String user_token;
    public int run_group_id;
    public int perpage = 20;
    public int page;
}
