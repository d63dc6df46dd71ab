/*
 * Keeps the list of photos taken during one run and persists it as JSON in the cache database,
 * under a key built from the user id and run id. init must be called first: it loads the cached
 * CameraUploadResponse or creates an empty one for that user and run. clearFiles, setFiles and
 * addFiles then change the in-memory list and write the whole record back through saveFiles, so
 * the cache always mirrors the last change. size and getFilesString return empty results when
 * nothing was loaded, while the changing methods need init to have run.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import com.milelio.libs.utils.GsonTool;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动过程中拍照
 */
public class CameraUploadManager {
    private CameraUploadResponse response;

    /**
     * The parts are joined with no separator, so user 12 with run "3ab" gives "camera123ab".
     */
    public static String getKey(int user_id, String run_id) {
        return "camera" + user_id + run_id;
    }

    public void init(int user_id, String run_id) {

        // A null result means nothing is cached for this key yet, so a fresh record with an empty
        // list is created below and nothing is saved until the first change.
        response = CacheDBHelper.getCache(getKey(user_id, run_id), CameraUploadResponse.class);

        if (response == null) {
            response = new CameraUploadResponse();
            response.setList(new ArrayList<CameraUploadBean>());
            response.setUser_id(user_id);
            response.setRun_id(run_id);
        }
    }

    public int size() {
        int count = 0;
        if (response != null && response.getList() != null) {
            count = response.getList().size();
        }
        return count;
    }

    public ArrayList<String> getFilesString() {
        ArrayList<String> pics = new ArrayList<String>();
        if (response != null && response.getList() != null) {
            for (CameraUploadBean bean : response.getList()) {
                pics.add(bean.getPic_path());
            }
        }
        return pics;
    }

    public List<CameraUploadBean> getFiles() {
        return response == null ? null : response.getList();
    }

    public void clearFiles() {
        response.getList().clear();
        saveFiles();
    }

    public void setFiles(List<CameraUploadBean> paths) {
        // A null or empty argument clears the current list rather than replacing it. A non-empty
        // list is stored by reference, so later addFiles calls append to the caller's list.
        if (paths != null && paths.size() > 0) response.setList(paths);
        else response.getList().clear();
        saveFiles();
    }

    public void addFiles(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                CameraUploadBean bean = new CameraUploadBean();
                bean.setPic_path(path);
                response.getList().add(bean);
            }
            // The cache is written only when at least one path was added.
            saveFiles();
        }
    }

    public void saveFiles() {
        // The whole record is serialised, including user id, run id and the sync flag, and it
        // overwrites the previous entry under the same key.
        CacheDBHelper.saveCache(getKey(response.getUser_id(), response.getRun_id()), GsonTool.toString(response), 0);
    }

    public CameraUploadResponse getResponse() {
        return response;
    }
}
