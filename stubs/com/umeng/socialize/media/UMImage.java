// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** An image to share: a resource, a URL, a file or a bitmap. */
public class UMImage {
    private final Context context;
    private final Object source;

    public UMImage(Context context, int resId) {
        this.context = context;
        source = resId;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        source = url;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        source = bitmap;
    }

    /** The image's URL, or null when it is not a URL image. */
    public String toUrl() {
        return source instanceof String ? (String) source : null;
    }

    public String asUrlImage() {
        return toUrl();
    }

    /** The image decoded from its bitmap, resource or file; null for a URL image (nothing is downloaded). */
    public Bitmap asBitmap() {
        if (source instanceof Bitmap) {
            return (Bitmap) source;
        }
        if (source instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) source);
        }
        if (source instanceof File) {
            return BitmapFactory.decodeFile(((File) source).getAbsolutePath());
        }
        return null;
    }
}
