/*
 * Tracks one file download and turns the connection's callbacks into status changes and Handler
 * messages for the UI. The owner fills in the public fields: the task, the handler, the path and
 * an optional md5. The ConnectionTask then reports start, progress, pause, success, error and
 * timeout through the IHttpListener methods. isTimeoutMsgSend is shared state. The first error or
 * timeout sets it, deletes the partial file and resets progress, and every later status or
 * progress callback is then ignored.
 */
package com.milelio.shanpao.model.bean;

import android.os.Handler;

import com.milelio.libs.utils.base.EncodeUtils;
import com.milelio.shanpao.common.net.httpmanage.ConnectionTask;
import com.milelio.shanpao.common.net.httpmanage.IHttpListener;
import com.milelio.shanpao.common.tools.FileUtil;

public class DownloadItem implements IHttpListener {
    public static final int STATUS_DOWNLOAD_WAITING = 0; // 准备下载。。。
    public static final int STATUS_DOWNLOADING = 1; // 正在下载...
    public static final int STATUS_PAUSEING = 2; // 暂停中...
    public static final int STATUS_PAUSE = 3; // 以暂停...
    public static final int STATUS_DOWNLOAD_FAILED = 4; // 下载失败
    public static final int STATUS_DOWNLOAD_FINISH = 5; // 下载完成
    public static final int STATUS_NO_DOWNLOAD = -1; // 未开始下载

    public static final int ZERO_PERCENT_VALUE = 0;
    public static final int FULL_PERCENT_VALUE = 100;

    /**
     * The callbacks below read and write these public fields directly. msgHandler may stay null,
     * and then no messages are sent.
     */
    public ConnectionTask connectionTask;
    public Handler msgHandler = null;
    public String savePath;
    public String md5;
    public String downloadUrl;
    public long getfileSize;
    public int status;
    public int downloadPercent;
    public long fileSize;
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
     * Sends the pause request and reports the pausing state at once, without checking
     * isTimeoutMsgSend. pausedCallback sets the paused status when it is called.
     */
    public void pausedTask() {
        if (connectionTask != null) {
            connectionTask.pausedConnect();
        }

        setStatus(STATUS_PAUSEING);
        sendMsgToUI(3001);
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

            // 删除已下载的内容
            FileUtil.deleteFile(savePath);
            downloadPercent = ZERO_PERCENT_VALUE;
            getfileSize = 0;

            setStatus(STATUS_DOWNLOAD_FAILED);
            sendMsgToUI(3004);
        }
    }

    @Override
    public void onProgressChanged(long _getfileSize, long _filesize) {
        if (!isTimeoutMsgSend) {
            // When received is at or above the total, the percent is 100. Otherwise it is
            // 100*got/(total+1), e.g. 50 of 99 gives 50. The +1 keeps partial counts below 100.
            int _downloadPercent = 90;
            if (_getfileSize >= _filesize) {
                _downloadPercent = FULL_PERCENT_VALUE;
            } else {
                _downloadPercent = (int) (100 * _getfileSize / (_filesize + 1));
            }
            getfileSize = _getfileSize;
            if (getfileSize == _filesize) {
                getfileSize = fileSize;
            } else {
                getfileSize = _getfileSize;
            }
            // Keeps the latest total that the connection reported.
            if (fileSize != _filesize) {
                fileSize = _filesize;
            }
            // A message goes out only when the percent rises, so a repeated or lower value sends
            // nothing. downloadPercent never falls until an error or timeout resets it to zero.
            // The message object is the percent as a fraction, so 50 becomes 0.5f.
            if (downloadPercent < _downloadPercent) {
                downloadPercent = _downloadPercent;
                // 设置当前状态为 正在下载...
                setStatus(STATUS_DOWNLOADING);
                if (msgHandler != null) {
                    msgHandler.sendMessage(msgHandler.obtainMessage(
                            3002,
                            ((float)(downloadPercent/100.0))));
                }
            }
        }
    }

    @Override
    public void canceledCallback() {
    }

    @Override
    public void pausedCallback() {
        if (!isTimeoutMsgSend) {
            // 设置当前状态为 已暂停
            setStatus(STATUS_PAUSE);
            sendMsgToUI(3001);
        }
    }

    @Override
    public void startDownloadCallback() {
        if (!isTimeoutMsgSend) {
            setStatus(STATUS_DOWNLOADING);
            sendMsgToUI(3001);
        }
    }

    @Override
    public void successDownloadCallback() {
        if (!isTimeoutMsgSend) {
            // A null md5 skips the check. On a mismatch the failure message carries savePath, and
            // status and isTimeoutMsgSend stay as they were. On a match, or when there is no
            // check, the status becomes finished and the success message carries savePath.
            if (md5 != null && !md5.equals(EncodeUtils.getFileMD5(savePath))) {
                // md5校验不通过
                if (msgHandler != null) {
                    msgHandler.sendMessage(msgHandler.obtainMessage(
                            3004, savePath));
                }
            } else {
                // 校验通过
                setStatus(STATUS_DOWNLOAD_FINISH);
                if (msgHandler != null) {
                    msgHandler.sendMessage(msgHandler.obtainMessage(
                            3003, savePath));
                }
            }

        }
    }

    /**
     * Does the same cleanup as onError and is guarded by the same one-time flag, so whichever of
     * the two fires first takes effect. Only the message code differs.
     */
    @Override
    public void onTimeout() {
        if (!isTimeoutMsgSend) {// 只能处理一次
            isTimeoutMsgSend = true;
            // 删除已下载的内容
            FileUtil.deleteFile(savePath);
            downloadPercent = ZERO_PERCENT_VALUE;
            getfileSize = 0;

            setStatus(STATUS_DOWNLOAD_FAILED);
            sendMsgToUI(520);
        }
    }

}
