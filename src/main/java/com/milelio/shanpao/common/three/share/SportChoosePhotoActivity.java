/*
 * Opens the shared photo picker for exactly one still image, with GIFs and videos hidden and the
 * camera entry shown.
 */
package com.milelio.shanpao.common.three.share;

import android.app.Activity;

import cn.zendarel.library.base.config.StaticVariable;

import com.milelio.shanpao.external.choosephoto.ChoosePhotoActivity;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;

public class SportChoosePhotoActivity extends ChoosePhotoActivity {

    /**
     * Tapping the camera entry closes the picker instead of taking a photo.
     */
    @Override
    public void onClickCamera() {
        finish();
    }

    /**
     * Cached images go to StaticVariable.TEMP_IMAGES_PATH.
     */
    public static void launchActivity(Activity activity, int requestCode) {
        new ChoosePhotoIntent(activity, SportChoosePhotoActivity.class)
                .setMaxImageSize(1)
                .setShowGif(false)
                .setShowVideo(false)
                .setShowCamera(true)
                .setCacheDir(StaticVariable.TEMP_IMAGES_PATH)
                .startActivity(activity, requestCode);

    }
}
