package com.milelio.shanpao.ui.groups.group;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Scores of a run group's step activity: one page of members for the given status (1 reached the
 * target, 2 not yet) and the counts at the top.
 */
public class GetRunGroupNormalActivityScoreStep implements SPSerializable {

    public static void request(int activity_id, int status, int pageIndex, int perPage, Callback<String> callback) {
        Map<String, Object> params = Request.createParams("RunTeam", "getActivityStepScore");
        params.put("activity_id", String.valueOf(activity_id));
        params.put("status", String.valueOf(status));
        params.put("page", String.valueOf(pageIndex));
        params.put("perpage", String.valueOf(perPage));
        Request.request(params, callback);
    }

    /** score_num members in all, back_num of them in the requested status. */
    public static class TopInfo implements SPSerializable {
        public int score_num;
        public int back_num;
    }

    /** One member row with the steps walked during the activity. */
    public static class Member implements SPSerializable {
        public int user_id;
        public String avatar_src;
        public String nick_name;
        public int total_step_num;
    }

    public TopInfo top_list;
    public int page;
    public int perpage;
    public ArrayList<Member> list;
}
