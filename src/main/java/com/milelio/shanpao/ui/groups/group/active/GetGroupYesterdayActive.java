/*
 * Requests one page of a run group's yesterday activity from RunTeam/getLastActive, filtered by
 * type. Its fields hold completed and uncompleted totals plus the paged member entries.
 */
package com.milelio.shanpao.ui.groups.group.active;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.Map;

public class GetGroupYesterdayActive implements SPSerializable {

    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_UN_COMPLETE = 2;

    /**
     * type, page and perpage are all sent as strings next to the group id. The callback receives
     * the raw String response.
     */
    public static void request(int run_group_id, int type, int pageIndex, int perPage, Callback<String> callback) {
        Map<String, Object> params = Request.createParams("RunTeam", "getLastActive");
        params.put("run_group_id", String.valueOf(run_group_id));
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(pageIndex));
        params.put("perpage", String.valueOf(perPage));
        Request.request(params, callback);
    }

    /**
     * Holds the two counts for the whole group, kept apart from the paged list.
     */
    public static class TopInfo implements SPSerializable {
        public int com_num; // 已完成的用户数量
        public int not_com_num; // 未完成的用户数量
    }

    /**
     * Matches Member_week in the last-week class, except that it carries day mileage in place of
     * week mileage.
     */
    public static class Member implements SPSerializable {
        public int user_id; // 用户id
        public int avatar_id;// 头像id
        public String avatar_src;// 头像src
        public String user_name;// 用户名称
        public int star_value;// 星值
        public int day_mileage; // 天里程数
    }
    
    public TopInfo top_list; // 已完成与未完成的用户数量
    public int page; // 页码
    public int perpage; // 每页记录数
    public ArrayList<Member> list; // 成员列表
}
