// Stand-in for the image loader bundled with RongCloud IMKit (io.rong.imageloader): hands on to Universal Image Loader (com.nostra13.universalimageloader).
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason.FailType;

import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the image through Universal Image Loader; fails at once when that loader is not initialised. */
    public void loadImage(String uri, final ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            listener.onLoadingFailed(uri, null, new FailReason(FailReason.FailType.UNKNOWN, null));
            return;
        }
        loader.loadImage(uri, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                FailType type = failReason.getType();
                listener.onLoadingFailed(imageUri, view,
                        new FailReason(FailReason.FailType.valueOf(type.name()), failReason.getCause()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        });
    }
}
