/*
 * Uploads a motion's camera photos that have no server file id yet, then registers the motion's
 * whole photo list with the server and announces completion on EventBus. Callers get an instance
 * from getInstance, keyed by user and motion, and call sendMotionImages, which filters the
 * CameraUploadManager beans and starts upload. Per-photo results are written back into those
 * beans. Once all photos are uploaded, syncMotionImages posts the photo list. The static map holds
 * live instances, and each callback path that ends the work removes this instance from it.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import com.milelio.shanpao.model.request.AddMotionPhotosRequestBean;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运动图片上传
 */
public class MotionImagesManager {

    private PostPicsUtils picsUtils = new PostPicsUtils(false);
    /**
     * Paths to upload, kept in step with files, so index i of images is the picture of
     * files.get(i).
     */
    private List<String> images;
    /**
     * Beans being uploaded. onSuccess finds the bean for a result through the callback's position.
     */
    private List<CameraUploadBean> files;
    private Context context;
    private long motionID;
    private CameraUploadManager picMger;
    private String onlyNum;
    private int runType;
    /**
     * Stops a second sendMotionImages or upload call while a transfer is running. It is set back
     * to false only in the failure and error-code callbacks.
     */
    private boolean isUploading=false;
    /**
     * Key of this instance in hashMap. When it is empty, destorySelf leaves the map untouched.
     */
    private String savedCode;


    public MotionImagesManager(Context context,String savedCode) {
        this.context = context;
        this.savedCode=savedCode;
    }


    /**
     * 发送运动照片
     *
     * @param motionID
     */
    public void sendMotionImages(long motionID, int run_type, String onlyNum, CameraUploadManager picMger) {

        // Returns without touching the current lists, so the running transfer keeps its own data.
        if(isUploading){
            return;
        }
        this.motionID = motionID;
        this.runType = run_type;
        this.onlyNum = onlyNum;
        this.picMger = picMger;
        images = new ArrayList<>();
        files = new ArrayList<>();

        // Nothing is sent when the response is already marked synced or there are no photos.
        if (!picMger.getResponse().is_sync() && picMger.size() != 0) {
            List<CameraUploadBean> tempFiles = picMger.getFiles();
            for (CameraUploadBean bean : tempFiles) {
                // A nonzero fileId means the photo was stored by an earlier upload, so only new
                // photos are sent.
                if (bean.fileId != 0)
                    continue;
                images.add(bean.picPath);
                files.add(bean);
            }
            upload();
        }
    }

    private void upload() {


        if(isUploading){
            return ;
        }
        isUploading=true;
        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("motion/");
        UserInfo info = UserInfo.get();
        fileRequest.setUser_id(info.getUser_id());
        fileRequest.setToken(info.getUser_token());
        picsUtils.postPics(context, images, fileRequest, 150, 150, new PostPicsUtils.PostPicCallBack() {

            @Override
            public boolean doTranslate(List<String> imgPaths) {
                return true;
            }

            @Override
            public boolean doContinue() {
                return true;
            }

            @Override
            public void doUploaded(List<Integer> ids) {
                List<MotionPhoto> motionPhotoList = new ArrayList<>();
                List<CameraUploadBean> photos = picMger.getFiles();
                for (CameraUploadBean bean : photos) {
                    MotionPhoto motionPhoto = new MotionPhoto();
                    motionPhoto.setLat(bean.lat);
                    motionPhoto.setLon((bean.lon));
                    motionPhoto.setTime(bean.getTime());
                    motionPhoto.setPhoto_id(bean.fileId);
                    motionPhotoList.add(motionPhoto);
                }
                syncMotionImages(motionPhotoList);
                destorySelf();
            }

            @Override
            public void onFailure(int position, String error, Throwable t) {
                isUploading=false;
                destorySelf();
            }

            @Override
            public void onSuccess(FileUploadResponse data, String result, int positon) {

                for (FileUploadResponse.DataEntity entity : data.getData()) {
                    Photo photo = new Photo();
                    photo.photoId = entity.getFile_id();
                    photo.photoSrc = entity.getFile_url();
                    photo.motionID = (int) motionID;
                    photo.isRiding = runType;
                    CameraUploadBean bean = files.get(positon);
                    bean.fileId = entity.getFile_id();
                    bean.fileUrl = entity.getFile_url();
                    picMger.saveFiles();


                }
            }

            @Override
            public void onErrCode(String errorCode, String errStr) {
                isUploading=false;
                destorySelf();

            }
        });
    }

    //同步图片
    private void syncMotionImages(List<MotionPhoto> photos) {

        AddMotionPhotosRequestBean bean = new AddMotionPhotosRequestBean();
        // Only run types 1, 2 and 6 set the request type. For example, runType 2 gives type 2,
        // while any other value leaves type unassigned here.
        switch (runType) {
            case 1:
                bean.type = 1;
                break;
            case 2:
                bean.type = 2;
                break;
            case 6:
                bean.type = 6;
                break;
        }
        bean.main_id = motionID;
        bean.photo_ids = photos;
        bean.post(new ResCallBack() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                destorySelf();
            }

            @Override
            public void onSuccess(Object o, String result) {
                // Marking the response synced makes a later sendMotionImages for this manager
                // return without uploading.
                picMger.getResponse().setIs_sync(true);
                picMger.saveFiles();
                ImageFinshedEvent event = new ImageFinshedEvent();
                event.motionID=motionID;
                EventBus.getDefault().post(event);

                destorySelf();
            }

            @Override
            public void onErrCode(String s, String s1) {
                destorySelf();
            }
        });
    }


    /**
     * Removing the key means the next getInstance with the same user and motion builds a fresh
     * instance.
     */
    private void destorySelf(){
        if(!TextUtils.isEmpty(savedCode)){
            MotionImagesManager manager = hashMap.get(savedCode);
            hashMap.remove(savedCode);
        }
    }

    /**
     * Posted after a successful sync. Only motionID is filled in by this class.
     */
    public static class ImageFinshedEvent{
        public int photo_id;
        public Long motionID;
    }

    //==================单例=================================
    private static HashMap<String,MotionImagesManager> hashMap=new HashMap<>();

    /**
     * Returns the existing instance for the key, or creates and stores one that holds the
     * application context instead of the given context.
     */
    public static MotionImagesManager getInstance(Context context, int userId,long motionID) {
        // The key is the two numbers joined as text with a separator, e.g. userId 12 and motionID
        // 345 give "12_345".
        String saveCode="" + userId+"_"+motionID;
        MotionImagesManager mger = hashMap.get(saveCode);
        if (mger == null) {
            mger = new MotionImagesManager(context.getApplicationContext(),saveCode);
            hashMap.put(saveCode,mger);
        }
        return mger;
    }
    //==================单例=================================

}
