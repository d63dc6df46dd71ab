package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件目录：外置存储已挂载时在应用的外置文件目录下，否则在内部文件目录下（只给出路径，不创建）
 */
public class CreateFileDirUtil {

    public static File getFileDirectory(Context context, String dirName) {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, dirName);
    }
}
