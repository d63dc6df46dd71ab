// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;
import android.util.Log;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import java.io.File;

/** The outcome of a camera or editing step. */
public class TuSdkResult {
    public Bitmap image;
    public ImageOrientation imageOrientation = ImageOrientation.Up;
    public ImageSqlInfo imageSqlInfo;
    public File imageFile;

    public void logInfo() {
        Log.d("TuSdkResult", "image=" + image + " file=" + imageFile
                + " sqlInfo=" + (imageSqlInfo == null ? null : imageSqlInfo.path));
    }
}
