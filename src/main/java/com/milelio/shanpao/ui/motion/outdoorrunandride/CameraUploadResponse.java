/*
 * Data record for one run's photos that CameraUploadManager converts to and from JSON with
 * GsonTool: the photo list plus the user id and run id it belongs to, and a sync flag.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;

import java.util.List;

public class CameraUploadResponse {
    /**
     * Null on a new instance; CameraUploadManager.init assigns an empty ArrayList when it creates
     * one.
     */
    private List<CameraUploadBean> list;
    private int user_id;
    private String run_id;
    private boolean is_sync;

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

    public boolean is_sync() {
        return is_sync;
    }

    public void setIs_sync(boolean is_sync) {
        this.is_sync = is_sync;
    }
}
