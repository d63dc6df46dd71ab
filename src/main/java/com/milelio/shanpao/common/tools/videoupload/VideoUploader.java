/*
 * Uploads one file over the socket protocol in three phases. First a start request sends the user
 * id, token, file length and MD5. Then slices of at most bufferSize bytes go out, each carrying
 * its offset. Last, a complete request sends the thumbnail id and duration. Every reply reaches
 * the main-looper handler, is decoded by analysisBytes and passed to doNextStep, which moves
 * offset and chooses the next phase, so a slice goes out only after the previous one is
 * acknowledged. ReadFileThread does the file reads and shares offset, len and req_sub_type with
 * the main thread. upload starts the sequence, and stop or a final reply tears everything down.
 */
package com.milelio.shanpao.common.tools.videoupload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 视频上传功能 用不超过100K的缓存把视频文件切片，分次上传到服务器
 */
public class VideoUploader {

    /**
     * Bytes 0-1 of the header; this class sends only CS.
     */
    public static final String Pack_type_CS = "CS";
    public static final String Pack_type_BS = "BS";

    /**
     * Written to header bytes 4-5 and compared with rep_sub_type in replies.
     */
    public static final int Req_sub_type_start = 0x1001;
    public static final int Req_sub_type_upload = 0x1002;
    public static final int Req_sub_type_complete = 0x1003;

    // 基本参数
    private File file;
    /**
     * The lowercase MD5 text as bytes; the bodies leave 32 bytes for it.
     */
    private byte[] fileMd5s;
    private int thumb_id;
    private int video_seconds;

    private SocThread mSocketThread;
    private ReadFileThread mReadFileThread;
    private RandomAccessFile mFileOutStream;

    private VideoUploadCallback resultCallback;

    /**
     * 100 * 1024 = 102400 bytes, the most one slice can carry.
     */
    private int bufferSize = 100 * 1024;
    /**
     * The next file byte to send. The start reply sets it, and each acknowledged slice adds len to
     * it.
     */
    private int offset = 0;
    /**
     * The byte count of the last slice read; getLen, getBody and doNextStep all use it.
     */
    private int len = -1;

    // Pack_type 报文类型 CS客户端； BS服务器
    private String pack_type = Pack_type_CS;

    // Req_type 请求类别
    private int req_type = 0x1001;

    // Req_sub_type 请求类别
    private int req_sub_type = Req_sub_type_start;

    private byte[] UserIds;
    private String UserToken;

    // 是否正在上传状态
    private boolean isUploading = false;

    private Handler mhandler;
    private Handler mhandlerSend;

    public VideoUploader(File file, int thumb_id, int video_seconds,
                         VideoUploadCallback callback) {

        resultCallback = callback;

        // The user id as 4 big-endian bytes, placed at offset 0 of every body.
        UserIds = StreamTool.intToBytes(UserInfo.get().getUser_id());
        UserToken = UserInfo.get().getUser_token();

        // The handlers must exist before startSocket, because SocThread takes them. The connection
        // opens here, before upload() is called.
        initHandler();
        startSocket();

        this.file = file;
        fileMd5s = MD5Utils.getFileMD5(this.file.getPath()).toLowerCase().getBytes(SPConstants.DEFAULT_CHARSET);
        this.thumb_id = thumb_id;
        this.video_seconds = video_seconds;

        // A missing file is only reported; the object is still built.
        if (!file.exists() && callback != null) {
            resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_FILE_NOT_READ);
        }
    }

    private void initHandler() {
        mhandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // A timeout ends the whole upload rather than retrying.
                if (msg.what == SocThread.WHAT_TIMEOUT) {
                    // 超时
                    if (resultCallback != null) {
                        resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_TIME_OUT);
                    }
                    stop();
                } else {
                    byte[] response;
                    try {
                        response = (byte[]) msg.obj;
                    } catch (ClassCastException e) {
                        return;
                    }

                    // An empty payload is ignored, since analysisBytes needs at least the 10-byte
                    // header.
                    if (response == null || response.length == 0) {
                        return;
                    }

                    VideoUploadResponse result = analysisBytes(response);
                    SLog.i(VideoUploader.class.getSimpleName(), "result--:" + response.length + GsonUtils.toString(result));
                    // doNextStep runs on the main thread, so offset and req_sub_type change there
                    // while ReadFileThread reads them.
                    doNextStep(result);
                }
            }
        };

        // Only logs the write outcome; it does not affect the upload flow.
        mhandlerSend = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                try {
                    msg.obj.toString();
                    if (msg.what == 1) {
                        SLog.d("success");
                    } else {
                        SLog.d("failure");
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    /************************ 线程及Socket相关 开始 ***************************/
    private void startSocket() {
        mSocketThread = new SocThread(mhandler, mhandlerSend, resultCallback);
        mSocketThread.start();
    }

    private void stopSocket() {
        if (mSocketThread != null) {
            // isRun is cleared before close, so the socket loop exits at its next check instead of
            // reconnecting.
            mSocketThread.isRun = false;
            mSocketThread.close();
            mSocketThread = null;
        }

        if (mReadFileThread != null) {
            mReadFileThread.closeThread();
            mReadFileThread = null;
        }

        if (mFileOutStream != null) {
            try {
                mFileOutStream.close();
                mFileOutStream = null;
            } catch (IOException e) {
            }
        }
    }
    /************************ 线程及Socket相关 结束 ***************************/

    /************************ 功能处理 开始 ***************************/
    /**
     * 开始
     */
    private void stepStart() {
        // A cleared isUploading turns any pending step into a full teardown.
        if (!isUploading) {
            stopSocket();
            return;
        }
        pack_type = Pack_type_CS;
        req_sub_type = Req_sub_type_start;

        // The start message is 10 header bytes plus a 72-byte body, 82 in total, which matches
        // getLen.
        mSocketThread.sendBytes(StreamTool.subBytes(getHead(), getBody()));
    }

    /**
     * 上传文件
     */
    private void stepUpload() {
        if (!isUploading) {
            stopSocket();
            return;
        }
        req_sub_type = Req_sub_type_upload;

        // Made on the first slice and reused for later slices until the file end or stopSocket.
        if (mReadFileThread == null) {
            mReadFileThread = new ReadFileThread();
            mReadFileThread.start();
        }

        // Only sets a flag; the reader thread does the read and the send.
        mReadFileThread.readNext();
    }

    /**
     * 读一片长度不超过<bufferSize>的字节然后发送
     */
    private void readFileInThread() {

        try {
            if (mFileOutStream == null) {
                mFileOutStream = new RandomAccessFile(file, "r");
            }

            // Example: a 256000-byte file with 102400-byte slices goes 0, 102400, 204800; the
            // third ack moves offset to 256000, which closes the reader and file and sends
            // complete.
            if (offset >= file.length()) {
                mReadFileThread.closeThread();
                mReadFileThread = null;

                mFileOutStream.close();
                mFileOutStream = null;

                stepComplete();
                return;
            }
            // Seeking to offset lets a resume offset from the start reply or a reset to 0 take
            // effect.
            mFileOutStream.seek(offset);

            byte[] buffer = new byte[bufferSize];
            len = -1;
            // The last slice can be shorter than bufferSize; len keeps the real count for the
            // length field and the body copy.
            if ((len = mFileOutStream.read(buffer)) != -1) {

                mSocketThread.sendBytes(StreamTool.subBytes(getHead(), getBody(buffer)));
            }
        } catch (Exception e) {
            if (resultCallback != null) {
                resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_FILE_NOT_READ);
            }
        }
    }

    class ReadFileThread extends Thread {

        /**
         * Both flags are volatile because closeThread and readNext run on other threads.
         */
        private volatile boolean isRun = true;
        private volatile boolean isReadMore = true;

        @Override
        public void run() {
            while (isRun) {
                while (isReadMore) {
                    // Cleared before reading, so a readNext from a reply that comes while this
                    // slice is sent is kept.
                    isReadMore = false;
                    readFileInThread();
                }
            }
        }

        public void closeThread() {
            // Clearing both flags ends the inner loop and then the outer loop.
            isReadMore = false;
            isRun = false;
        }

        /**
         * 向线程请求读取下一个片段
         */
        public void readNext() {
            isReadMore = true;
        }
    }

    /**
     * 完成
     */
    private void stepComplete() {
        if (!isUploading) {
            stopSocket();
            return;
        }
        req_sub_type = Req_sub_type_complete;

        mSocketThread.sendBytes(StreamTool.subBytes(getHead(), getBody()));
    }

    /**
     * 报文头
     */
    private byte[] getHead() {
        // The header is 10 bytes: pack type in 0-1, the low 16 bits of req_type in 2-3, the low 16
        // bits of req_sub_type in 4-5, and the whole message length (header included) big-endian
        // in 6-9.
        byte[] head = new byte[10];

        // Takes the first two encoded bytes of pack_type, so it needs at least two of them.
        head[0] = pack_type.getBytes(SPConstants.DEFAULT_CHARSET)[0];
        head[1] = pack_type.getBytes(SPConstants.DEFAULT_CHARSET)[1];
        // req_type
        byte[] types = StreamTool.intToBytes(req_type);
        // Only the low two bytes go in, so types above 0xFFFF would lose their high bits.
        head[2] = types[2];
        head[3] = types[3];
        // req_sub_type
        byte[] subs = StreamTool.intToBytes(req_sub_type);
        head[4] = subs[2];
        head[5] = subs[3];
        // req_len 请求报文长度
        StreamTool.addInt2Bytes(head, getLen(), 6);

        return head;
    }

    private byte[] getBody() {
        return getBody(null);
    }

    /**
     * 报文体
     */
    private byte[] getBody(byte[] buffer) {
        byte[] result = null;
        switch (req_sub_type) {
            case Req_sub_type_start: {
                // Start layout: user id 0-3, token 4-35, file length 36-39, MD5 40-71.
                byte[] startBody = new byte[72];
                StreamTool.addBytes2Bytes(startBody, UserIds, 0);
                StreamTool.addBytes2Bytes(startBody, UserToken.getBytes(SPConstants.DEFAULT_CHARSET), 4);

                StreamTool.addInt2Bytes(startBody, (int) file.length(), 36);
                StreamTool.addBytes2Bytes(startBody, fileMd5s, 40);
                result = startBody;
            }
            break;
            case Req_sub_type_upload: {
                // Upload layout: user id 0-3, MD5 4-35, offset 36-39, len 40-43, then len data
                // bytes from 44; getLen() - 10 equals 44 + len.
                byte[] uploadBody = new byte[getLen() - 10];
                StreamTool.addBytes2Bytes(uploadBody, UserIds, 0);
                StreamTool.addBytes2Bytes(uploadBody, fileMd5s, 4);

                StreamTool.addInt2Bytes(uploadBody, offset, 36);
                StreamTool.addInt2Bytes(uploadBody, len, 40);
                StreamTool.addBytes2Bytes(uploadBody, buffer, 44, 0, len);
                result = uploadBody;
            }
            break;
            case Req_sub_type_complete: {
                // Complete layout: user id 0-3, MD5 4-35, thumb_id 36-39, video_seconds 40-43.
                byte[] completeBody = new byte[44];
                StreamTool.addBytes2Bytes(completeBody, UserIds, 0);
                StreamTool.addBytes2Bytes(completeBody, fileMd5s, 4);

                StreamTool.addInt2Bytes(completeBody, thumb_id, 36);
                StreamTool.addInt2Bytes(completeBody, video_seconds, 40);
                result = completeBody;
            }
            break;
            default:
                break;
        }

        return result;
    }

    /**
     * 请求报文长度
     */
    private int getLen() {

        // The lengths count the header: start 10+72, upload 10+44+len (102454 for a full slice),
        // complete 10+44.
        switch (req_sub_type) {
            case Req_sub_type_start:
                return 82;
            case Req_sub_type_upload:
                return 54 + len;
            case Req_sub_type_complete:
                return 54;
            default:
                return -1;
        }
    }

    /**
     * 解析服务器返回的报文
     */
    private VideoUploadResponse analysisBytes(byte[] response) {
        // Reads the header back in the same layout getHead writes.
        String pack_type = new String(response, 0, 2, SPConstants.DEFAULT_CHARSET);
        int rep_type = StreamTool.bytesToInt(response, 2, 2);
        int rep_sub_type = StreamTool.bytesToInt(response, 4, 2);
        int rep_len = StreamTool.bytesToInt(response, 6, 4);
        // Everything after the 10-byte header is taken as the JSON body, whatever rep_len says.
        String body = new String(response, 10, response.length - 10, SPConstants.DEFAULT_CHARSET);

        VideoUploadResponseBody bean = GsonUtils.toObject(body, VideoUploadResponseBody.class);

        return new VideoUploadResponse(pack_type, rep_type, rep_sub_type, rep_len, bean);
    }

    /**
     * 回调返回 进行下一步操作
     */
    private void doNextStep(VideoUploadResponse res) {

        if (res.bodyString != null) {
            switch (res.bodyString.result) {
                case 0:
                    if (res.rep_sub_type == Req_sub_type_start) {
                        // A start reply gives the server's resume point; the first slice is read
                        // from there.
                        offset = res.bodyString.data.file_offset;
                    } else {
                        // A slice ack advances by the size of the slice just sent; the next read
                        // begins there.
                        offset += len;
                    }
                    if (resultCallback != null) {
                        resultCallback.onSliceSuccess(offset, file.length());
                    }
                    stepUpload();
                    break;
                case 1:
                // Results 1 and 2 both mean the file is finished, with data holding the id and
                // URL.
                case 2:
                    if (resultCallback != null) {
                        resultCallback.onSuccess(res.bodyString.data.video_id, res.bodyString.data.video_url);
                    }
                    isUploading = false;
                    stopSocket();
                    break;
                case 3:
                    if (resultCallback != null) {
                        resultCallback.onFailure(SportUtils.toString(R.string.videoupload_failed));
                    }
                    // Result 3 reports failure and starts sending slices again from byte 0.
                    offset = 0;
                    stepUpload();
                    break;
                case 4096:
                    // A message mentioning user_id leads to upload(); any other message is
                    // reported and ends the upload.
                    if (res.bodyString.message.trim().contains("user_id")) {
                        upload();
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onFailure(res.bodyString.message);
                        }
                        isUploading = false;
                        stopSocket();
                    }
                    break;
                default:
                    // Any other result code stops the upload and reports EXCEPTION_ERROR_RESULT.
                    isUploading = false;
                    stopSocket();
                    if (resultCallback != null) {
                        resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_ERROR_RESULT);
                    }
                    break;
            }
        } else {
            isUploading = false;
            stopSocket();
            if (resultCallback != null) {
                resultCallback.onError(VideoUploadCallback.ErrorCode.EXCEPTION_ERROR_RESULT);
            }
        }
    }

    /**
     * 上传
     */
    public void upload() {
        // After a stop, mSocketThread is null, so calling upload again opens a new connection.
        if (mSocketThread == null) {
            startSocket();
        }

        // While an upload is running, further calls do nothing.
        if (!isUploading) {
            isUploading = true;
            stepStart();
        }
    }

    /**
     * 终止
     */
    public void stop() {
        if (isUploading) {
            isUploading = false;
        }
        // Tears down even when no upload was running, so the connection opened by the constructor
        // is closed too.
        stopSocket();
    }

    /**
     * 正在上传状态
     */
    public boolean getIsUploading() {
        return isUploading;
    }

    /**
     * 单个片段大小
     */
    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * 设置单个片段大小
     */
    public void setBufferSize(int bufferSize) {
        // Takes effect on the next slice read; the length fields follow len, not bufferSize.
        this.bufferSize = bufferSize;
    }

}
