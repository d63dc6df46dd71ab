package com.milelio.shanpao.ui.groups.dynamics;

/**
 * One page of a run group's dynamics (Card rows: posts and sport records) for DynamicsAdapter.
 * run_group_name travels with the request so the cards can name their group.
 */
public class DynamicsRequest {
    public String cmd = "RunGroup";
    public String opt = "getDynamicList";
    public int user_id;
    public String user_token;
    public int run_group_id;
    public String run_group_name;
    public int page;
    public int perpage = 10;

    public String getRun_group_name() {
        return run_group_name;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
