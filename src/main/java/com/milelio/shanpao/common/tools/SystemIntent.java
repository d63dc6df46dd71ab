/*
 * Static helpers that start pickers, cameras and the app's own photo screens for a result, plus a
 * media-scan broadcast and picture conversion for upload. Each picker or camera method builds an
 * Intent, adds its extras and calls startActivityForResult with the caller's request code, so the
 * result comes back to the caller's onActivityResult. Activity and Fragment overloads do the same
 * work. The Fragment versions take their context from getActivity() but start from the fragment
 * itself, so the result reaches the fragment rather than its host. Every method that takes an
 * Activity or Fragment first returns silently when it is null or, for a fragment, detached, except
 * the two openFiles methods, which have no such check.
 */
package com.milelio.shanpao.common.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net2.PostPicsUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.camera2.Item_Camera;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity;
import com.milelio.shanpao.external.choosephotoforavater.ChoosePhotoForAvaterActivity;
import com.milelio.shanpao.ui.sportcamera.TuSdkCameraActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemIntent {

    /**
     * Four distinct request codes that callers can pass as request_code and match again in
     * onActivityResult.
     */
    public static final int REQCODE_CHOOSE_FILE = 0x1001;
    public static final int REQCODE_CHOOSE_PICS = 0x1002;
    public static final int REQCODE_CAMERA_NORMAL = 0x1003;
    public static final int REQCODE_CAMERA_SPORT = 0x1004;

    /**
     * Opens the system picker for one openable document. CATEGORY_OPENABLE limits the choice to
     * content that can be opened as a stream.
     */
    public static void openFiles(Activity activity, boolean ispic, int request_code) {

        // 构造Intent
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // 设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // ispic true limits the picker to images; false allows any MIME type.
        if (ispic) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
        }

        // Wrapping the intent in createChooser makes the user pick the handling app each time,
        // under the file_select title.
        activity.startActivityForResult(Intent.createChooser(intent, SportUtils.toString(R.string.file_select)), request_code);

    }

    /**
     * Same picker as openFiles, but the chooser is built by hand from ACTION_CHOOSER with
     * EXTRA_INTENT and EXTRA_TITLE instead of createChooser.
     */
    public static void openFilesAndroid5(Activity activity, boolean ispic, int request_code) {
        // 构造Intent
        Intent ii = new Intent(Intent.ACTION_GET_CONTENT);
        // 设置类型
        ii.addCategory(Intent.CATEGORY_OPENABLE);
        if (ispic) {
            ii.setType("image/*");
        } else {
            ii.setType("*/*");
        }

        Intent choose = new Intent(Intent.ACTION_CHOOSER);
        choose.putExtra(Intent.EXTRA_INTENT, ii);
        choose.putExtra(Intent.EXTRA_TITLE, SportUtils.toString(R.string.file_select));

        activity.startActivityForResult(choose, request_code);
    }

    /**
     * Takes one photo into picPath, using the system camera when one exists and the in-app
     * Item_Camera screen otherwise. Both paths pass the same EXTRA_OUTPUT, so the caller finds the
     * image at picPath either way.
     */
    public static void openCamera(Activity activity, String picPath, int request_code) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));

        intent.putExtra("orientation", 0);
        PackageManager pm = activity.getPackageManager();
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE.
        // Starting the intent then would fail, so that case takes the fallback branch.
        ComponentName ri = intent.resolveActivity(pm);
        if (ri != null) {
            activity.startActivityForResult(intent, request_code);
        } else {
            Intent itemCamere = new Intent(activity, Item_Camera.class);
            itemCamere.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
            activity.startActivityForResult(itemCamere, request_code);
        }
    }

    /**
     * Fragment twin of openCamera. The package manager comes from the host activity, but the
     * request is started from the fragment.
     */
    public static void openCamera(Fragment fragment, String picPath, int request_code) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));

        intent.putExtra("orientation", 0);
        PackageManager pm = fragment.getActivity().getPackageManager();
        ComponentName ri = intent.resolveActivity(pm);
        if (ri != null) {
            fragment.startActivityForResult(intent, request_code);
        } else {
            Intent itemCamere = new Intent(fragment.getActivity(), Item_Camera.class);
            itemCamere.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
            fragment.startActivityForResult(itemCamere, request_code);
        }
    }

    /**
     * Skips the system camera entirely and hands the target path to OpenCameraActivity under the
     * "cameraPath" key.
     */
    public static void openCameraActivity(Activity activity, String picPath, int request_code) {
        if (activity == null) {
            return;
        }
        Intent itemCamere = new Intent(activity, OpenCameraActivity.class);
        itemCamere.putExtra("cameraPath", picPath);
        activity.startActivityForResult(itemCamere, request_code);

    }

    public static void openCameraActivity(Fragment fragment, String picPath, int request_code) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent itemCamere = new Intent(fragment.getActivity(), OpenCameraActivity.class);
        itemCamere.putExtra("cameraPath", picPath);
        fragment.startActivityForResult(itemCamere, request_code);
    }

    /**
     * Starts TuSdkCameraActivity with the run id, the maximum count, a Serializable payload stored
     * under "camera_date", and the output directory, each under its own "camera_" key.
     */
    public static void openSportCamera(Activity activity, String mRunUUID, int max , Serializable request, String dir, int request_code) {
        if (activity == null) {
            return;
        }
        Intent itemCamere = new Intent(activity, TuSdkCameraActivity.class);
        itemCamere.putExtra("camera_run_id", mRunUUID);
        itemCamere.putExtra("camera_max", max);
        itemCamere.putExtra("camera_date", request);
        itemCamere.putExtra("camera_directory", dir);
        activity.startActivityForResult(itemCamere, request_code);
    }

    public static void openSportCamera(Fragment fragment, String mRunUUID, int max , Serializable request, String dir, int request_code) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent itemCamere = new Intent(fragment.getActivity(), TuSdkCameraActivity.class);
        itemCamere.putExtra("camera_run_id", mRunUUID);
        itemCamere.putExtra("camera_max", max);
        itemCamere.putExtra("camera_date", request);
        itemCamere.putExtra("camera_directory", dir);
        fragment.startActivityForResult(itemCamere, request_code);
    }

    /**
     * Opens the in-app multi-photo picker. max is passed as "filecount" for that screen to read.
     */
    public static void openPhotos(Activity activity, int max, int request_code) {
        if (activity == null) {
            return;
        }
        Intent intent_photo = new Intent(activity, ChoosePhotoActivity.class);
        intent_photo.putExtra("filecount", max);
        activity.startActivityForResult(intent_photo, request_code);

    }

    /**
     * Same as openPhotos, but opens the avatar-specific picker screen.
     */
    public static void openPhotosForAvater(Activity activity, int max, int request_code) {
        if (activity == null) {
            return;
        }
        Intent intent_photo = new Intent(activity, ChoosePhotoForAvaterActivity.class);
        intent_photo.putExtra("filecount", max);
        activity.startActivityForResult(intent_photo, request_code);

    }

    public static void openPhotos(Fragment fragment, int max, int request_code) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent_photo = new Intent(fragment.getActivity(), ChoosePhotoActivity.class);
        intent_photo.putExtra("filecount", max);
        fragment.startActivityForResult(intent_photo, request_code);
    }

    public static void openPhotosForAvater(Fragment fragment, int max, int request_code) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent_photo = new Intent(fragment.getActivity(), ChoosePhotoForAvaterActivity.class);
        intent_photo.putExtra("filecount", max);
        fragment.startActivityForResult(intent_photo, request_code);
    }

    /**
     * Asks the media scanner to index the file at picpath, so a new picture shows up in gallery
     * apps. Any exception, including the NullPointerException that new File throws for a null
     * path, is logged and swallowed.
     */
    public static void refreshCamera(Context context, String picpath) {
        try {
            Uri localUri = Uri.fromFile(new File(picpath));
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            context.sendBroadcast(localIntent);
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    /**
     * Scales and turns upright one picture for upload into newPath; false where that fails.
     */
    public static boolean translatePic(String picPath, String newPath) {
        return PostPicsUtils.translatePic(picPath, newPath);
    }

    /**
     * Scales and turns upright each picture of the list for upload: each path is replaced by its
     * converted copy, and stays as it is where the conversion fails.
     */
    public static void translatePics(ArrayList<String> pics) {
        // Replaces entries by index from the converted list. A null result leaves pics untouched,
        // and an empty entry keeps the original path. For example, pics [a, b] with results ["a2",
        // ""] becomes [a2, b].
        List<String> results = PostPicsUtils.translatePics(pics);
        if (results == null) {
            return;
        }
        for (int i = 0; i < results.size(); i++) {
            if (!TextUtils.isEmpty(results.get(i))) {
                pics.set(i, results.get(i));
            }
        }
    }
}
