/*
 * Static helpers for the app's external storage: finding the storage root, creating a fixed set of
 * folders, copying and saving images, reading and writing small text files, and keeping
 * date-grouped location logs. isExistSD writes the detected root into the shared
 * FileConstant.SD_PATH, and makeDir reads it, so calling isExistSD first puts the folders under
 * the real mount point. Image copies and bitmap saves go under StaticVariable.IMAGE_PATH with a
 * "shanpao_" prefix. The two location savers share saveFile2SDCard, which rewrites its log so that
 * only the newest day blocks remain. Checked I/O exceptions are caught and printed rather than
 * thrown, and failure is reported as false, an empty string or an empty array.
 */
package com.milelio.shanpao.tool;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.milelio.shanpao.common.FileConstant;
import com.milelio.shanpao.common.StaticVariable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作
 */
public class FileUtils {
    /**
     * 创建File对象
     */
    public static File getFile(String filePath) {
        File file = new File(filePath);
        return file;
    }

    /**
     * 判断一个文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExist(File filePath) {
        boolean isExist;
        // A null argument counts as missing, so callers can pass a File they have not checked.
        if (filePath == null) {
            isExist = false;
        } else {
            if (filePath.exists()) {
                isExist = true;
            } else {
                isExist = false;
            }
        }
        return isExist;
    }

    /**
     * 创建文件夹
     *
     * @return
     */
    public static boolean makeDir() {
        // The result is the outcome of the last mkdirs that ran. If every folder already exists,
        // none runs and false is returned, and a later success hides an earlier failure.
        boolean isComplete = false;

        // Most of these paths are joined onto FileConstant.SD_PATH, so they depend on isExistSD
        // having set that root. RES_FIRST_DATA and IMG_APP_PATH are used as given.
        File download = new File(FileConstant.SD_PATH
                + FileConstant.DOWNLOAD_PATH);
        if (!isFileExist(download)) {
            isComplete = download.mkdirs();
        }

        File firsetRes = new File(FileConstant.RES_FIRST_DATA);
        if (!isFileExist(firsetRes)) {
            isComplete = firsetRes.mkdirs();
        }

        File imgApp = new File(FileConstant.IMG_APP_PATH);
        if (!isFileExist(imgApp)) {
            isComplete = imgApp.mkdirs();
        }

        File img = new File(FileConstant.SD_PATH + FileConstant.IMG_PATH);
        if (!isFileExist(img)) {
            isComplete = img.mkdirs();
        }

        File uploadPhoto = new File(FileConstant.SD_PATH
                + FileConstant.UPLOAD_PHOTO_PATH);
        if (!isFileExist(uploadPhoto)) {
            isComplete = uploadPhoto.mkdirs();
        }

        File audio = new File(FileConstant.SD_PATH
                + FileConstant.UPLOAD_AUDIO_PATH);
        if (!isFileExist(audio)) {
            isComplete = audio.mkdirs();
        }

        File video = new File(FileConstant.SD_PATH
                + FileConstant.UPLOAD_VIDEO_PATH);
        if (!isFileExist(video)) {
            isComplete = video.mkdirs();
        }

        return isComplete;
    }

    /**
     * sd卡是否存在，以及改变sd_path
     *
     * @return
     */
    public static boolean isExistSD() {
        boolean isExist = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // This assignment changes the shared root that makeDir and other FileConstant-based
            // paths read. When storage is not mounted, the old value is kept.
            FileConstant.SD_PATH = Environment.getExternalStorageDirectory()
                    .toString();
            isExist = true;
        }
        return isExist;
    }

    /**
     * 获取SD卡的根目录
     *
     * @return
     */
    public static String getSDPath() {
        // This fallback is returned when external storage is not mounted; the mounted case
        // replaces it with the real root.
        String path = "/sdcard";
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            path = sdcardDir.getPath();
        }
        return path;
    }

    /**
     * 获取文件目录，检测目录是否存在，不存在则创建目录(目录字符串不带/）
     *
     * @param path
     * @return
     */
    public static String createNewFile(String path) {
        String strfile = path;
        File file = new File(strfile);
        if (!file.exists()) { // 目录不存在
            // The trailing separator is added only when the directory had to be created. A missing
            // "a/b" comes back as "a/b/", while an existing "a/b" comes back unchanged. The mkdirs
            // result is not checked.
            if (strfile.endsWith(File.separator)) {
            } else {
                strfile = strfile + File.separator;
            }
            file.mkdirs();
        }
        return strfile;
    }

    /**
     * 创建File对象
     *
     * @param path
     * @return
     */
    public static File createFile(String path) {
        File file = new File(path);
        return file;
    }

    /**
     * 删除目录以及文件，或者删除文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // Deletion works depth first: each child, file or folder, is removed before its parent,
        // because File.delete only removes empty directories. A path that does not exist is left
        // alone.
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (File df : files) { // 遍历目录下所有的文件
                    deleteFile(df); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete(); // 删除文件夹
        }
    }

    /**
     * 复制文件，传入要复制文件的url,复制到....IMAGE_PATH
     *
     * @return
     */
    public static boolean copyFile(String srcFileUrl) {
        // Returns false for an empty path, a source that is missing, not a regular file or
        // unreadable, a bad target name, or any I/O error. It returns true only after the whole
        // source has been streamed into the copy.
        if (TextUtils.isEmpty(srcFileUrl)) {
            return false; // 要复制的文件路径为空
        }
        File oldFile = null; // 新建源文件
        try {
            oldFile = new File(srcFileUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false; // 复制文件失败
        }
        if (!oldFile.exists()) { // 要拷贝的目录或文件不存在
            return false;
        }
        if (!oldFile.isFile()) { // 路径指向的不是文件
            return false;
        }
        if (!oldFile.canRead()) { // 源文件不可读
            return false;
        }
        File newFile = null;
        try {//生成目标文件对象
            // For example, a source ".../x.jpg" becomes IMAGE_PATH/shanpao_x.jpg. If that file
            // exists, "_bu" goes before the last dot, giving shanpao_x_bu.jpg. Only this one
            // alternative is tried, so an existing shanpao_x_bu.jpg is replaced by the copy.
            String newFileUrl = StaticVariable.IMAGE_PATH + File.separator
                    + "shanpao" + "_" + oldFile.getName();
            newFile = new File(newFileUrl);
            if (newFile.exists()) {//新路径已存在，则添加一个bu
                String fileName = newFile.getName();
                // A name with no dot makes lastIndexOf return -1, so substring throws, and the
                // catch below turns that into false.
                fileName = fileName.substring(0,
                        fileName.lastIndexOf(".")) + "_bu" + fileName.substring(fileName.lastIndexOf("."));
                newFileUrl = newFile.getParent() + File.separator + fileName;
                newFile = new File(newFileUrl);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false; // 复制文件失败
        }

        /* 目标文件所在目录不存在时，则新建 */
        if (!newFile.getParentFile().exists()) {
            /* 新建目标文件所在目录 */
            newFile.getParentFile().mkdirs();
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(oldFile); // 创建输入文件流对象
            out = new FileOutputStream(newFile); // 创建输出文件流对象
            byte[] tempByte = new byte[1024]; // 每次复制文件的字节, 1024字节为一份
            int i = -1; // 返回读取字节数

            // read returns -1 at end of file, and with a non-empty buffer it blocks rather than
            // returning 0, so the loop ends exactly at the end of the input.
            while ((i = in.read(tempByte)) > 0) {
                out.write(tempByte, 0, i); // 输出文件流写入(写入比如这次取到的tempByte数组里的)字节
            }

            // The streams are closed here and again in finally. The finally block covers the paths
            // where an exception skipped these lines, and a second close on these file streams has
            // no effect.
            in.close(); // 输入文件流关闭
            out.close(); // 输出文件流关闭
        } catch (Exception e) {
            e.printStackTrace();
            return false; // 复制文件失败
        } finally {
            if (in != null) {
                safeClose(in);
            }
            if (out != null) {
                safeClose(out);
            }
        }

        return true; // 复制文件成功
    }

    /**
     * 保存一个bitmap到sd卡
     *
     * @param bm
     * @return
     */
    public static boolean saveFile(Bitmap bm) {
        /// 系统时间
        String fileName = "";
        // Names have one-second resolution, so two bitmaps saved in the same second go to the same
        // file and the later one replaces the earlier.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        fileName = formatter.format(curDate);
        String fileAndPath = StaticVariable.IMAGE_PATH + File.separator
                + "shanpao" + "_" + fileName + ".jpg";
        FileOutputStream outStream = null;
        try {
            // The folder is not created here. If IMAGE_PATH does not exist, the stream constructor
            // throws and the method returns false.
            File file = new File(fileAndPath);
            // 创建File对象，用于存储图片
            outStream = new FileOutputStream(file);

            if (outStream != null) {
                // 100 is the highest quality Bitmap.compress accepts for JPEG.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();
            }
            // Success is judged only by the file existing after the write.
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lists the non-directory entries of one folder whose extension is jpg, png or bmp in any
     * case, in the order File.list returns them. The listing is walked twice: the first pass
     * counts matches to size the array exactly, and the second fills it. A missing or unreadable
     * folder gives an empty array instead of null.
     */
    public static String[] getImageNames(String path) {
        File f = new File(path);
        String[] files = f.list();
        if (files == null) {
            return new String[0];
        }
        int tem = 0;
        int size = 0;
        for (size = 0; size < files.length; size++) {
            // Each entry is rebuilt as a full path so isDirectory checks the real item. Subfolders
            // are skipped even when their name ends in an image extension.
            File ff = new File(path + "/" + files[size]);
            if (!ff.isDirectory()) {
                String end = ff.getName();
                if (isImageFile(end)) {
                    tem++;
                }
            }
        }
        String[] filenames = new String[tem];
        int index = 0;
        // This pass must use the same filter as the counting pass; otherwise index would overrun
        // filenames or leave slots null.
        for (size = 0; size < files.length; size++) {
            File ff = new File(path + "/" + files[size]);
            if (!ff.isDirectory()) {
                String end = ff.getName();
                if (isImageFile(end)) {
                    System.out.println("testuser path = " + ff.getName());
                    filenames[index] = ff.getName();
                    index++;
                }
            }
        }
        return filenames;
    }

    private static boolean isImageFile(String str) {
        // Takes everything after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // name is compared; a trailing dot gives an empty extension. For example, "a.B.PNG" yields
        // "PNG", which matches.
        String extension = str.substring(str.lastIndexOf(".") + 1, str.length());
        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")
                || extension.equalsIgnoreCase("bmp")) {
            return true;
        }
        return false;
    }

    /**
     * 将InputStream写入文件
     *
     * @param is
     * @return
     */
    public static boolean saveFileByPath(InputStream is, int byteLens,
                                         String path, String fileName) {
        // A null stream, empty path or empty name returns false before anything is opened.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)
                || is == null) {
            return false;
        }

        File file = new File(path, fileName); // 新建下载文件
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;

        int len = 0;
        // byteLens only sets the size of each read. The whole stream is gathered in memory before
        // the file is written, so memory use grows with the stream's length.
        byte[] buf = new byte[byteLens];

        try {
            baos = new ByteArrayOutputStream(); // 新建输出流
            // The input is read to its end before storage is checked, so it is consumed even when
            // nothing gets written. It is not closed here.
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }

            // When external storage is not mounted, nothing is written, but the method still
            // returns true.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // Both branches open the stream the same way: it creates the file if absent and
                // truncates it if present.
                if (!file.exists()) {
                    fos = new FileOutputStream(file); // 新建文件流
                } else {
                    fos = new FileOutputStream(file); // 创建的文件流
                }
                fos.write(baos.toByteArray());
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 保存字符串到本地。。。此方法只适合存小文件
     *
     * @param path
     * @param fileName
     * @param saveString
     * @return
     */
    public static boolean saveFile(String path, String fileName,
                                   String saveString) {
        // Empty text is refused as well, so this method cannot be used to clear a file.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)
                || TextUtils.isEmpty(saveString)) {
            return false;
        }

        File logFile = new File(path, fileName); // 新建文件


        FileOutputStream out = null;
        try {

            // append false drops any old content, so the file holds exactly the UTF-8 bytes of
            // saveString. The folder is not created; if it is missing, the constructor throws and
            // the method returns false.
            out = new FileOutputStream(logFile, false);
            out.write(saveString.getBytes("UTF-8"));
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                safeClose(out);
            }
        }
        return true;
    }

    /**
     * 读文件，返回读取到的内容。更适合比较小的文件~无法处理过大的文件
     *
     * @param path
     * @param fileName
     * @return
     */
    public static String readFile(String path, String fileName) {
        // Returns "" for an empty path or name and after any read error.
        String resultStr = "", str = "";

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return resultStr;
        }
        File readFile = new File(path, fileName); // 要读取的文件

        // 文件不存在，新建
        if (!readFile.exists()) {
            // A missing file is created empty, so a first call leaves an empty file behind and
            // returns "". If creation fails, opening the stream below throws, and the result is
            // still "".
            try {
                readFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only this 30-byte buffer is decoded, so the result never holds more than 30 bytes of
        // text.
        byte[] buf = new byte[30]; // 文件最长为30个字节
        int len = 0;
        FileInputStream in = null;


        try {

            in = new FileInputStream(readFile);
            // 循环读取文件内容
            while ((len = in.read(buf)) != -1) {
                in.read(buf, 0, len);
            }
            in.close();
            // The whole buffer is decoded, including the zero bytes left unused when the file is
            // shorter. trim removes these because it strips every char up to U+0020; it also
            // strips ordinary leading and trailing spaces and line breaks.
            str = new String(buf, "UTF-8");
            str = str.trim();
            resultStr = str;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (in != null) {
                safeClose(in);
            }
        }
        return resultStr;
    }

    /**
     * Close helpers for finally blocks: null is ignored, and an IOException is printed rather than
     * thrown, so cleanup cannot replace the caller's result. When the static type matches, the
     * compiler picks the FileInputStream and FileOutputStream overloads over this one.
     */
    public static void safeClose(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * RandomAccessFile is not an InputStream, so it needs its own overload with the same null and
     * exception handling.
     */
    public static void safeClose(RandomAccessFile in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static void safeClose(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void safeClose(FileInputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存定位信息到本地
     *
     * @param timeFromate
     * @param posx
     * @param posy
     * @param desc
     */
    public static void saveLocationAndAddress(String timeFromate, String posx,
                                              String posy, String desc) {
        // The file lives in a shanpao folder under the SD card root, created when missing.
        File file = new File(getSDPath() + File.separator + "shanpao"
                + File.separator + "LocationAndAddress.txt");
        // 文件不存在，新建
        if (!file.exists()) {
            try {
                // mkdirs runs first because createNewFile throws an IOException when the parent
                // folder is missing. If creation still fails, the save below runs anyway and its
                // own errors are caught there.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        saveFile2SDCard(file, timeFromate, posx, posy, desc);

    }

    /**
     * Same flow as saveLocationAndAddress, but it writes to LocationUpLoadInfo.txt in the same
     * shanpao folder.
     */
    public static void saveLocationUploadInfor(String timeFromate, String posx,
                                               String posy, String desc) {
        File file = new File(getSDPath() + File.separator + "shanpao"
                + File.separator + "LocationUpLoadInfo.txt");
        // 文件不存在，新建
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        saveFile2SDCard(file, timeFromate, posx, posy, desc);
    }

    /**
     * 保存信息到本地
     *
     * @param file
     * @param timeFromate
     * @param posx
     * @param posy
     * @param desc
     */
    private static void saveFile2SDCard(File file, String timeFromate,
                                        String posx, String posy, String desc) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            // timeFromate must be "year-month-day hour:minute:second", split on a single space and
            // on dashes. Any other shape throws inside this try and is only printed, so nothing is
            // logged.
            String todayYearMonDay = timeFromate.split(" ")[0];
            String todayHourMinuSecond = timeFromate.split(" ")[1]; // 今天是HH:mm:ss
            int todayYearInt = Integer
                    .valueOf((todayYearMonDay.split("-")[0]));
            int todayMonthInt = Integer.valueOf((todayYearMonDay.split("-")[1]))
                    .intValue(); // 今天的月份
            int todayDayInt = Integer.valueOf(todayYearMonDay.split("-")[2]);

            // 针对于读取文件内容的处理
            if (file.length() == 0) { // 原始文本
                // An empty file just gets today's header "[year-month-day]". The record line is
                // appended after the branch, giving header, line break, record.
                out = new FileOutputStream(file, true); // 输出文件流
                out.write(("[" + todayYearMonDay + "]").getBytes());
                out.flush();
            } else {
                in = new FileInputStream(file); // 输入输出文件流
                out = new FileOutputStream(file, true); // 输出文件流
                // The buffer is sized to the file length so the whole content is captured as one
                // string for the header checks below.
                byte[] buf = new byte[(int) file.length()]; // 按文件长度分配
                int len = 0;

                // 读取文件内容，为外面除第一次以外的调用提供判断逻辑
                while ((len = in.read(buf)) != -1) {
                    in.read(buf, 0, len);
                }

                in.close(); // 读取完需要关闭输入流
                String stringContent = new String(buf);
                // The newest header is the piece after the final "[". With two headers, splitting
                // on "[" gives three pieces, the first being whatever precedes the first header.
                // So index dataLen-1 is the newest block, and its text up to "]" is that header's
                // date.
                int dataLen = stringContent.split("\\[").length;
                int yearInt = Integer.valueOf((stringContent.split("\\[")[dataLen - 1]
                        .split("\\]")[0].split("-")[0])); // 文件内的年份
                int monthInt = Integer.valueOf((stringContent
                        .split("\\[")[dataLen - 1].split("\\]")[0].split("-")[1]))
                        .intValue(); // 文件内的月份
                int dayInt = Integer
                        .valueOf(stringContent.split("\\[")[dataLen - 1]
                                .split("\\]")[0].split("-")[2]); // 文件内的日

                // 下面根据文件内时期与今天时间的对比结果，判断文件是否需要改写
                if (todayYearInt != yearInt) { // 文件里的数据是别的年，整个文件都需要重新写入。
                    // A different year discards the whole log. The file is deleted and recreated,
                    // and both streams are reopened on the new file so later writes do not go to
                    // the deleted one.
                    in.close();
                    out.close();
                    file.delete();
                    file.createNewFile();
                    in = new FileInputStream(file);
                    out = new FileOutputStream(file, true);
                }
                // stringContent still holds the text read before any reset. With more than one
                // header and a new day, everything before the last "[" is dropped, so only the
                // newest day block stays before today's is added.
                if (stringContent.split("\\[").length > 2
                        && todayDayInt != dayInt) { // 只保留最后一个日期段的数据
                    String aNewstr = ""; //新的需要更新到文件内容.
                    int leng = stringContent.lastIndexOf("[");
                    aNewstr = stringContent
                            .substring(leng, stringContent.length());
                    in.close();
                    out.close();
                    file.delete();
                    file.createNewFile();
                    in = new FileInputStream(file);
                    out = new FileOutputStream(file, true);
                    out.write(aNewstr.getBytes());
                    out.flush();

                }

                // 下面根据文件内时期与今天时间的对比结果，判断文件是否需要加入中日期
                if (todayMonthInt != monthInt || todayDayInt != dayInt) {
                    // A change of month or day starts a new block: a line break, then today's
                    // header. The year is not compared here because a year change has already
                    // emptied the file above.
                    String newline = System.getProperty("line.separator");
                    out.write(newline.getBytes()); // 添加换行

                    out.flush();
                    out.write(("[" + todayYearMonDay + "]").getBytes());
                    out.flush();

                }
            }

            // Each call that gets this far ends by appending a line break and one record "date
            // time posx:.. posy:.. desc:..". The record is encoded as UTF-8, while the headers and
            // line breaks use the platform default charset.
            String newline = System.getProperty("line.separator");
            out.write(newline.getBytes()); // 添加换行

            out.flush();
            String locationUpLoadInfo = todayYearMonDay + " "
                    + todayHourMinuSecond + " " + "posx:" + posx
                    + " " + "posy:" + posy + " " + "desc:"
                    + desc;
            byte[] locationUpLoadInfoBytes = locationUpLoadInfo
                    .getBytes("UTF-8");
            out.write(locationUpLoadInfoBytes);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String formatFileSize(long fileS) {//转换文件大小
        // Thresholds are powers of 1024: below 1024 is bytes, below 1048576 (1024²) kilobytes,
        // below 1073741824 (1024³) megabytes, and anything larger uses the suffix "G". For
        // example, 1536 gives 1536/1024 = 1.5, printed as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // The "#.00" pattern always prints two decimals but drops a zero integer part, so 0
        // becomes ".00B" and 512 becomes "512.00B".
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }


}
