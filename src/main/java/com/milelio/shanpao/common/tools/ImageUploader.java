/*
 * Prepares a list of local images and uploads them in one synchronous request on a background
 * thread, reporting through a ResCallBack. upload() removes duplicate paths, converts every
 * non-GIF into a temporary PNG via PostPicsUtils, and hands the resulting list to
 * batchUploadImage. That method sends the list with the current user's id and token, calls the
 * callback on the worker thread, and passes each local path with its returned URL and a 400x400
 * thumbnail path to BitmapCache.displayCache. getUploadedImagePathList returns null until an
 * upload has succeeded.
 */
package com.milelio.shanpao.common.tools;

import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ListUtils;
import cn.zendarel.library.image.BitmapCache;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUploader {
    /**
     * Created on the first upload() call and reused by later calls on the same instance.
     */
    private ExecutorService mExecutorService;
    private List<String> mRawImagePathList;
    private List<String> mUploadedImagePathList;
    private ResCallBack<FileUploadResponse> mCallback;

    public ImageUploader(List<String> rawImagePathList, ResCallBack<FileUploadResponse> callback) {
        this.mRawImagePathList = rawImagePathList;
        mCallback = callback;
    }

    public void upload() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty input ends the task silently, without any callback.
                if (mRawImagePathList == null || mRawImagePathList.isEmpty())
                    return;

                List<String> imageList = ListUtils.removeDuplicateWithOrder(mRawImagePathList);

                for (int i = 0; i < imageList.size(); i++) {
                    String oneImage = imageList.get(i);
                    // GIFs are matched case-insensitively, so A.GIF is also skipped, and are
                    // uploaded as given.
                    if (!oneImage.toLowerCase().endsWith(".gif")) {
                        // The converted file is named after the current millisecond, for example
                        // TEMP_PATH/123.png.
                        String outputPath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".png";
                        // When conversion succeeds the entry is replaced by the PNG if it exists,
                        // otherwise dropped, and i-- keeps the index on the element that moved
                        // into the removed slot; when translatePic returns false the original path
                        // stays.
                        if (PostPicsUtils.translatePic(oneImage, outputPath)) {
                            if (TextUtils.isEmpty(outputPath) || !new File(outputPath).exists())
                                imageList.remove(i--);
                            else
                                imageList.set(i, outputPath);
                        }
                    }
                }

                batchUploadImage(imageList);
            }
        });
    }

    public List<String> getUploadedImagePathList() {
        return mUploadedImagePathList;
    }

    /**
     * Runs on the executor thread and blocks on Request.uploadSync; a list emptied by conversion
     * sends no request and calls no callback.
     */
    private void batchUploadImage(List<String> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            return;
        }

        FileUploadRequest request = new FileUploadRequest();
        request.setPrefix("circle/");
        UserInfo userInfo = UserInfo.get();
        request.setUser_id(userInfo.getUser_id());
        request.setToken(userInfo.getUser_token());

        FileUploadResponse response = null;
        try {
            response = Request.uploadSync(request, imageList);
            // Set only when uploadSync returns without throwing; an exception goes to onFailure
            // with code 0 and an empty message, and response stays null, so the cache step is
            // skipped.
            mUploadedImagePathList = imageList;
            if (mCallback != null)
                mCallback.onSuccess(response, GsonUtils.toString(response));
        } catch (Exception e) {
            if (mCallback != null)
                mCallback.onFailure(0, "", e);
        }

        if (response == null)
            return;
        List<FileUploadResponse.DataEntity> dataEntityList = response.getData();
        if (dataEntityList != null && !dataEntityList.isEmpty()) {
            // Pairs the i-th response entry with the i-th uploaded path, so the server's list must
            // match imageList in order and be no longer than it.
            for (int i = 0, size = dataEntityList.size(); i < size; i++) {
                FileUploadResponse.DataEntity dataEntity = dataEntityList.get(i);
                BitmapCache.displayCache(imageList.get(i), DisplayUtil.getThumbnailPath(dataEntity.getFile_url(), 400, 400));
                BitmapCache.displayCache(imageList.get(i), dataEntity.getFile_url());
            }
        }
    }
}
