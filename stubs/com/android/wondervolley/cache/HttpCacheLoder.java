// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.cache.HttpCacheLoder):
// keeps HttpCacheEntry objects as JSON files (named by the key's MD5) in a folder, dropping the oldest
// files beyond maxBytes.
package com.android.wondervolley.cache;

import com.android.wondervolley.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

public class HttpCacheLoder {

    private static final Gson GSON = new Gson();

    private final File dir;
    private final long maxBytes;

    public HttpCacheLoder(File dir, long maxBytes) throws IOException {
        if (dir == null) {
            throw new IOException("no cache folder");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    public synchronized HttpCacheEntry load(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return GSON.fromJson(reader, HttpCacheEntry.class);
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    public synchronized void save(String key, HttpCacheEntry entry) {
        File file = fileOf(key);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            GSON.toJson(entry, writer);
        } catch (IOException e) {
            file.delete();
            return;
        }
        trim();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(dir, Utils.createMd5key(key));
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxBytes) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
