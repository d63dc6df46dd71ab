package com.milelio.shanpao.ui.groups.group.step.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Starts a step competition in a run group (GroupStepCreateResponse). Times are in seconds;
 * is_reward is 1 for a rewarded competition (sum_money and reward_assign in cents, paid before the
 * competition opens) and 2 for none.
 */
public class GroupStepCreateRequest implements SPSerializable {
    public String cmd = "RunGroup";
    public String opt = "startStepActivity";
    public int user_id;
    public String user_token;
    public int group_id;
    public String title;
    public String intro;
    public int is_reward;
    public int activity_time;
    public int finish_time;
    public int steps_rule;
    public int sum_money;
    public int reward_assign;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_reward(int is_reward) {
        this.is_reward = is_reward;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public void setSteps_rule(int steps_rule) {
        this.steps_rule = steps_rule;
    }

    public void setSum_money(int sum_money) {
        this.sum_money = sum_money;
    }

    public void setReward_assign(int reward_assign) {
        this.reward_assign = reward_assign;
    }
}
