// Stand-in for TuSDK's album helper (org.lasque.tusdk.core.utils.image): the album folders of the device.
package org.lasque.tusdk.core.utils.image;

import android.os.Environment;
import java.io.File;

public class AlbumHelper {
    /** The folder of the album with this name under the public DCIM folder, created if missing. */
    public static File getAlbumFile(String albumName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), albumName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
