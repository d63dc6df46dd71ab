/*
 * File helpers for an app-private "qingniu" directory. Plain read and write swallow every
 * exception; the encrypted variants wrap them, passing text through EncryptUtils on the way in or
 * out.
 */
package com.torvavio.ble.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class SecureFileUtils {
    public static boolean enabled = false;

    public SecureFileUtils() {
    }

    public static String getAppDirPath(Context context) {
        // The result ends with a slash, so callers can append a file name directly.
        String dir = context.getFilesDir() + "/qingniu/";
        return dir;
    }

    public static String readEncryptedFile(File file) {
        return EncryptUtils.decrypt(readFile(file));
    }

    public static String readEncryptedFile(String path) {
        return EncryptUtils.decrypt(readFile(new File(path)));
    }

    /**
     * Returns null when the file is missing, unreadable, or reading throws. Lines are concatenated
     * without separators because readLine strips line endings, so "a\nb" reads back as "ab".
     */
    public static String readFile(File file) {
        try {
            if(file.exists() && file.canRead()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    StringBuilder out = new StringBuilder();

                    String line;
                    while((line = reader.readLine()) != null) {
                        out.append(line);
                    }

                    return out.toString();
                } finally {
                    // Closes the reader on both the normal and the exceptional path.
                    reader.close();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates missing parent directories and the file, then overwrites any existing contents
     * rather than appending. Failures are printed, not thrown.
     */
    public static void writeFile(String data, String path) {
        try {
            File file = new File(path);
            if(!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            try {
                // getBytes uses the platform default charset, and readFile decodes with
                // FileReader's default charset.
                out.write(data.getBytes());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void writeEncryptedFile(String data, String path) {
        writeFile(EncryptUtils.encrypt(data), path);
    }
}
