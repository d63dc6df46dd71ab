/*
 * Request body for the training record list, with preset cmd and opt, the current user's token and
 * id, and a last_updated_time that the caller sets; every field is private behind a getter and
 * setter.
 */
package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class TrainingListResquest implements SPSerializable{
    private String cmd = "trainUserRecordService";
    private String opt = "getTrainRecordList";
    /**
     * Both user fields are read from UserInfo.get() when the object is built, so a request created
     * before a user change keeps the old values unless the setters are used.
     */
    private String user_token = UserInfo.get().getUser_token();
    private long user_id = UserInfo.get().getUser_id();
    private long last_updated_time;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getLast_updated_time() {
        return last_updated_time;
    }

    public void setLast_updated_time(long last_updated_time) {
        this.last_updated_time = last_updated_time;
    }
}
