package com.milelio.shanpao.ui.run.bean.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The details of one record (its track when is_get_path is set); show_bomb_box 1 also asks for the
 * result pop-up of a run just submitted.
 */
public class SportDetailRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private long user_id;
    private String user_token;
    private int motion_id;
    private int is_get_path;
    private int show_bomb_box;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setMotion_id(int motion_id) {
        this.motion_id = motion_id;
    }

    public void setIs_get_path(boolean is_get_path) {
        this.is_get_path = is_get_path ? 1 : 0;
    }

    public void setIs_get_path(int is_get_path) {
        this.is_get_path = is_get_path;
    }

    public void setShow_bomb_box(int show_bomb_box) {
        this.show_bomb_box = show_bomb_box;
    }
}
