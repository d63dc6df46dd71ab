/*
 * Uploads the draft's video and its cover image and stores the results in the shared cache, where
 * CDynamic later reads them. execute() skips the work when there is no video or when cloud_vid is
 * already set; otherwise it uploads the thumbnail synchronously and then requests a cloud token
 * asynchronously. The token callback initializes the cloud SDK, registers the upload listener and
 * starts the upload, and each outcome ends in finish() from a callback rather than from execute().
 * Error code 230 goes back to the token request, which uploads the thumbnail again.
 */
package com.milelio.shanpao.ui.community.send.service;

import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.external.choosephoto.ListMediaUtils;
import com.milelio.shanpao.external.choosephoto.MediaInfo;
import com.milelio.shanpao.external.ugcvideo.meicamera.TimelineRepository;
import com.milelio.shanpao.external.ugcvideo.request.MiguCloudTokenRequest;
import com.milelio.shanpao.external.ugcvideo.response.CloudTokenResponse;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;
import com.zendarel.migudemand.MiguCloud;
import com.zendarel.migudemand.UploadListener;
import com.zendarel.migudemand.bean.param.UploadFileParams;
import com.zendarel.migudemand.bean.upload.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 咪咕云上传视频（带初始化）
 * */
public class CMiguCloudVideo extends COne {

    /**
     * Allows one re-initialization when the upload call reports error code 1, and is cleared after
     * that single retry.
     */
    private boolean secInit = true;
    /**
     * Set from the token reply and read by miguCloudInit() and by the upload callback; it stays
     * null until a token request succeeds.
     */
    private CloudTokenResponse cloudTokenRes;

    public CMiguCloudVideo(ComuSendUpload sendUpload) {
        super(sendUpload);
    }

    @Override
    public void execute() throws Exception {
        // An existing cloud_vid means an earlier run already uploaded the video, so the step ends
        // at once.
        if (comuSendCache.getVideo() == null || !TextUtils.isEmpty(comuSendCache.cloud_vid)) {
            finish();
            return;
        }
        // execute() returns as soon as the token request has started, and finish() comes later
        // from a callback.
        getMiguCloudToken();
    }

    /**
     * Every listener outcome ends in finish(), except error "230", which retries the upload with a
     * new token. A successful upload first stores the returned id in
     * cloud_vid and saves the cache, so a later run skips the upload.
     */
    private void getUploadListener(){
       UploadListener uploadListener = new UploadListener() {
            @Override
            public void progress(int i, UploadFileInfo uploadFileInfo) {
            }

            @Override
            public void finished(String s, UploadFileInfo uploadFileInfo) {
                comuSendCache.cloud_vid = s;
                sendUpload.saveCache();
                finish();
            }

            @Override
            public void canceled(UploadFileInfo uploadFileInfo, boolean b) {
                finish();
            }

            @Override
            public void error(String s, UploadFileInfo uploadFileInfo) {
                // Error "230" requests a new token instead of finishing. Any exception from
                // that request is only printed, and the task then finishes.
                if ("230".equals(s)) {
                    try {
                        getMiguCloudToken();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        };
        MiguCloud.getInstance().setUploadListener(uploadListener);
    }

    private void getMiguCloudToken() throws Exception {
        // With no cache, no video or no file path, this method does nothing.
        if (comuSendCache != null && comuSendCache.getVideo() != null
                && comuSendCache.getVideo().path != null) {
            // The thumbnail upload runs before the token request and can throw; its exception
            // leaves this method before any token is requested.
            postVideoThumb(comuSendCache.getVideo());
            MiguCloudTokenRequest request = new MiguCloudTokenRequest();
            request.action = "token";
            request.post(new ResCallBack<CloudTokenResponse>() {
                @Override
                public void onSuccess(CloudTokenResponse response, String originRes) {
                    // The token is stored before init because miguCloudInit() and the upload
                    // callback both read this field.
                    cloudTokenRes = response;
                    miguCloudInit();
                }

                // A server error code or a failed HTTP call ends the step without uploading.
                @Override
                public void onErrCode(String errCode, String msg) {
                    finish();
                }

                @Override
                public void onFailure(int httpCode, String errMsg, Throwable error) {
                    finish();
                }
            });
        }
    }

    /** 上传视频 */
    private void uploadVideo(String uid) {
        UploadFileParams params = new UploadFileParams();
        params.setUserId(uid);
        // The file path and name come from the cached video; the other upload fields are fixed
        // values, and all five callback URLs use the same NetworkConfig address.
        params.setFilepath(comuSendCache.getVideo().path);
        params.setFilename(comuSendCache.getVideo().fullName);
        params.setTitle("示例运动UGC视频");
        params.setTag("tag");
        params.setDesc("示例运动UGC视频");
        params.setTransVersion("0,1,2,3,4");
        params.setCbFinishUrl(NetworkConfig.getMiguCloudVideoUrl());
        params.setCbUploadUrl(NetworkConfig.getMiguCloudVideoUrl());
        params.setCbTransUrl(NetworkConfig.getMiguCloudVideoUrl());
        params.setCbReviewUrl(NetworkConfig.getMiguCloudVideoUrl());
        params.setCbCtrlUrl(NetworkConfig.getMiguCloudVideoUrl());
        params.setCatalogId("0-1499067284226-1516026272631");
        CMiguCloudVideo video = this;
        // Only error code 1 is handled here: with a token stored and secInit still true, init runs
        // again and starts a second upload, and any later code 1 report is ignored.
        MiguCloud.getInstance().uploadVideo(params, errorCode -> {
            if (errorCode == 1) {
                if (video.cloudTokenRes != null && video.secInit) {
                    video.miguCloudInit();
                    video.secInit = false;
                }
            }
        });
    }

    private void miguCloudInit() {

        // Requires uid and atoken. If init with atoken fails, init is tried again with ftoken. The
        // listener is registered before each upload starts. If both attempts fail, nothing is
        // uploaded and the task finishes.
        if (cloudTokenRes != null && cloudTokenRes.atoken != null && cloudTokenRes.uid != null) {
            if(!MiguCloud.getInstance().init(AppUtils.getContext(), cloudTokenRes.uid, cloudTokenRes.atoken)){
                if( MiguCloud.getInstance().init(AppUtils.getContext(), cloudTokenRes.uid, cloudTokenRes.ftoken)){
                    getUploadListener();
                    uploadVideo(cloudTokenRes.uid);
                    return;
                }
            }else{
                getUploadListener();
                uploadVideo(cloudTokenRes.uid);
                return;
            }
        }
        finish();
    }

    /**
     * 上传视频封面
     */
    private void postVideoThumb(MediaInfo video) throws Exception {
        // The thumbnail goes under the thumb/ prefix along with the signed-in user's id and token.
        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("thumb/");
        fileRequest.setUser_id(UserInfo.get().getUser_id());
        fileRequest.setToken(UserInfo.get().getUser_token());

        List<String> list = new ArrayList<>();

        TimelineRepository repository = SPRepository.get(TimelineRepository.class);
        repository.register();
        // The cover source is chosen in order: video.thumb if it is set, else the repository's
        // cover path, else a thumbnail generated from the video file.
        if (TextUtils.isEmpty(video.thumb)) {
            if (TextUtils.isEmpty(repository.getCoverPath())) {
                String picPath = ListMediaUtils.getVideoThumbPath(ShanPaoApplication.getInstance(),
                        StaticVariable.TEMP_VIDEO_PATH, video.path, comuSendCache.getVideo().size, comuSendCache.getVideo().time);
                list.add(picPath);
            } else {
                list.add(repository.getCoverPath());
            }
        } else {
            list.add(video.thumb);
        }

        // A null upload reply throws; otherwise the first returned file id becomes
        // TargetVideoThumbID, which CDynamic sends as videoPicId, and the cache is then saved.
        FileUploadResponse response = Request.uploadSync(fileRequest, list);
        if (response == null) {
            throw new Exception("视频缩略图上传出错");
        }
        comuSendCache.setTargetVideoThumbID(response.getData().get(0).getFile_id());
        sendUpload.saveCache();
    }
}
