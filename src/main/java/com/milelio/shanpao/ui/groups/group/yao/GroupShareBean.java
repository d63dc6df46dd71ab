package com.milelio.shanpao.ui.groups.group.yao;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 跑团分享内容（群聊消息 RCGroupMessage 的 extra，JSON）：msg_type 区分分享的是活动、游戏、卡片还是邀请.
 */
public class GroupShareBean implements SPSerializable {
    private int activity_id;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String img_src;

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    private int inviter_user_id;

    public int getInviter_user_id() {
        return inviter_user_id;
    }

    public void setInviter_user_id(int inviter_user_id) {
        this.inviter_user_id = inviter_user_id;
    }

    private int msg_type;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    private int run_group_card_id;

    public int getRun_group_card_id() {
        return run_group_card_id;
    }

    public void setRun_group_card_id(int run_group_card_id) {
        this.run_group_card_id = run_group_card_id;
    }

    private int run_group_id;

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    private int sport_type;

    public int getSport_type() {
        return sport_type;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
