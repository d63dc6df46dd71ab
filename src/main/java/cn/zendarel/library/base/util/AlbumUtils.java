package cn.zendarel.library.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册选图结果的处理
 */
public class AlbumUtils {

    private AlbumUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 选图返回的 Uri 对应的本地文件路径：file 直接取路径，content 查媒体库的 DATA 列；取不到返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) return cursor.getString(index);
                }
            } catch (Exception e) {
                SLog.e(e);
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return null;
    }
}
