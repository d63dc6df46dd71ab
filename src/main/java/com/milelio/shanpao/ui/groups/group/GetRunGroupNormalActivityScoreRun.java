package com.milelio.shanpao.ui.groups.group;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Scores of a run group's running activity: one page of members for the given status and how many
 * joined and reached the target.
 */
public class GetRunGroupNormalActivityScoreRun implements SPSerializable {

    public static void request(int activity_id, int status, int pageIndex, int perPage, Callback<String> callback) {
        Map<String, Object> params = Request.createParams("RunTeam", "getActivityRunScore");
        params.put("activity_id", String.valueOf(activity_id));
        params.put("status", String.valueOf(status));
        params.put("page", String.valueOf(pageIndex));
        params.put("perpage", String.valueOf(perPage));
        Request.request(params, callback);
    }

    /** One member row: distance run in the activity (metres, as a string), pace and target flag. */
    public static class Member implements SPSerializable {
        public int user_id;
        public String avatar_src;
        public String nick_name;
        public String contribute_mileage;
        public String pace;
        public int is_target;
    }

    public int joinNum;
    public int targetNum;
    public int page;
    public int perpage;
    public ArrayList<Member> list;
}
