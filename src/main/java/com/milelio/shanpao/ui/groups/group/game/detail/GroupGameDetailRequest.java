package com.milelio.shanpao.ui.groups.group.game.detail;

/**
 * Details of one group activity (GroupGameDetailResponse), as the join requests beside it name the
 * activity: by activity_id.
 */
public class GroupGameDetailRequest {

    public String cmd = "RunGroup";
    public String opt = "getActivityInfo";
    public int user_id;
    public String user_token;
    public int activity_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }
}
