/*
 * Compresses a picked video and uploads it with a thumbnail, as the video step of a community post
 * send. execute calls postVideo, which uses MagicCompression on API 18 and up and ffmpeg below
 * that. It skips compression when the source is small or an earlier ffmpeg run left an empty file.
 * The result then goes to translateVideoEnd, which uploads the thumbnail once and asks the server
 * whether to send the file in one request or in slices. State lives in the inherited comuSendCache
 * and is stored through sendUpload.saveCache after each stage; the step reports through finish or
 * error.
 */
package com.milelio.shanpao.ui.community.send.service;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.jni.FFmpeg;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.videoupload.VideoUploadCallback;
import com.milelio.shanpao.common.tools.videoupload.VideoUploader;
import com.milelio.shanpao.external.choosephoto.ListMediaUtils;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;
import com.woxing.magiccompresssdk.MagicCompression;
import com.woxing.magiccompresssdk.MagicCompressionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 上传视频 */
public class CVideo extends COne {

    /**
     * The command is built by splitting this template on spaces, so token 2 is the input path and
     * the last token the output path; the rotate filter is always filled with 0*PI.
     */
    private final String cmdline = "ffmpeg -i %s -vf rotate=%s -s %s -b:v 500000 -b:a 48000 -ar 44100 %s";
    /**
     * Compressors write to the target path plus this suffix and rename it to the target only once
     * output exists, so a bare target file means compression got that far.
     */
    private final static String POSTFIX_MP4 = "_.mp4";

    public CVideo(ComuSendUpload comuSendUpload) {
        super(comuSendUpload);
    }

    @Override
    public void execute() {
        postVideo();
    }

    private void postVideo() {
        boolean b1 = FileUtils.isExits(comuSendCache.getTargetVideo());

        // An empty suffixed or target file is what remains when an earlier ffmpeg run stopped
        // before renaming, because the empty file is created before the native call. In that case
        // the ffmpeg path is switched off for later sends and the upload goes ahead without
        // compressing.
        if ((FileUtils.isExits(comuSendCache.getTargetVideo() + POSTFIX_MP4)
                && new File(comuSendCache.getTargetVideo() + POSTFIX_MP4).length() == 0)
                || (b1 && new File(comuSendCache.getTargetVideo()).length() == 0)) {
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "sp_switch_comu_video_format", false);
            translateVideoEnd();
        } else if (new File(comuSendCache.getVideo().path).length() < comuSendCache.getVideo().duration * 100) {
            translateVideoEnd();
        } else {
            // The target path is named after the post time and saved before compressing, so a
            // later run finds the same target and suffixed files.
            comuSendCache.setTargetVideo(StaticVariable.TEMP_VIDEO_PATH + File.separator + comuSendCache.getPostTime() + ".mp4");
            sendUpload.saveCache();
            if (Build.VERSION.SDK_INT >= 18) {
                try {
                    // On this path the upload starts from the compression listener callbacks
                    // rather than from this method.
                    translateVideo43(comuSendCache.getVideo().path, comuSendCache.getTargetVideo());
                } catch (Exception e) {
                    SLog.e(e);
                    // If compression cannot start, the original file is uploaded instead.
                    translateVideoEnd();
                }
            } else {
                // The preference defaults to true and only becomes false in the empty-file case
                // above, after which videos on old devices are sent uncompressed.
                if (SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(),
                        "sp_switch_comu_video_format", true)) {
                    try {
                        new File(comuSendCache.getTargetVideo() + POSTFIX_MP4).createNewFile();
                        translateVideo(comuSendCache.getVideo().path, comuSendCache.getTargetVideo());
                    } catch (Exception e) {
                        SLog.e(e);
                    }
                }
                // The ffmpeg call runs inline, so the upload starts as soon as it returns, whether
                // or not it succeeded.
                translateVideoEnd();
            }
        }
    }

    private void translateVideoEnd() {
        try {
            // A thumb ID of 0 means no thumbnail has been uploaded yet; once one is stored, later
            // runs of this step skip that upload.
            if (0 == comuSendCache.getTargetVideoThumbID()) {
                postVideoThumb(comuSendCache.getVideo().path);
            }
            // 若目标视频文件长度为空,用原视频
            if (!FileUtils.isExits(comuSendCache.getTargetVideo())
                    || (new File(comuSendCache.getTargetVideo()).length() == 0)) {
                // Falls back to the source whenever compression produced nothing usable, so a
                // failed compression still posts the video.
                postVideo(comuSendCache.getVideo().path);
            } else {
                postVideo(comuSendCache.getTargetVideo());
            }
        } catch (Exception ex) {
            // Any failure in the thumbnail or video upload ends the step through error.
            error(ex);
        }
    }

    private void postVideoThumb(String videoPath) throws Exception {
        FileUploadRequest request = new FileUploadRequest();
        request.setPrefix("thumb/");
        request.setUser_id(UserInfo.get().getUser_id());
        request.setToken(UserInfo.get().getUser_token());

        List<String> paths = new ArrayList<>();
        String picPath = ListMediaUtils.getVideoThumbPath(ShanPaoApplication.getInstance(), StaticVariable.TEMP_VIDEO_PATH,
                videoPath, comuSendCache.getVideo().size, comuSendCache.getVideo().time);
        paths.add(picPath);

        // A null response fails the thumbnail, which stops the video upload as well, since
        // translateVideoEnd catches the exception.
        FileUploadResponse response = Request.uploadSync(request, paths);
        if (null == response) {
            throw new Exception("视频缩略图上传出错");
        } else {
            // 通过入参生成缩略图
            int targetWidth = 400;
            int targetHeight = 400;
            // The local thumbnail is registered under both the 400x400 thumbnail URL and the plain
            // file URL.
            BitmapCache.displayCache(picPath,
                    DisplayUtil.getThumbnailPath(response.getData().get(0).getFile_url(), targetWidth, targetHeight));
            // 将地址用原url存入bitmaputil的缓存图库
            BitmapCache.displayCache(picPath, response.getData().get(0).getFile_url());
            // The file ID is saved at once, so a retry after a failed video upload reuses this
            // thumbnail.
            comuSendCache.setTargetVideoThumbID(response.getData().get(0).getFile_id());
            sendUpload.saveCache();
        }
    }

    private void postVideo(String videoPath) throws Exception {
        SpRequest request = new SpRequest();
        request.addHead("public", "getUploadVideoType");
        // The server picks the upload mode: type 2 means sliced upload; a missing or non-numeric
        // value keeps the default 1, a single-request upload.
        Map map = Request.postSync(request, HashMap.class);
        Object typeValue = map.get("type");
        int type = 1;
        if (null != typeValue) {
            try {
                type = Integer.parseInt(typeValue.toString());
            } catch (Exception e) {
                SLog.e(e);
            }
        }

        if (2 == type) {
            postVideoB(videoPath);
        } else {
            postVideoA(videoPath);
        }
    }

    // a 一般上传
    private void postVideoA(String videoPath) throws Exception {
        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setUser_id(UserInfo.get().getUser_id());
        fileRequest.setToken(UserInfo.get().getUser_token());
        fileRequest.setPrefix("video/");
        // The duration is divided by 1000 before it is sent as the video time.
        fileRequest.setVideo_time((int) comuSendCache.getVideo().duration / 1000);
        fileRequest.setThumb_id(comuSendCache.getTargetVideoThumbID());
        // The MD5 of the whole file is sent with the upload request.
        fileRequest.setFileMD5(MD5Utils.getFileMD5(videoPath));
        fileRequest.setSingleFile();
        List<String> videos = new ArrayList<>();
        videos.add(videoPath);

        FileUploadResponse response = Request.uploadSync(NetworkConfig.getVideoUrl(), fileRequest, videos);
        if (null == response) {
            throw new Exception("文件上传返回数据为空");
        } else {
            sendUpload.saveCache();
            // The step finishes only after a non-null response; a null one throws, and
            // translateVideoEnd turns it into error.
            finish();
        }
    }

    // b 分片上传
    private VideoUploader mVideoUploader;

    private void postVideoB(String videoPath) {
        if (null != mVideoUploader) return;

        // The callbacks below end the step: a failure message or error code goes to error, and
        // success saves the cache and calls finish.
        mVideoUploader = new VideoUploader(new File(videoPath), comuSendCache.getTargetVideoThumbID(), (int) (comuSendCache
                .getVideo().duration / 1000), new VideoUploadCallback() {
            @Override
            public void onFailure(String failureMess) {
                error(new RuntimeException(failureMess));
            }

            @Override
            public void onSuccess(int videoID, String videoURL) {
                SLog.i(CVideo.class.getSimpleName(), videoID + "\t" + videoURL);
                sendUpload.saveCache();
                finish();
            }

            @Override
            public void onSliceSuccess(long progress, long total) {
            }

            @Override
            public void onError(int errCode) {
                error(new RuntimeException("" + errCode));
            }
                        });
        // Slices are read with a 102400-byte buffer.
        mVideoUploader.setBufferSize(1024 * 100);
        mVideoUploader.upload();
    }

    // 视频压缩
    private void translateVideo(String videoPath, String fileVideo) {
        // 视频最大的尺寸
        int size_maxLength = 480;
        // 分辨率
        int width, height;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);
        String strHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String strWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A rotation of -1 from the native probe is treated as no rotation; the value only decides
        // whether width and height swap.
        float rotate = FFmpeg.ffmpegroute(videoPath);
        if (FloatUtils.isEquals(rotate, -1)) {
            rotate = 0;
        }
        // When rotation is not a multiple of 180, the metadata height is taken as width and the
        // width as height.
        if (!FloatUtils.isEquals(rotate % 180, 0)) {
            width = Integer.parseInt(strHeight);
            height = Integer.parseInt(strWidth);
        } else {
            width = Integer.parseInt(strWidth);
            height = Integer.parseInt(strHeight);
        }
        // 裁剪缩放的比例
        float scale = 1.0f;
        // The shorter side becomes 480; e.g. 1920x1080 scales by 0.444 to 853x480. A frame whose
        // shorter side is already 480 or less keeps its size.
        if (width > size_maxLength && height > size_maxLength) {
            if (width < height) {
                scale = ((float) size_maxLength / (float) width) * 1.f;
            } else {
                scale = ((float) size_maxLength / (float) height) * 1.f;
            }
        }
        // 缩减后的大小
        width *= scale;
        height *= scale;
        // 偶数化
        width = width % 2 == 0 ? width : width + 1;
        height = height % 2 == 0 ? height : height + 1;
        // 临时输出文件
        String videoPath_temp = String.format(Locale.US, cmdline, "in", "0*PI", width + "x" + height,
                "out");
        String[] commands = videoPath_temp.split(" ");
        commands[2] = videoPath;
        commands[commands.length - 1] = fileVideo + POSTFIX_MP4;
        FFmpeg.ffmpegline(commands.length, commands);
        File tempFile = new File(fileVideo + POSTFIX_MP4);
        // The rename runs only if ffmpeg wrote the suffixed file, so a failed run leaves no target
        // and the original is uploaded.
        if (tempFile.exists()) {
            tempFile.renameTo(new File(fileVideo));
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private boolean translateVideo43(String sourcePath, final String destPath) {
        // 视频最大的尺寸
        int size_maxLength = 480;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(sourcePath);
        String strHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String strWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This path does not check rotation; it scales the stored width and height as they are.
        int width = Integer.parseInt(strWidth);
        int height = Integer.parseInt(strHeight);
        // 裁剪缩放的比例
        float scale = 1.0f;
        if (width > size_maxLength && height > size_maxLength) {
            if (width < height) {
                scale = ((float) size_maxLength / (float) width) * 1.f;
            } else {
                scale = ((float) size_maxLength / (float) height) * 1.f;
            }
        }
        // 缩减后的大小
        width *= scale;
        height *= scale;
        // 向上对齐到16的倍数
        width = width % 16 == 0 ? width : (width / 16 + 1) * 16;
        height = height % 16 == 0 ? height : (height / 16 + 1) * 16;
        // 偶数化
        width = width % 2 == 0 ? width : width + 1;
        height = height % 2 == 0 ? height : height + 1;
        MagicCompression.CompressionProfile compressionProfile = new MagicCompression.CompressionProfile();
        // 设置宽高
        compressionProfile.setInteger(MagicCompression.CompressionProfile.Key_Width, width);
        compressionProfile.setInteger(MagicCompression.CompressionProfile.Key_Height, height);
        // 设置比特率
        compressionProfile.setInteger(MagicCompression.CompressionProfile.Key_VideoBitRate, 600);
        // 创建一个压缩视频任务
        MagicCompression magicCompression = MagicCompression.createMagicCompression(compressionProfile);
        // 开启压缩
        return magicCompression.startCompression(sourcePath, destPath + POSTFIX_MP4,
                new MagicCompressionListener() {
                    @Override
                    public void onCompressionError(int errCode) {
                        try {
                            // A compression error still goes on to upload; with no finished target
                            // file, translateVideoEnd sends the original.
                            translateVideoEnd();
                        } catch (Exception e) {
                            error(e);
                        }
                    }

                    @Override
                    public void onCompressionProgress(int progress) {
                    }

                    @Override
                    public void onCompressionStop(String videoPath) {
                        // The rename and upload run on a new thread after a one-second wait, so
                        // the listener callback returns without blocking on network work.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 等待1秒后将临时文件重命名为目标文件
                                    Thread.sleep(1000);
                                    File tempFile = new File(destPath + POSTFIX_MP4);
                                    if (tempFile.exists()) {
                                        tempFile.renameTo(new File(destPath));
                                    }
                                    translateVideoEnd();
                                } catch (InterruptedException e) {
                                    error(e);
                                    // Restores the interrupt flag after reporting, so the
                                    // interrupt is not lost on this thread.
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }).start();
                    }
                }, true);
    }
}
