// Stand-in for the Cling band SDK's FileCache (not in this tree): the network service's download cache (pictures and files under the app's cache dir).
package com.tortavia.clingsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FileCache {
    private static final int MEMORY_ENTRIES = 16;
    private static final Map<String, byte[]> memory = new LinkedHashMap<String, byte[]>(MEMORY_ENTRIES, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MEMORY_ENTRIES;
        }
    };

    private FileCache() {
    }

    /** pictures and firmware files are cached, API answers are not */
    public static boolean isCacheableUrl(String url) {
        String u = url == null ? "" : url.toLowerCase(java.util.Locale.US);
        int q = u.indexOf('?');
        if (q >= 0) u = u.substring(0, q);
        return u.endsWith(".png") || u.endsWith(".jpg") || u.endsWith(".jpeg") || u.endsWith(".gif") || u.endsWith(".bin");
    }

    public static synchronized void cacheData(String url, byte[] data) {
        memory.put(url, data);
    }

    public static void saveToFile(String url, byte[] data) {
        Context c = MapValues.getContext();
        if (c == null) {
            return;
        }
        File dir = new File(c.getCacheDir(), "cling");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, Integer.toHexString(url.hashCode())));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
