/*
 * Request body for publishing a regular step-count activity of a running group, with cmd and opt
 * routing the call and SPSerializable marking it for serialization. The user id and token come
 * from UserInfo.get() when the object is built, so a bean made before the user changes keeps the
 * old values unless the setters replace them. Two field pairs mirror each other: setRun_group_id
 * also writes group_id, and setIntroduction also writes intro, while setGroup_id and setIntro each
 * write one field only.
 */
package com.milelio.shanpao.ui.groups.group;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunGroupCreateNormalStepBean implements SPSerializable {

    /**
     * Public with defaults; the setters can point the same bean at another command or operation.
     */
    public String cmd = "RunTeamActivity";
    public String opt = "publishStepUsualActivity";

    private int deadline_time;/*报名截止时间*/
    private int activity_id;
    private int group_id;
    private int activity_time;
    private int file_id;
    private int need_phone;
    private int finish_time;
    private String intro;/*活动介绍*/
    private String title;/*活动名称*/
    private String introduction;/*活动介绍*/
    private int run_group_id;/*跑团id*/
    /**
     * Read once at construction, not when the request is sent.
     */
    private int user_id = UserInfo.get().getUser_id();;
    private String user_token = UserInfo.get().getUser_token();;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        // Chained assignment: setRun_group_id(12) leaves both fields 12; a later setGroup_id(7)
        // makes group_id 7 while run_group_id stays 12.
        this.run_group_id = this.group_id = run_group_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getFile_id() {
        return file_id;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(int activity_time) {
        this.activity_time = activity_time;
    }
    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public int getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(int deadline_time) {
        this.deadline_time = deadline_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        // setIntroduction("x") sets both introduction and intro to "x"; a later setIntro changes
        // only intro.
        this.introduction = this.intro = introduction;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getNeed_phone() {
        return need_phone;
    }

    public void setNeed_phone(int need_phone) {
        this.need_phone = need_phone;
    }

}
