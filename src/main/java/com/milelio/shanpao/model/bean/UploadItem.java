/*
 * Tracks one file upload and turns the connection's callbacks into status changes and Handler
 * messages that carry the caller's tag. The owner fills in the public fields, including the
 * request parameters, the file map and the upload names. The ConnectionTask then reports through
 * the IHttpListener methods. As in the download tracker, the first error or timeout sets
 * isTimeoutMsgSend, deletes the file at savePath and resets progress. After that, status and
 * progress callbacks are ignored.
 */
package com.milelio.shanpao.model.bean;

import android.os.Handler;

import com.milelio.shanpao.common.net.httpmanage.ConnectionTask;
import com.milelio.shanpao.common.net.httpmanage.IHttpListener;
import com.milelio.shanpao.common.tools.FileUtil;

import java.io.File;
import java.util.Map;

public class UploadItem implements IHttpListener {
    public static final int STATUS_UPLOAD_WAITING = 0; // 准备上传。。。
    public static final int STATUS_UPLOADING = 1; // 正在上传...
    public static final int STATUS_PAUSEING = 2; // 暂停中...
    public static final int STATUS_PAUSE = 3; // 以暂停...
    public static final int STATUS_UPLOAD_FAILED = 4; // 上传失败
    public static final int STATUS_UPLOAD_FINISH = 5; // 上传完成
    public static final int STATUS_NO_UPLOAD = -1; // 未开始上传

    public static final int ZERO_PERCENT_VALUE = 0;
    public static final int FULL_PERCENT_VALUE = 100;

    public ConnectionTask connectionTask;
    public Handler msgHandler = null;
    public String savePath;
    public String md5;
    public String uploadUrl;
    public long getfileSize;
    public int status;
    public int uploadPercent;
    public long fileSize;
    public String uploadFilePath = null; // 上传文件的路径
    public Map<String, String> paramsMap = null; // 上传的请求参数
    public Map<String, File> fileMap = null; // 上传的file文件
    public String uploadName = ""; // 上传时文件的参数名
    public String uploadNameCover = ""; // 上传到服务器时文件名
    public Object tag = null; // 服务器返回时对应的tag
    public boolean isTimeoutMsgSend = false;

    public void setStatus(int status) {
        this.status = status;
    }

    public void sendMsgToUI(int msgCode) {
        if (msgHandler != null) {
            msgHandler.sendEmptyMessage(msgCode);
        }
    }

    /**
     * Asks the connection to pause and reports the pausing state at once, whatever the value of
     * isTimeoutMsgSend.
     */
    public void pausedTask() {
        if (connectionTask != null) {
            connectionTask.pausedConnect();
        }
        setStatus(STATUS_PAUSEING);
        sendMsgToUI(4001);
    }

    public void cancleTask() {
        if (connectionTask != null) {
            connectionTask.cancelConnect();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!isTimeoutMsgSend) {// 只能处理一次
            isTimeoutMsgSend = true;

            // 删除savePath对应的文件
            FileUtil.deleteFile(savePath);
            uploadPercent = ZERO_PERCENT_VALUE;
            getfileSize = 0;

            setStatus(STATUS_UPLOAD_FAILED);
            sendMsgToUI(4004);
        }
    }

    @Override
    public void onProgressChanged(long _getfileSize, long _filesize) {

        if (!isTimeoutMsgSend) {
            // per is the received share as a float, so 30 of 200 gives 0.15 and a percent of 15.
            float per = (float) _getfileSize / _filesize;
            int _uploadPercent = (int) (100 * per);
            if (_getfileSize < _filesize) {
                // 设置当前状态为 正在上传...
                setStatus(STATUS_UPLOADING);
                // A progress message is sent only while bytes remain and the percent has risen
                // more than 5 points since the last one sent. Starting from 10, a new value of 15
                // sends nothing but 16 does. uploadPercent moves only when a message goes out, so
                // with no handler it stays at zero.
                if (msgHandler != null && (_uploadPercent - uploadPercent) > 5) {
                    msgHandler.sendMessage(msgHandler.obtainMessage(
                            4002,
                            new UploadItemData(tag, per)));
                    uploadPercent = _uploadPercent;
                }
            }
        }
    }

    /**
     * Unlike the download tracker, a cancel counts as a failed upload and gets its own message
     * code.
     */
    @Override
    public void canceledCallback() {
        if (!isTimeoutMsgSend) {
            setStatus(STATUS_UPLOAD_FAILED);
            sendMsgToUI(4005);
        }
    }

    @Override
    public void pausedCallback() {
        if (!isTimeoutMsgSend) {
            // 设置当前状态为 已暂停
            setStatus(STATUS_PAUSE);
            sendMsgToUI(4001);
        }
    }

    @Override
    public void startDownloadCallback() {
        if (!isTimeoutMsgSend) {
            setStatus(STATUS_UPLOADING);
            sendMsgToUI(4001);
        }
    }

    @Override
    public void successDownloadCallback() {
        // The success message pairs the tag with savePath, and no md5 check is made here.
        if (!isTimeoutMsgSend) {
            setStatus(STATUS_UPLOAD_FINISH);
            if (msgHandler != null) {
                msgHandler.sendMessage(msgHandler.obtainMessage(
                        4003, new UploadItemData(tag,
                                savePath)));
            }
        }
    }

    @Override
    public void onTimeout() {
        if (!isTimeoutMsgSend) {// 只能处理一次
            isTimeoutMsgSend = true;
            // 删除savePath对应的文件
            FileUtil.deleteFile(savePath);
            uploadPercent = ZERO_PERCENT_VALUE;
            getfileSize = 0;

            setStatus(STATUS_UPLOAD_FAILED);
            sendMsgToUI(4004);
        }
    }

}
