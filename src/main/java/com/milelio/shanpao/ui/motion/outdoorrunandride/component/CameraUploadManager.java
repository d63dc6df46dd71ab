/*
 * Keeps the list of picture paths taken during one run and mirrors it into a key-value cache so it
 * survives restarts. init must run first: it loads the cached response for the run under the key
 * built with user id 0, or builds an empty one. The mutators then change that list and call
 * saveFiles. saveFiles turns the current state into JSON on the calling thread and hands the write
 * to one background thread shared by every instance, so writes land in the order they were
 * requested.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraUploadManager {

    /**
     * One thread is shared by all managers, so a later save can never overtake an earlier one,
     * even across runs.
     */
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Null until init is called; setFiles, addFiles and saveFiles dereference it without a check.
     */
    private CameraUploadResponse response;

    /**
     * Plain concatenation with no separator, e.g. user 0 and run "abc" give "camera0abc".
     */
    private static String getKey(int user_id, String run_id) {
        return "camera" + user_id + run_id;
    }

    public void init(String run_id) {
        response = CacheDBHelper.getCache(getKey(0, run_id), CameraUploadResponse.class);
        if (response == null) {
            response = new CameraUploadResponse();
            response.setList(new ArrayList<>());
            response.setUser_id(0);
            response.setRun_id(run_id);
        }
    }

    public int size() {
        // Yields 0 both before init and when the list is missing.
        return response != null && response.getList() != null ? response.getList().size() : 0;
    }

    public ArrayList<String> getFilesString() {
        ArrayList<String> pics = new ArrayList<>();
        if (response != null && response.getList() != null) {
            for (CameraUploadBean bean : response.getList()) {
                pics.add(bean.picPath);
            }
        }
        return pics;
    }

    public List<CameraUploadBean> getFiles() {
        return response == null ? null : response.getList();
    }

    /**
     * Does nothing before init, unlike setFiles and addFiles.
     */
    public void clearFiles() {
        if (response == null) {
            return;
        }
        response.getList().clear();
        saveFiles();
    }

    /**
     * A null or empty argument empties the current list in place rather than replacing it, and is
     * still persisted.
     */
    public void setFiles(List<CameraUploadBean> paths) {
        if (paths != null && paths.size() > 0) {
            response.setList(paths);
        } else {
            response.getList().clear();
        }
        saveFiles();
    }

    /**
     * Creates one bean per path, with only picPath filled in. Saves only when at least one path
     * was appended, so an empty call writes nothing.
     */
    public void addFiles(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                CameraUploadBean bean = new CameraUploadBean();
                bean.picPath = path;
                response.getList().add(bean);
            }
            saveFiles();
        }
    }

    public void saveFiles() {
        // The response is serialized when saveFiles is called. Saves run one at a time on a
        // background thread, in the order they were requested.
        final String key = getKey(response.getUser_id(), response.getRun_id());
        final String json = GsonUtils.toString(response);
        SAVE_EXECUTOR.execute(() -> {
            CacheDBHelper.saveCache(key, json, 0);
        });
    }

    public CameraUploadResponse getResponse() {
        return response;
    }
}
