/*
 * Builds the launch intent for the photo chooser. The setters store options in fields and return
 * this so calls can be chained. Each startActivity overload first copies the options into extras,
 * then starts the target activity for a result. Options set after the start call therefore do not
 * reach that launch.
 */
package com.milelio.shanpao.external.choosephotoforavater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ChoosePhotoForAvaterIntent extends Intent {

    /**
     * Defaults: at most one item, with GIF, video, camera and video footer all turned off.
     */
    private int maxImageSize = 1;
    private boolean isShowGif = false;
    private boolean isShowVideo = false;
    private boolean isShowCamera = false;



    /**
     * Sent only when both are above zero; zero, the default, or any negative value leaves both out
     * of the extras.
     */
    private int gtype,gid;
    private String mCacheDir;

    private boolean isShowVideoFooter = false;

    public ChoosePhotoForAvaterIntent(Context packageContext) {
        super(packageContext, ChoosePhotoForAvaterActivity.class);
    }

    /**
     * Lets a different activity class receive the same extras.
     */
    public ChoosePhotoForAvaterIntent(Context packageContext, Class cls) {
        super(packageContext, cls);
    }

    /**
     * 可选择图片的最大数量
     * @param max
     * @return
     */
    public ChoosePhotoForAvaterIntent setMaxImageSize(int max) {
        this.maxImageSize = max;
        return this;
    }

    /**
     * 是否支持显示gif
     * @param showGif
     * @return
     */
    public ChoosePhotoForAvaterIntent setShowGif(boolean showGif) {
        this.isShowGif = showGif;
        return this;
    }

    /**
     * 是否支持显示视频
     * @param showVideo
     * @return
     */
    public ChoosePhotoForAvaterIntent setShowVideo(boolean showVideo) {
        this.isShowVideo = showVideo;
        return this;
    }

    /**
     * 是否支持拍照
     * @param showCamera
     * @return
     */
    public ChoosePhotoForAvaterIntent setShowCamera(boolean showCamera) {
        this.isShowCamera = showCamera;
        return this;
    }


    public ChoosePhotoForAvaterIntent setGtype (int gtype){
        this.gtype = gtype;
        return this;
    }

    public ChoosePhotoForAvaterIntent setGid (int gid){
        this.gid = gid;
        return this;
    }



    public ChoosePhotoForAvaterIntent setCacheDir(String dir) {
        this.mCacheDir = dir;
        return this;
    }

    public ChoosePhotoForAvaterIntent setVideoFooter(boolean status) {
        this.isShowVideoFooter = status;
        return this;
    }

    private void handleData() {
        putExtra("filecount", maxImageSize);
        putExtra("showgif", isShowGif);
        putExtra("showvideo", isShowVideo);
        putExtra("showcamera", isShowCamera);
        // Null when setCacheDir was never called.
        putExtra("cachedir", mCacheDir);
        putExtra("videofooter", isShowVideoFooter);
        // Both values are needed together; if only one is set, neither is sent.
        if (gtype > 0 && gid > 0) {
            putExtra("gtype", gtype);
            putExtra("gid", gid);
        }
    }

    /**
     * The Activity, support Fragment and platform Fragment overloads behave the same; the request
     * code comes back to the caller's onActivityResult.
     */
    public void startActivity(Activity activity, int requestCode) {
        handleData();
        activity.startActivityForResult(this, requestCode);
    }

    public void startActivity(Fragment fragment, int requestCode) {
        handleData();
        fragment.startActivityForResult(this, requestCode);
    }
     public void startActivity(android.app.Fragment fragment, int requestCode) {
        handleData();
        fragment.startActivityForResult(this, requestCode);
    }

}
