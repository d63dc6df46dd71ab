/*
 * Requests one page of a run group's last-week activity from RunTeam/getLastWeekActive and defines
 * the fields for the page number, page size and member entries of that data.
 */
package com.milelio.shanpao.ui.groups.group.active;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.Map;

public class GetGroupLastWeekActive implements SPSerializable {

    /**
     * Every parameter is sent as a string. The callback receives the response as a String, which
     * is not parsed here.
     */
    public static void request(int run_group_id, int pageIndex, int perPage, Callback<String> callback) {
        Map<String, Object> params = Request.createParams("RunTeam", "getLastWeekActive");
        params.put("run_group_id", String.valueOf(run_group_id));
        params.put("page", String.valueOf(pageIndex));
        params.put("perpage", String.valueOf(perPage));
        Request.request(params, callback);
    }
    
    /**
     * One member row with user identity, avatar, star value and week mileage.
     */
    public static class Member_week implements SPSerializable {
        public int user_id; // 用户id
        public int avatar_id;// 头像id
        public String avatar_src;// 头像src
        public String user_name;// 用户名称
        public int star_value;// 星值
        public int week_mileage; // 周里程数
    }
    
    public int page; // 页码
    public int perpage; // 每页记录数
    public ArrayList<Member_week> list; // 成员列表
}
