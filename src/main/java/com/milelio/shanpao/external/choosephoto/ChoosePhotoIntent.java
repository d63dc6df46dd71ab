/*
 * Builds the intent that opens the photo chooser, ChoosePhotoActivity by default or a given class.
 * The setters only store values on the object and return it for chaining. handleData copies them
 * into extras when a startActivity method runs, so settings changed after launch are not sent. The
 * three startActivity overloads differ only in whether an activity, a support fragment or a
 * platform fragment receives the result.
 */
package com.milelio.shanpao.external.choosephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ChoosePhotoIntent extends Intent {

    private int maxImageSize = 1;//最大允许选择图片数
    private boolean isShowGif = false;//是否显示GIF图片
    private boolean isShowVideo = false;//是否显示视频
    private boolean isShowCamera = false;//是否显示相机
    /**
     * gtype and gid are sent only as a pair, and only when both are positive.
     */
    private int gtype;
    private int gid;
    private String mCacheDir;
    private boolean isShowVideoFooter = false;

    public ChoosePhotoIntent(Context packageContext) {
        super(packageContext, ChoosePhotoActivity.class);
    }

    public ChoosePhotoIntent(Context packageContext, Class mClass) {
        super(packageContext, mClass);
    }

    public ChoosePhotoIntent setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
        return this;
    }

    public ChoosePhotoIntent setShowGif(boolean showGif) {
        isShowGif = showGif;
        return this;
    }

    public ChoosePhotoIntent setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
        return this;
    }

    public ChoosePhotoIntent setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
        return this;
    }

    public ChoosePhotoIntent setGtype(int gtype) {
        this.gtype = gtype;
        return this;
    }

    public ChoosePhotoIntent setGid(int gid) {
        this.gid = gid;
        return this;
    }

    public ChoosePhotoIntent setCacheDir(String mCacheDir) {
        this.mCacheDir = mCacheDir;
        return this;
    }

    public ChoosePhotoIntent setVideoFooter(boolean videoFooter) {
        isShowVideoFooter = videoFooter;
        return this;
    }

    private void handleData() {
        // Each call writes the same keys again, so launching twice sends the latest values.
        this.putExtra("filecount", maxImageSize);
        this.putExtra("showgif", isShowGif);
        this.putExtra("showvideo", isShowVideo);
        this.putExtra("showcamera", isShowCamera);
        this.putExtra("cachedir", mCacheDir);
        this.putExtra("videofooter", isShowVideoFooter);
        // Example: gtype 2 with gid 0 sends neither extra, so the receiver finds both absent.
        if (gtype > 0 && gid > 0) {
            this.putExtra("gtype", gtype);
            this.putExtra("gid", gid);
        }
    }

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
