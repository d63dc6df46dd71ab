/*
 * Runs a per-user queue of posts that are sent in the background. The queue list is stored as JSON
 * under one per-user key, and each entry's draft is stored separately under that entry's keyid,
 * which is the post time in milliseconds. getUploads rebuilds the list by reattaching each stored
 * draft and dropping entries whose draft is gone. addAndStartUploadServer adds an entry, clears
 * the user's draft and passes the post time to CService. Event code 13 is posted when an entry is
 * added and 12 when one is removed.
 */
package com.milelio.shanpao.ui.community.send;

import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.GsonUtils;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.send.service.CService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台发送队列
 */
public class ComuSendUpload {
    //上传状态
    public static final int STATUS_READY = 1;//准备开始
    public static final int STATUS_WAIT = 2;//等待上传
    public static final int STATUS_ING = 3;//正在上传
    public static final int STATUS_ERROR = 4;//上传失败
    public static final int STATUS_FINISH = 5;//上传成功

    private static final String UPLOADKEY = "sendpostupload2.7";
    /**
     * Copied from the draft's postTime in milliseconds; as a decimal string it is also the storage
     * key of this entry's draft.
     */
    private long keyid;//唯一标识---key
    private ComuSendCache comuSendCache;

    public long getKeyid() {
        return keyid;
    }

    public void setKeyid(long keyid) {
        this.keyid = keyid;
    }

    public ComuSendCache mGetCache() {
        return comuSendCache;
    }

    public void mSetCache(ComuSendCache comuSendCache) {
        this.comuSendCache = comuSendCache;
    }


    public static String getUploadkey() {
        return UPLOADKEY + UserInfo.get().getUser_id();
    }

    /**
     * Stores the draft apart from the queue list, under String.valueOf(keyid), the same key
     * getUploads reads it back with.
     */
    public void saveCache() {
        CacheDBHelper.saveCache(String.valueOf(keyid), GsonUtils.toString(comuSendCache), 0);
    }

    /**
     * Replaces the whole stored queue with the given list.
     */
    public static void saveUploads(List<ComuSendUpload> uploads) {
        CacheDBHelper.saveCache(getUploadkey(), GsonUtils.toString(uploads), 0);
    }

    private void deleteFile(String targetVideo) {
        if (!TextUtils.isEmpty(targetVideo)) {
            File file = new File(targetVideo);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 删除内存和页面
     */
    public void deleteCache() {
        // Once this record is gone, the next getUploads drops the entry from the stored list,
        // since the list itself is not rewritten here.
        CacheDBHelper.deleteCache(String.valueOf(keyid));
        if (mGetCache() != null) {
            //删除预览的文件==============
            deleteFile(mGetCache().getTargetVideo());
            // Also removes the companion file named by the video path plus "_.mp4", if it exists.
            deleteFile(mGetCache().getTargetVideo()+"_.mp4");
        }
        //移除正在上传
        EventBus.getDefault().post(new ComuEventBus((byte) 12).setUpload(this));
    }

    /**
     * 获取上传的任务列表
     * isDeleteCache 是否删除无效的上传任务
     */
    public static List<ComuSendUpload> getUploads(boolean isDeleteCache) {
        String cache = CacheDBHelper.getCache(getUploadkey(), String.class);
        List<ComuSendUpload> list = null;
        if (!TextUtils.isEmpty(cache)) {
            list = GsonUtils.toList(cache, new TypeToken<List<ComuSendUpload>>() {
            });
        }
        if (list == null) {
            list = new ArrayList<ComuSendUpload>();
        }
        boolean isDelete = false;
        // Walks backwards so that removing index i does not shift entries that have not been
        // visited yet.
        for (int i = list.size() - 1; i >= 0; i--) {
            ComuSendUpload comuSendUpload = list.get(i);
            ComuSendCache comuSendCache = CacheDBHelper.getCache(String.valueOf(comuSendUpload.getKeyid()), ComuSendCache.class);
            if (comuSendCache != null) {
                comuSendUpload.mSetCache(comuSendCache);
            } else {
                if (isDeleteCache) {
                    // Only on request: deletes the entry's preview files and posts the removal
                    // event.
                    comuSendUpload.deleteCache();
                }
                list.remove(i);
                isDelete = true;
            }
        }
        // Writes the list back only when something was dropped, so a read with no stale entries
        // stores nothing.
        if (isDelete) {
            saveUploads(list);
        }
        return list;
    }

    /**
     * Loads the queue without deleting files. The first entry with this keyid and a loaded draft
     * decides the result: it is returned for draft status 1, 2 or 4 (ready, waiting, failed), and
     * status 3 or 5 gives null without searching further.
     */
    public static synchronized ComuSendUpload getUploadById(long id) {
        List<ComuSendUpload> list = getUploads(false);
        if (list == null || list.size() == 0) {
            return null;
        }
        for (ComuSendUpload upload : list) {
            if (upload.getKeyid() == id && upload.mGetCache() != null) {
                switch (upload.mGetCache().getStatus()) {
                    case ComuSendUpload.STATUS_READY:
                    case ComuSendUpload.STATUS_WAIT:
                    case ComuSendUpload.STATUS_ERROR:
                        return upload;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * 添加并启动上传
     */
    public static void addAndStartUploadServer(Context context, ComuSendCache cache) {
        // This timestamp becomes both the new entry's keyid and the id handed to CService.
        cache.setPostTime(System.currentTimeMillis());
        List<ComuSendUpload> uploads = getUploads(false);
        ComuSendUpload upload = new ComuSendUpload();
        upload.setKeyid(cache.getPostTime());
        upload.mSetCache(cache);
        uploads.add(upload);
        // The entry's draft and the updated list are both stored before addTask is called, so a
        // record for that key already exists by then.
        upload.saveCache();
        saveUploads(uploads);
        //清除缓存
        cache.delete();
        //===================================
        startUploadServer(context, cache);

        EventBus.getDefault().post(new ComuEventBus((byte) 13).setUpload(upload));
    }

    /**
     * 启动上传
     */
    public static void startUploadServer(Context context, ComuSendCache cache) {
        CService.addTask(cache.getPostTime());
    }


}
