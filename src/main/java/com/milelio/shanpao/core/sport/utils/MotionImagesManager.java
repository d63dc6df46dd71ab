/*
 * Uploads the photos taken during one motion record and then links them to that record on the
 * server. getInstance keeps one manager per user and motion key in a static map. sendMotionImages
 * picks the photos in a CameraUploadManager that have no file id yet and starts upload. upload
 * posts them through PostPicsUtils, writes each returned file id back into its camera bean, and
 * when done calls syncMotionImages with every photo's id, position and time. Success marks the
 * camera list synced, saves it and posts an ImageFinshedEvent on EventBus; failures and completion
 * remove the manager from the map.
 */
package com.milelio.shanpao.core.sport.utils;

import android.content.Context;
import android.text.TextUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.PostPicsUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.model.request.AddMotionPhotosRequestBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.CameraUploadManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MotionImagesManager {
    /**
     * Set when upload starts and cleared only in the two upload failure callbacks, so after a
     * successful upload this instance ignores further sendMotionImages calls.
     */
    private boolean isUploading = false;

    private int motionID;
    private boolean riding;
    private String onlyNum;
    private String savedCode;

    private CameraUploadManager picMger;
    private PostPicsUtils picsUtils = new PostPicsUtils(false);

    private List<CameraUploadBean> files;
    private List<String> images;

    private Context context;

    /**
     * The key is user id and motion id joined as text with a separator: user 12 and motion 345 give "12_345".
     */
    private static HashMap<String, MotionImagesManager> hashMap = new HashMap<String, MotionImagesManager>();

    /**
     * savedCode is the map key this instance is stored under; destorySelf uses it, and a null or
     * empty code leaves the map untouched.
     */
    public MotionImagesManager(Context context, String savedCode) {
        this.context = context;
        this.savedCode = savedCode;
    }

    /**
     * Returns at once while an upload is running. Otherwise it overwrites the motion id, riding
     * flag, onlyNum and camera manager, and empties the pending lists even when it then stops
     * because the camera list is already synced or empty.
     */
    public void sendMotionImages(int motionID, boolean riding, String onlyNum, CameraUploadManager picMger) {
        if (isUploading) {
            return;
        }
        this.motionID = motionID;
        this.riding = riding;
        this.onlyNum = onlyNum;
        this.picMger = picMger;

        images = new ArrayList<String>();
        files = new ArrayList<CameraUploadBean>();

        if (picMger.getResponse().is_sync() || picMger.size() == 0) {
            return;
        }

        List<CameraUploadBean> tempFiles = picMger.getFiles();
        for (CameraUploadBean bean : tempFiles) {
            // A file id of 0 marks a photo not uploaded yet. images and files are filled in the
            // same order, so index i in one matches index i in the other, which onSuccess relies
            // on through position.
            if (bean.getFile_id() == 0) {
                images.add(bean.getPic_path());
                files.add(bean);
            }
        }
        upload();
    }

    private void upload() {
        if (isUploading) {
            return;
        }
        isUploading = true;
        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("motion/");
        fileRequest.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        fileRequest.setToken(ShanPaoApplication.sUserInfo.getUser_token());
        picsUtils.postPics(context, images, fileRequest, 150, 150, new PostPicsUtils.PostPicCallBack() {

            @Override
            public boolean doTranslate(List<String> pic_urls) {
                return true;
            }

            @Override
            public boolean doContinue() {
                return true;
            }

            @Override
            public void doUploaded(List<Integer> pic_urls) {
                // Built from every file in the camera manager, not only this pass's uploads, so
                // photos given ids in earlier passes are included too.
                List<MotionPhoto> motionPhotoList = new ArrayList<MotionPhoto>();
                List<CameraUploadBean> photos = picMger.getFiles();
                for (CameraUploadBean cameraUploadBean : photos) {
                    MotionPhoto motionPhoto = new MotionPhoto();
                    motionPhoto.setLat(cameraUploadBean.getLat());
                    motionPhoto.setLon(cameraUploadBean.getLon());
                    motionPhoto.setTime(cameraUploadBean.getTime());
                    motionPhoto.setPhoto_id(cameraUploadBean.getFile_id());
                    motionPhotoList.add(motionPhoto);
                }
                syncMotionImages(motionPhotoList);
                // Removes the map entry right after the sync request is sent, before its reply;
                // the sync callbacks then find no entry to remove.
                destorySelf();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isUploading = false;
                destorySelf();
            }

            @Override
            public void onSuccess(FileUploadResponse response, String responseString, int position) {
                // position indexes files; every data entry in the response is written into that
                // one bean, so with several entries the last one's id and url remain. The camera
                // list is saved after each write.
                List<FileUploadResponse.DataEntity> photos = response.getData();
                for (FileUploadResponse.DataEntity item : photos) {
                    Photo photo = new Photo();
                    photo.setPhoto_id(item.getFile_id());
                    photo.setPhoto_src(item.getFile_url());
                    photo.setMotionID(motionID);
                    photo.setRiding(riding);

                    CameraUploadBean cameraUploadBean = files.get(position);
                    cameraUploadBean.setFile_id(item.getFile_id());
                    cameraUploadBean.setFile_url(item.getFile_url());
                    picMger.saveFiles();
                }
            }

            @Override
            public void onErrCode(String errorNo, String errorMsg) {
                isUploading = false;
                destorySelf();
            }
        });
    }

    private void syncMotionImages(List<MotionPhoto> motionPhotoList) {
        AddMotionPhotosRequestBean request = new AddMotionPhotosRequestBean();
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        // Record type sent with the photo list: 2 when riding, 1 otherwise, with main_id as the
        // motion id.
        request.setType(riding ? 2 : 1);
        request.setMain_id(motionID);
        request.setPhoto_ids(motionPhotoList);
        Request.post(ShanPaoApplication.getInstance(), request, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                destorySelf();
            }

            @Override
            public void onSuccess(final Object responseObject, String responseString) {
                // With is_sync set and saved, later sendMotionImages calls for this camera list
                // return before uploading anything.
                picMger.getResponse().setIs_sync(true);
                picMger.saveFiles();
                ImageFinshedEvent event = new ImageFinshedEvent();
                event.motionID = motionID;
                EventBus.getDefault().post(event);
                destorySelf();
            }

            @Override
            public void onErrCode(String errorNo, String errorMsg) {
                destorySelf();
            }
        });
    }

    private void destorySelf() {
        // Dropping the entry lets the next getInstance for the same user and motion create a fresh
        // manager.
        if (!TextUtils.isEmpty(savedCode)) {
            MotionImagesManager instance = hashMap.get(savedCode);
            hashMap.remove(savedCode);
        }
    }

    public static MotionImagesManager getInstance(Context context, int user_id, int motion_id) {

        String code = "" + user_id + "_" + motion_id;

        MotionImagesManager instance = hashMap.get(code);
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the static map does not
            // hold on to an Activity.
            instance = new MotionImagesManager(context.getApplicationContext(), code);
            hashMap.put(code, instance);
        }
        return instance;
    }

    /**
     * When posted from syncMotionImages only motionID is set; photo_id stays 0.
     */
    public static class ImageFinshedEvent {
        public int photo_id;
        public Integer motionID;
    }


}
