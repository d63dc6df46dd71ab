package com.milelio.shanpao.common.tools;

import cn.zendarel.library.base.util.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Folders and files on the device's storage: make, delete, copy and list.
 */
public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the folder with any missing parents.
     */
    public static void createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    /**
     * Deletes what the folder holds and the folder itself.
     */
    public static void deleteFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Copies from to to; an existing to is replaced only when rewrite is true. A missing or
     * unreadable from copies nothing.
     */
    public static void copyfile(File from, File to, boolean rewrite) {
        if (from == null || to == null || !from.exists() || !from.isFile() || !from.canRead()) {
            return;
        }
        if (to.exists()) {
            if (!rewrite) {
                return;
            }
            to.delete();
        }
        if (to.getParentFile() != null && !to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            copied = true;
        } catch (IOException e) {
            SLog.e(e);
        } finally {
            close(in);
            close(out);
            if (!copied) {
                to.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                SLog.e(e);
            }
        }
    }

    /**
     * Adds every file under dir, in all its sub folders, to files.
     */
    public static void getAllFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                getAllFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }
}
