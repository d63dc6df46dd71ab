package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for the step record list: the days changed after time (the server's current_time of the
 * last answer; 0 asks for all). The user fields are read from UserInfo when the object is built.
 */
public class StepRecordRequest implements SPSerializable {
    private String cmd = "UserRunStepRecord";
    private String opt = "getStepRecordList";
    private String user_token = UserInfo.get().getUser_token();
    private long user_id = UserInfo.get().getUser_id();
    private long time;

    public long getUser_id() {
        return user_id;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
