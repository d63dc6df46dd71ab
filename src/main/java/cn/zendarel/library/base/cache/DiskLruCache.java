package cn.zendarel.library.base.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 有大小上限的磁盘缓存。每个条目有 valueCount 个值，值 i 存为目录中的文件 "key.i"；
 * 超出上限时按最近最少使用的顺序删除条目。appVersion 或 valueCount 变化时清空目录。
 */
public final class DiskLruCache implements Closeable {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String VERSION_FILE = "cache.version";
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /** key -> 条目大小，按访问顺序 */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    private final Set<String> editing = new HashSet<>();
    private long size;
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) throw new IllegalArgumentException("maxSize <= 0");
        if (valueCount <= 0) throw new IllegalArgumentException("valueCount <= 0");
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        String version = appVersion + " " + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        if (!version.equals(readFile(versionFile))) {
            deleteContents(directory);
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't create " + directory);
        }
        writeFile(versionFile, version);
        cache.readEntries();
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) return;
        List<File> firsts = new ArrayList<>();
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(TMP_SUFFIX)) {
                f.delete();
            } else if (name.endsWith(".0")) {
                firsts.add(f);
            }
        }
        Collections.sort(firsts, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : firsts) {
            String key = f.getName().substring(0, f.getName().length() - 2);
            long entrySize = 0;
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                File value = valueFile(key, i);
                if (!value.isFile()) {
                    complete = false;
                    break;
                }
                entrySize += value.length();
            }
            if (complete) {
                entries.put(key, entrySize);
                size += entrySize;
            } else {
                deleteValues(key);
            }
        }
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private void checkNotClosed() {
        if (closed) throw new IllegalStateException("cache is closed");
    }

    /**
     * 条目不存在时返回 null
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        if (entries.get(key) == null) return null; // get() also marks it as most recently used
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            if (!files[i].isFile()) {
                removeEntry(key);
                return null;
            }
        }
        return new Snapshot(files);
    }

    /**
     * 条目正在被编辑时返回 null
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        if (editing.contains(key)) return null;
        editing.add(key);
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        if (editing.contains(key) || !entries.containsKey(key)) return false;
        removeEntry(key);
        return true;
    }

    private void removeEntry(String key) {
        Long entrySize = entries.remove(key);
        if (entrySize != null) size -= entrySize;
        deleteValues(key);
    }

    private void deleteValues(String key) {
        for (int i = 0; i < valueCount; i++) {
            valueFile(key, i).delete();
        }
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        String key = editor.key;
        editing.remove(key);
        if (closed) return;
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                File tmp = editor.tmpFile(i);
                if (!tmp.isFile() && !valueFile(key, i).isFile()) {
                    success = false;
                    break;
                }
            }
        }
        if (!success) {
            for (int i = 0; i < valueCount; i++) editor.tmpFile(i).delete();
            return;
        }
        Long old = entries.remove(key);
        if (old != null) size -= old;
        long entrySize = 0;
        for (int i = 0; i < valueCount; i++) {
            File tmp = editor.tmpFile(i);
            File value = valueFile(key, i);
            if (tmp.isFile()) {
                value.delete();
                tmp.renameTo(value);
            }
            entrySize += value.length();
        }
        entries.put(key, entrySize);
        size += entrySize;
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            if (editing.contains(eldest.getKey())) continue;
            it.remove();
            size -= eldest.getValue();
            deleteValues(eldest.getKey());
        }
    }

    public synchronized long size() {
        return size;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
    }

    /**
     * 关闭缓存并删除其目录中的全部内容
     */
    public void delete() throws IOException {
        close();
        deleteContents(directory);
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }

    private static String readFile(File file) {
        if (!file.isFile()) return null;
        try {
            return inputStreamToString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeFile(File file, String content) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(UTF_8));
        } finally {
            out.close();
        }
    }

    private static String inputStreamToString(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) bytes.write(buffer, 0, len);
            return new String(bytes.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * 一个条目在某一时刻的值
     */
    public final class Snapshot implements Closeable {
        private final File[] files;
        private final List<InputStream> opened = new ArrayList<>();

        private Snapshot(File[] files) {
            this.files = files;
        }

        public InputStream getInputStream(int index) throws IOException {
            InputStream in = new FileInputStream(files[index]);
            opened.add(in);
            return in;
        }

        public String getString(int index) throws IOException {
            return inputStreamToString(getInputStream(index));
        }

        @Override
        public void close() {
            for (InputStream in : opened) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 编辑一个条目：写入的值在 commit 时才生效，abort 则放弃
     */
    public final class Editor {
        private final String key;
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        File tmpFile(int index) {
            return new File(directory, key + "." + index + TMP_SUFFIX);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tmpFile(index));
        }

        public void set(int index, String value) throws IOException {
            OutputStream out = newOutputStream(index);
            try {
                out.write(value.getBytes(UTF_8));
            } finally {
                out.close();
            }
        }

        public void commit() throws IOException {
            if (done) throw new IllegalStateException("already committed or aborted");
            done = true;
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            if (done) return;
            done = true;
            completeEdit(this, false);
        }
    }
}
