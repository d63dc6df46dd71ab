package com.milelio.shanpao.ui.sportcamera;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Robolectric's legacy ImageDecoder decodes a file descriptor only in its pre-31 form; SDK 35 passes the length too,
 * which the screens' ImageView.setImageURI(file) reaches. This reads that descriptor as the shadow's stream form.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
