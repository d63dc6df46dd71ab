/*
 * Obtains one image, either from a camera app (falling back to the in-app Item_Camera activity) or
 * from a single-selection photo picker, then shrinks and rotates it and writes the result to one
 * output file. The host activity must pass its onActivityResult calls on to this helper's
 * onActivityResult, which matches the two request codes and reports the saved path, or null on
 * failure, to the listener. The output path is fixed at construction, so every pick made through
 * the same helper overwrites the same file.
 */
package com.milelio.shanpao.common.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.image.BitmapTool;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.camera2.Item_Camera;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片工具类
 * <p/>
 * 调用launchCamera()或launchPhoto()后，需在Activity的onActivityResult()中调用onActivityResult()
 */
public class GetPictureHelper {

    /**
     * The host activity's own request codes must not be 10000 or 10001, because onActivityResult
     * claims both of them.
     */
    static final int REQUEST_CODE_CAMERA = 10000;
    static final int REQUEST_CODE_PHOTO = REQUEST_CODE_CAMERA + 1;


    //目标文件
    private String outputPath;
    /**
     * Size bound passed to both BitmapTool.decodeBitmap and rotateScaleBitmap; BitmapTool decides
     * how it is applied.
     */
    private int outputSize = 700;
    /**
     * Must be non-null, since onActivityResult calls it without a check, including inside the
     * catch blocks.
     */
    private OnGetPictureListener listener;

    public GetPictureHelper(OnGetPictureListener listener) {
        this(listener, null);
    }

    public GetPictureHelper(OnGetPictureListener listener, String path) {
        this.listener = listener;
        this.outputPath = path;
        if (TextUtils.isEmpty(outputPath)) {
            // With no path given, a timestamped name under TEMP_PATH with no extension is used; a
            // call at millisecond 123 gives TEMP_PATH/get_picture_123.
            this.outputPath = StaticVariable.TEMP_PATH + File.separator + "get_picture_" + System.currentTimeMillis();
        }
    }

    /**
     * 调出系统相机，没有系统相机时使用内置相机
     */
    @NeedPermission(permissions = Manifest.permission.CAMERA,
            deniedBtnResId = R.string.ison_get_permissons_cancel,
            deniedMsgResId = R.string.ison_permissons_camera_for_android_m,
            needGotoSetting = true)
    public void launchCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo straight to outputPath; onActivityResult later
        // reads that file, deletes it and saves the scaled version under the same name.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        intent.putExtra("orientation", 0);
        // resolveActivity returns null when no installed app handles image capture; the fallback
        // uses the same output extra and request code, so the result is handled identically.
        if (null != intent.resolveActivity(activity.getPackageManager())) {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            Intent camera = new Intent(activity, Item_Camera.class);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
            activity.startActivityForResult(camera, REQUEST_CODE_CAMERA);
        }
    }


    /**
     * The picked file itself is left untouched; only a scaled copy is written to outputPath.
     */
    public void launchPhoto(Activity activity) {
        Intent intent = new Intent(activity, ChoosePhotoActivity.class);
        intent.putExtra("filecount", 1);
        activity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * Returns true for either of this helper's request codes even when the user cancelled, in
     * which case the listener is not called; other codes return false so the host can handle them.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_CAMERA == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                try {
                    // Decoding and rotating happen before the delete, so the camera's original
                    // file is removed only once its pixels are in memory; any exception in
                    // decoding, rotation or saving reports null.
                    Bitmap smallmap = BitmapTool.decodeBitmap(outputSize, outputPath);
                    Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(BitmapTool.readPictureDegree(outputPath), outputSize, smallmap);
                    File f = new File(outputPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    BitmapTool.saveBitmap(newSmallmap, outputPath);
                    listener.onGetPicture(outputPath);
                } catch (Exception e) {
                    listener.onGetPicture(null);
                }
            }
            return true;
        } else if (REQUEST_CODE_PHOTO == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                ArrayList<String> list = data.getStringArrayListExtra("choose_images");
                // Only exactly one returned path is accepted; an empty or longer list produces no
                // listener call, while the method still returns true.
                if (null != list && list.size() == 1) {
                    try {
                        String path = list.get(0);
                        Bitmap smallmap = BitmapTool.decodeBitmap(outputSize, path);
                        Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(BitmapTool.readPictureDegree(path), outputSize, smallmap);
                        File f = new File(outputPath);
                        if (f.exists()) {
                            f.delete();
                        }
                        BitmapTool.saveBitmap(newSmallmap, outputPath);
                        listener.onGetPicture(outputPath);
                    } catch (Exception e) {
                        listener.onGetPicture(null);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public interface OnGetPictureListener {
        void onGetPicture(String path);
    }
}
