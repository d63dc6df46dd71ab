/*
 * Static helpers for the file system: testing, creating and deleting files and folders, listing
 * and sizing folder trees, reading and writing whole files as bytes or text, choosing app storage
 * folders and formatting byte counts. Most methods take a path string, build a File from it and
 * report failure by returning null, false or nothing, often logging the exception through SLog
 * rather than throwing. createFile builds on createFolder, and the charset-based readString and
 * writeString go through readBytes and writeBytes. The tree walkers deleteFolder,
 * deleteFolderAndFile, getAllFiles and getDirSize each call themselves for every subfolder.
 */
package cn.zendarel.library.base.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The type File utils.
 */
public class FileUtils {
    
    /**
     * Throwing here also blocks instances made through reflection; every member is static.
     */
    private FileUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * Is exits.
     *
     * @param filePath the file path
     */
    public static boolean isExits(String filePath) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }
    
    /**
     * Create folder.
     *
     * @param folderPath the folder path
     * @return the file
     */
    public static File createFolder(String folderPath) {
        File dir = null;
        // A null or empty path returns null; otherwise the File is returned even if mkdirs fails,
        // so callers must check exists() as createFile does.
        if (!TextUtils.isEmpty(folderPath)) {
            dir = new File(folderPath);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
        }
        return dir;
    }
    
    /**
     * Create file.
     *
     * @param folderPath the folder path
     * @param fileName   the file name
     * @return the file
     */
    public static File createFile(String folderPath, String fileName) {
        File file = null;
        File dir = createFolder(folderPath);
        // exists() is checked because createFolder can return a folder it could not make.
        if (dir == null || !dir.exists()) {
            return null;
        }
        try {
            // The name is joined by plain concatenation, so folderPath must end with a separator:
            // "/a/b/" and "x.txt" give "/a/b/x.txt".
            file = new File(folderPath + fileName);
            if (!file.exists()) {
                // An existing file is returned as it is, neither truncated nor replaced.
                file.createNewFile();
            }
        } catch (Exception e) {
            SLog.w(e);
            return null;
        }
        return file;
    }
    
    /**
     * Delete file.
     *
     * @param filePath the file path
     */
    public static void deleteFile(String filePath) {
        // Empty paths and missing files are ignored, and the result of delete is not checked.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    
    /**
     * Delete folder.
     *
     * @param folderPath the folder path
     */
    public static void deleteFolder(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }
        File dir = new File(folderPath);
        // Plain files and missing paths are left alone.
        if (!dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        
        // listFiles gives null when the folder cannot be read, and then nothing is deleted.
        if (files != null) {
            File f;
            for (File file : files) {
                f = file;
                // Only files are removed, at every depth; the subfolders and the folder itself
                // remain as an empty tree.
                if (f.isDirectory()) {
                    deleteFolder(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
    }
    
    /**
     * Delete folder and file.
     *
     * @param folderPath the folder path
     */
    public static void deleteFolderAndFile(String folderPath) {
        if (TextUtils.isEmpty(folderPath)) {
            return;
        }
        File dir = new File(folderPath);
        if (!dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            File f;
            for (File file : files) {
                f = file;
                // Each subfolder is emptied by the recursive call first, because File.delete fails
                // on a non-empty folder; the top folder itself is kept.
                if (f.isDirectory()) {
                    deleteFolderAndFile(f.getPath());
                    f.delete();
                } else {
                    f.delete();
                }
            }
        }
    }
    
    /**
     * 遍历文件或文件夹下所有的文件
     *
     * @param file 文件或文件夹
     * @param ret  所有文件的集合
     */
    public static void getAllFiles(File file, List<File> ret) {
        // ret must be non-null and is appended to, not cleared, so several calls add up; the order
        // follows listFiles, which is unspecified.
        if (file == null || !file.exists()) {
            return;
        }
        // Empty folders add nothing; only non-directory entries reach ret.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File f : files) {
                getAllFiles(f, ret);
            }
        } else {
            ret.add(file);
        }
    }
    
    /**
     * Its length is cut off the end of the getFilesDir path in getFilesRootDirPath.
     */
    private static final String DIR_FILES = "files";
    
    /**
     * 获取文件存储根目录
     *
     * @param context 上下文
     * @return 文件目录路径，"/data/data/包名/"
     */
    public static String getFilesRootDirPath(@NonNull Context context) {
        String filesDirPath = context.getFilesDir().getPath();
        // Removes the trailing "files" but keeps the separator, e.g.
        // "/data/data/com.example/files" becomes "/data/data/com.example/"; the path must end with
        // that name.
        return filesDirPath.substring(0, filesDirPath.length() - DIR_FILES.length());
    }
    
    public static boolean writeBytes(String fileName, byte[] data) {
        try {
            // Creates or truncates the file, and the parent folder must exist; the finally block
            // closes the stream even when write throws, and either failure returns false.
            FileOutputStream fout = new FileOutputStream(fileName);
            try {
                fout.write(data);
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            SLog.w(e);
            return false;
        }
        return true;
    }
    
    public static byte[] readBytes(String fileName) {
        try {
            FileInputStream fis = new FileInputStream(fileName);
            try {
                // available() is taken as the file size and one read fills the buffer; an empty
                // file gives an empty array, since reading into zero bytes returns 0, not -1, and
                // any exception, a missing file included, gives null without logging.
                int len = fis.available();
                byte[] data = new byte[len];
                int r = fis.read(data);
                return r == -1 ? null : data;
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
    
    public static void writeBinaryFile(String fileName, String text) {
        OutputStream out;
        try {
            out = new FileOutputStream(fileName);
            // writeBytes keeps only the low eight bits of each char, so only text in the 0–255
            // range comes back unchanged.
            DataOutputStream dos = new DataOutputStream(out);
            try {
                dos.writeBytes(text);
            } finally {
                // Closing the DataOutputStream also closes out beneath it.
                dos.close();
            }
            out.close();
        } catch (IOException e) {
            SLog.w(e);
        }
    }
    
    public static void writeString(String fileName, String text, String charset) {
        try {
            // An unsupported charset name throws here and is only logged, and the false from
            // writeBytes is dropped, so callers get no signal either way.
            byte[] data = text.getBytes(charset);
            writeBytes(fileName, data);
        } catch (Exception e) {
            SLog.w(e);
        }
    }
    
    public static String readBinaryFile(String fileName) {
        String ret = null;
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream in;
            try {
                in = new FileInputStream(fileName);
                DataInputStream dis = new DataInputStream(in);
                try {
                    // Only the first line is read, without its terminator; an empty file yields
                    // null, as does a missing one.
                    ret = dis.readLine();
                } finally {
                    dis.close();
                }
                in.close();
            } catch (IOException e) {
                SLog.w(e);
            }
        }
        return ret;
    }
    
    public static String readString(String fileName, String charset) {
        // The null that readBytes gives for a missing or unreadable file passes straight through.
        byte[] data = readBytes(fileName);
        if (data == null) {
            return null;
        }
        try {
            // An unknown charset name is logged and gives null.
            return new String(data, charset);
        } catch (Exception e) {
            SLog.w(e);
            return null;
        }
    }
    
    /**
     * @return 格式化文件大小
     **/
    public static String ConvertSize(long size) {
        // Zero and negative sizes print "0" with no unit.
        if (size <= 0) {
            return "0";
        }
        String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        // The integer part of log base 1024 picks the unit: 1,536 bytes gives 1.058, so index 1
        // and "1.5 kB", while 1,000 gives 0.997, so index 0 and "1,000 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // "#,##0.#" keeps at most one decimal and drops a trailing zero, so 2,048 bytes prints "2
        // kB".
        return new DecimalFormat("#,##0.#")
                       .format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    
    /*MB TB 不要KB*/
    public static String ConvertSizeWithoutKB(long size) {
        if (size <= 0) {
            return "0";
        }
        // Index 0 also covers sizes under 1 MB, so 524,288 bytes prints "0.5 MB" and 1,024 bytes
        // prints "0 MB".
        String[] units = new String[] { "MB", "GB", "TB" };
        // The integer part of log base 1024, less 2, picks the unit, kept within the units. For
        // example, 1,572,864 bytes gives index 0 and "1.5 MB", and 1,073,741,824 gives "1 GB".
        int digitGroups = Math.max(0, Math.min(units.length - 1,
                (63 - Long.numberOfLeadingZeros(size)) / 10 - 2));
        // Up to two decimals are kept, unlike ConvertSize.
        return new DecimalFormat("#,##0.##")
                       .format(size / Math.pow(1024, 2 + digitGroups)) + " " + units[digitGroups];
    }
    
    public static String getFileDir(Context context, String path) {
        String filepath = null;
        // The app-specific external folder is preferred while storage is mounted;
        // getExternalFilesDir can still give null, and then the internal files folder is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalFilesDir(path);
            if (file != null) {
                filepath = file.getAbsolutePath();
            }
        }
        if (filepath == null) {
            // e.g. path "logs" gives the getFilesDir path followed by "/logs".
            filepath = context.getFilesDir() + File.separator + path;
        }
        File file = new File(filepath);
        if (!file.exists()) {
            // The path is returned even if mkdirs fails.
            file.mkdirs();
        }
        return filepath;
    }
    
    /**
     * Write string.
     *
     * @param file the file
     * @param str  the str
     */
    @Deprecated
    public static boolean writeString(File file, String str) {
        FileWriter fw = null;
        try {
            // FileWriter replaces the content and encodes with the platform default charset; the
            // finally close runs on both outcomes, after flush on success.
            fw = new FileWriter(file);
            fw.write(str);
            fw.flush();
        } catch (Exception e) {
            SLog.e(e);
            return false;
        } finally {
            close(fw);
        }
        return true;
    }
    
    /**
     * Read string.
     *
     * @param file the file
     * @return the string
     */
    @Deprecated
    public static String readString(File file) {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            // As in readBytes, available() sizes the buffer and a single read fills it; bytes are
            // decoded with the default charset, and any exception is logged and gives null.
            byte[] buffer = new byte[bis.available()];
            bis.read(buffer);
            String content = new String(buffer);
            return content;
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            close(bis);
        }
        return null;
    }
    
    /**
     * Close.
     *
     * @param closeable the closeable
     */
    @Deprecated
    public static void close(Closeable closeable) {
        // A null closeable is skipped and an IOException from close is logged, not thrown, so this
        // can run inside finally blocks.
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            SLog.w(e);
        }
    }
    
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            // When dir is not a readable folder, listFiles gives null, the loop's exception is
            // caught and logged, and 0 is returned.
            File[] files = dir.listFiles();
            for (File file : files) {
                // Subfolder totals come from recursion, each with its own catch, so an unreadable
                // subfolder adds 0 while its siblings still count.
                if (file != null && file.isDirectory()) {
                    size += getDirSize(file);
                } else if (file != null && file.isFile()) {
                    // Only file lengths are summed; folder entries themselves add nothing.
                    size += file.length();
                }
            }
        } catch (Exception e) {
            SLog.w(e);
        }
        return size;
    }
}
