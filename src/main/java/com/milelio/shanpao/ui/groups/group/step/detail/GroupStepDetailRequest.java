package com.milelio.shanpao.ui.groups.group.step.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 跑团步数活动详情（GroupStepDetailResponse）。
 */
public class GroupStepDetailRequest implements SPSerializable {
    public String cmd = "runGroup";
    public String opt = "getStepActivityInfo";
    public int user_id;
    public String user_token;
    public int step_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }
}
