/*
 * Groups a list of photo entries with the user id, the run id and a flag saying whether to sync at
 * once. Its accessors do no checks, so the list stays null until setList is called.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CameraUploadResponse implements SPSerializable {

    private List<CameraUploadBean> list;

    private int user_id; //当前用户的id
    private String run_id; //跑步记录的id
    private boolean is_sync;//是否立即同步

    public List<CameraUploadBean> getList() {
        return list;
    }

    public void setList(List<CameraUploadBean> list) {
        this.list = list;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getRun_id() {
        return run_id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }

    /**
     * The getter keeps the field's name, is_sync, rather than the usual isIs_sync form.
     */
    public boolean is_sync() {
        return is_sync;
    }

    public void setIs_sync(boolean is_sync) {
        this.is_sync = is_sync;
    }
}
