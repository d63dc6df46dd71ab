// Stand-in for TuSDK's album helper (org.lasque.tusdk.core.utils.image): new picture files in the album folders of the device.
package org.lasque.tusdk.core.utils.image;

import android.os.Environment;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlbumHelper {
    /**
     * A new picture file (named by the time, not yet written) in the album with this name under the public DCIM
     * folder, which is created if missing.
     */
    public static File getAlbumFile(String albumName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), albumName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmssSSS'.jpg'", Locale.US).format(new Date()));
    }
}
