/*
 * Sends a local file to a video upload service in blocks and reports status, progress and errors
 * to an UploadListener. upload() reads the file's size and MD5, then uploadTaskCreate asks the
 * create_task endpoint for a task. Its reply goes to jsonUpload on a pool thread, which posts each
 * block to file_content with the block's MD5 and retries failed blocks. After the last block, or
 * on cancel or abort, uploadStatus calls update_status (cmd 0 on completion, 2 otherwise), and
 * jsonUploadStatus turns the reply into listener callbacks and a stored status. Pause and cancel
 * methods set the volatile cancelUpload flag, which the block loop checks between its steps, and
 * the current UploadFileInfo and its SQLite record are updated together at each state change.
 */
package com.zendarel.migudemand;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.wondervolley.http.HttpUtil;
import com.android.wondervolley.http.listener.JsonHttpListener;
import com.zendarel.migudemand.bean.param.UploadFileParams;
import com.zendarel.migudemand.bean.upload.UploadFileInfo;
import com.zendarel.migudemand.bean.upload.UploadResponse;
import com.zendarel.migudemand.bean.upload.UploadResultInfo;
import com.zendarel.migudemand.utils.MyThreadPool;
import com.zendarel.migudemand.utils.ParamsTool;
import com.zendarel.migudemand.utils.UploadFileSqliteModel;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class UploadFile {
    /**
     * The runtime class's simple name, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    private final static boolean IS_FOR_EMPTY_UPLOAD_TEST = false;
    /**
     * Replies that begin with this single U+FEFF character have it cut off before JSON parsing in
     * jsonUploadBack and jsonUploadStatus.
     */
    private static final String JSON_STR = "\ufeff";
    /**
     * The "ret" value that jsonUploadStatus treats as success of an update_status request.
     */
    private static final String RET_RESPONSE = "0";
    private static final String UPLOAD_STATUS_STR_RESULT = "{\"ret\":\"0\"}";
    /**
     * requestStr returns this string for any non-200 reply; uploadStatus retries while it sees it,
     * and jsonUploadStatus reports it as error "300" when a completion call gets it.
     */
    private static final String UPLOAD_STATUS_RESPONSE_FAIL = "300";
    /**
     * startUploadFiles and requestStr read a response body only when the code equals this.
     */
    private static final int HTTP_RESPONSE_STATUS_SUCCESS = 200;

    //连接超时
    private static final int UPLOAD_IMAGE_TIMEOUT = 10 * 1000;
    //读取数据超时
    private static final int UPLOAD_IMAGE_READ_TIMEOUT = 60 * 1000;

    /**
     * Both come from the create_task reply in jsonUpload and are null until then; mGlobalTaskId
     * goes with every block and status request, and mGlobalVid is passed to finished().
     */
    private String mGlobalTaskId;
    private String mGlobalVid;
    /**
     * Set by the pause and cancel methods and read by the block loop on a pool thread; volatile
     * makes the write visible there, and the loop stops at its next check, not in the middle of a
     * request.
     */
    private volatile boolean cancelUpload = false;
    /**
     * Only pauseUpload sets this to true; upload() clears both flags so the same object can start
     * again.
     */
    private boolean isPauseUpload = false;

    /**
     * Notified once per upload() with the file size in bytes, before the MD5 is computed.
     */
    private UploadFileLister mUploadFileLister;
    /**
     * The record that every status, percent, size and vid change is written to; callbacks receive
     * this object even when it is null.
     */
    private UploadFileInfo mUploadFileInfo;

    /**
     * Selects the test or the production server base for all three endpoints.
     */
    private boolean envTest = false;
    /**
     * When true, the default, update_status requests also carry gid and extension.
     */
    private boolean associate = true;
    /**
     * userId and extension are set by setAppUid and setExtension and are read only by uploadStatus
     * when associate is true.
     */
    private String userId;
    private String extension;
    /**
     * Must be set before any pause, cancel or upload result handling, because those paths call it
     * without a null check.
     */
    private UploadFileSqliteModel mUploadFileSqliteModel;

    // ==================== 获取验证信息 ========================
    private String uid;
    /**
     * uid and token are read once from preferences in the constructor, so later preference changes
     * are not seen by this object; a missing key gives an empty string.
     */
    private String token;
    private UploadListener mUploadListener = null;
    private Context mContext;
    /**
     * 上传状态查询次数
     */
    private static final int UPLOAD_STATUS_REQUEST_COUNT = 3;
    /**
     * Runs jsonUpload away from the HTTP library's callback thread, since the block loop does
     * blocking network I/O.
     */
    private final MyThreadPool mMyThreadPool = new MyThreadPool(3, 5, 1, TimeUnit.MINUTES,
            new LinkedBlockingDeque<Runnable>());

    UploadFile(Context context, UploadListener uploadListener, boolean isTest) {
        mUploadListener = uploadListener;
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        mContext = context.getApplicationContext();
        envTest = isTest;
        uid = pref().getString("uid", "");
        token = pref().getString("atoken", "");
    }

    UploadFileLister getUploadFileLister() {
        return mUploadFileLister;
    }

    void setUploadFileLister(UploadFileLister uploadFileLister) {
        mUploadFileLister = uploadFileLister;
    }

    /**
     * Receives the file size measured by upload(), on the thread that called upload().
     */
    interface UploadFileLister {

        void getFileSize(long fileSize);
    }


    UploadFileInfo getUploadFileInfo() {
        return mUploadFileInfo;
    }

    /**
     * Chooses between the two update_status URL forms built in uploadStatus.
     */
    void associatedSubUser(boolean associated) {
        associate = associated;
    }

    void setUploadFileInfo(UploadFileInfo uploadFileInfo) {
        // The argument must not be null, because its path is read for this log line.
        LogUtil.getInstance().info("== " + TAG + " 设置文件上传信息,用来回调用," + "文件路径:" + uploadFileInfo.getFileLocalPath());
        mUploadFileInfo = uploadFileInfo;
    }

    public UploadFileSqliteModel getUploadFileSqliteModel() {
        return mUploadFileSqliteModel;
    }

    void setUploadFileSqliteModel(UploadFileSqliteModel uploadRecord) {
        mUploadFileSqliteModel = uploadRecord;
    }

    void setUploadListener(UploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

    private SharedPreferences pref() {
        return GetSharedPreferences.prefs(mContext);
    }

    /**
     * 开始上传
     *
     * @param uploadParams 上传参数
     */
    public void upload(UploadFileParams uploadParams) {
        //参数验证
        if (uploadParams == null) {
            // A null parameter object ends here with only a log line; the listener is not told.
            Log.e(TAG, "upload: ======" );
            return;
        }
        String path = uploadParams.getFilepath();
        try {
            // Both flags are cleared first, so an object that was paused or cancelled earlier can
            // run again.
            isPauseUpload = false;
            cancelUpload = false;
            //视频文件大小
            long file_size = Tools.getFileSizes(new File(path));

            // Size and MD5 both read the file on the calling thread, so upload() blocks for the
            // whole file before any request; any exception here, such as a missing file, reaches
            // the catch and the listener sees "-10".
            if (mUploadFileLister != null) {
                mUploadFileLister.getFileSize(file_size);
            }
            //视频文件md5值
            String md5 = Tools.getMD5(new File(path));

            uploadParams.setFileSize(file_size);
            uploadParams.setMd5(md5);
            LogUtil.getInstance().info("==" + TAG + " file_size=" + file_size + "----- md5 = " + md5);

            // The task request is asynchronous; upload() returns once it is sent, and the blocks
            // go up later on a pool thread.
            uploadTaskCreate(uploadParams, path, file_size);
        } catch (Exception e) {
            e.printStackTrace();
            if (mUploadListener != null) {
                mUploadListener.error("-10", mUploadFileInfo);
            }
        }
    }

    /**
     * 进度计算
     *
     * @param currentSize 当前上传量
     * @param totalSize   总上传量
     * @return 进度
     */
    public int progress(long currentSize, long totalSize) {
        int progress = 0;
        if (totalSize != 0) {
            // Works in whole KB so large sizes fit an int: 3,000,000 of 10,000,000 bytes gives
            // 2929 * 100 / 9765 = 29. A total under 1024 bytes gives 0 KB and falls back to bytes,
            // so 250 of 500 gives 50; a zero total returns 0.
            int totalSizeK = (int) (totalSize / 1024);
            LogUtil.getInstance().info(TAG + " call File_size" + totalSizeK);
            int currentSizeK = (int) (currentSize / 1024);
            if (totalSizeK == 0) {
                // 文件不足 1KB 时按字节计算，避免除以 0
                progress = (int) (currentSize * 100 / totalSize);
            } else {
                progress = currentSizeK * 100 / (totalSizeK);
            }
        }
        return progress;
    }


    void pauseUpload() {
        // The block loop exits at its next check; unlike the cancel methods, no update_status
        // request or listener call is made.
        isPauseUpload = true;
        cancelUpload = true;
        LogUtil.getInstance().info("== " + TAG + " call pauseUpload");
        if (mUploadFileInfo != null) {
            String status = mUploadFileInfo.getUploadStatus();
            // Only a record in status "1", which jsonUpload sets while blocks are sent, is
            // rewritten to "2", and only in the database; the in-memory status stays as it is.
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "2", mUploadFileInfo.getTitle());
                LogUtil.getInstance().info("== " + TAG + " call pauseUpload,make to waiting status,filePath=" + mUploadFileInfo.getFileLocalPath());
            }
        }
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // The flag is raised before the status request, so the loop stops even while uploadStatus
        // blocks this thread for up to three HTTP requests.
        cancelUpload = true;
        LogUtil.getInstance().info("== " + TAG + " call cancelUpload 11");
        // This runs before the status check: a reply that jsonUploadStatus maps to an error code
        // overwrites the in-memory status, and the "1" branch below then no longer matches.
        jsonUploadStatus(mGlobalVid, uploadStatus(2), false);
        if (mUploadFileInfo != null) {
            String status = mUploadFileInfo.getUploadStatus();
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                // Status "1" becomes "3" both in memory and in the database.
                mUploadFileInfo.setUploadStatus("3");
                mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "3", mUploadFileInfo.getTitle());
                LogUtil.getInstance().info("== " + TAG + " call pauseUpload 11,make to paused status,filePath=" + mUploadFileInfo.getFileLocalPath());
            }
        }
        if (mUploadListener != null) {
            // false tells the listener the record was kept.
            mUploadListener.canceled(mUploadFileInfo, false);
        }
    }

    public void cancelUpload(UploadFileInfo uploadFileInfo) {
        LogUtil.getInstance().info("== " + TAG + " call cancelUpload 22");
        if (null != uploadFileInfo && (uploadFileInfo.getFileLocalPath() != null)) {
            String status = uploadFileInfo.getUploadStatus();
            // The running loop is stopped only when the given record is in status "1" and has the
            // same path as the one this object is uploading.
            if (!TextUtils.isEmpty(status) && status.equals("1") && mUploadFileInfo != null && uploadFileInfo.getFileLocalPath().equals(mUploadFileInfo.getFileLocalPath())) {
                cancelUpload = true;
                mUploadFileInfo.setUploadStatus("3");
                jsonUploadStatus(mGlobalVid, uploadStatus(2), false);
            }
            // This applies to any given record in status "1", whether it is the current upload or
            // a queued one.
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                uploadFileInfo.setUploadStatus("3");
                mUploadFileSqliteModel.updatedUploadFileStatus(uploadFileInfo.getFileLocalPath(), "3", uploadFileInfo.getTitle());
            }
            if (mUploadFileInfo != null) {
                LogUtil.getInstance().info("== " + TAG + " call pauseUpload 22,make to paused status,filePath=" + mUploadFileInfo.getFileLocalPath());
            }
        }
        if (mUploadListener != null) {
            // The listener is told even when the argument is null or has no path.
            mUploadListener.canceled(uploadFileInfo, false);
        }
    }

    /**
     * 取消上传并删除
     *
     */
    void cancelUploadAndDelete() {

        LogUtil.getInstance().info("== " + TAG + " call cancelUploadAndDelete 11");
        // The flag goes up before the cmd 2 request, so the loop stops while that request runs.
        cancelUpload = true;
        jsonUploadStatus(mGlobalVid, uploadStatus(2), false);
        if (mUploadFileInfo != null) {
            // The record is deleted by path and title.
            mUploadFileSqliteModel.deleteUploadFileRecordDb(mUploadFileInfo.getFileLocalPath(), mUploadFileInfo.getTitle());
            LogUtil.getInstance().info("== " + TAG + " call cancelUploadAndDelete 11,deleteUploadFileRecordDb,filePath=" + mUploadFileInfo.getFileLocalPath());
        }
        if (mUploadListener != null) {
            // true tells the listener the record was deleted.
            mUploadListener.canceled(mUploadFileInfo, true);
        }
    }


    void cancelUploadAndDelete(UploadFileInfo uploadFileInfo) {

        LogUtil.getInstance().info("== " + TAG + " call cancelUploadAndDelete 22");
        //若是正在上传文件，那么将改文件置为取消状态，使其退出文件块上传循环，否则那么直接删除内存中的数据
        if (uploadFileInfo != null && (uploadFileInfo.getFileLocalPath() != null)) {
            String status = uploadFileInfo.getUploadStatus();
            boolean isCurrentUpload = false;
            if (!TextUtils.isEmpty(status) && status.equals("1") && mUploadFileInfo != null && uploadFileInfo.getFileLocalPath().equals(mUploadFileInfo.getFileLocalPath())) {
                isCurrentUpload = true;
            }
            // The record is deleted whatever its status; only the current upload in status "1" is
            // also stopped and reported to the server with cmd 2.
            mUploadFileSqliteModel.deleteUploadFileRecordDb(uploadFileInfo.getFileLocalPath(), uploadFileInfo.getTitle());
            if (isCurrentUpload) {
                cancelUpload = true;
                jsonUploadStatus(mGlobalVid, uploadStatus(2), false);
            }
            if (mUploadFileInfo != null) {
                LogUtil.getInstance().info("== " + TAG + " call cancelUploadAndDelete 22,deleteUploadFileRecordDb,filePath=" + mUploadFileInfo.getFileLocalPath());
            }
        }
        if (mUploadListener != null) {
            mUploadListener.canceled(uploadFileInfo, true);
        }
    }

    /**
     * 上传文件
     *
     * @param result     创建上传任务返回的结果
     * @param path       文件路径
     * @param file_size  文件大小
     */
    private void jsonUpload(UploadResponse result, String path, long file_size) {
        LogUtil.getInstance().info("== " + TAG + " call jsonUpload");
        // A null reply ends here with a log line only; no status is written and no callback fires.
        if (result == null) {
            LogUtil.getInstance().info("== " + TAG + " call jsonUpload,result is null");
            return;
        }
        try {
            // Codes 702, 501 and 230 each end the upload before any block is sent; the code
            // becomes the record's status and goes to error(). A null ret passes the 702 check,
            // throws at strRet.equals, and the outer catch reports 701.
            if (!TextUtils.isEmpty(result.getRet()) && result.getRet().equals("702")) {
                if (mUploadFileInfo != null) {
                    mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "702", mUploadFileInfo.getTitle());
                    mUploadFileInfo.setUploadStatus("702");
                }
                if (mUploadListener != null) {
                    mUploadListener.error("702", mUploadFileInfo);
                }
                return;
            }

            String strRet = result.getRet();
            LogUtil.getInstance().info("== call jsonUpload ret=" + strRet);
            if (strRet.equals("501")) {
                if (mUploadFileInfo != null) {
                    mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "501", mUploadFileInfo.getTitle());
                    mUploadFileInfo.setUploadStatus("501");
                }
                if (mUploadListener != null) {
                    mUploadListener.error("501", mUploadFileInfo);
                }
                return;
            } else if (strRet.equals("230")) {
                if (mUploadFileInfo != null) {
                    mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "230", mUploadFileInfo.getTitle());
                    mUploadFileInfo.setUploadStatus("230");
                }
                if (mUploadListener != null) {
                    mUploadListener.error("230", mUploadFileInfo);
                }
                return;
            }

            // A reply with no result object is reported as 501 without changing the stored status.
            if (null == result.getResult()) {
                if (mUploadListener != null) {
                    mUploadListener.error("501", mUploadFileInfo);
                }
                return;
            }

            UploadResultInfo resultInfo = result.getResult();
            // Saved in fields so that later cancel and status calls refer to this task.
            mGlobalTaskId = resultInfo.getTask_id();
            mGlobalVid = resultInfo.getVid();
            // blockSize is later cut down for the last block, while blackSizes keeps the full
            // length for computing file offsets.
            int blockSize = resultInfo.getBlocksize();//服务器分片大小
            int totalBlock = resultInfo.getTotal_block();

            LogUtil.getInstance().info("== call jsonUpload blockSize=" + blockSize);
            // Sending starts at the first entry of the reply's block list plus one, so blocks are
            // numbered from 1: [0] starts at block 1 and [4] starts at block 5, skipping 4 full
            // blocks. An empty list throws here and is reported as 701.
            int block = resultInfo.getBlocks().get(0) + 1;//需要开始传输的块序号

            // error_count is not reset after a successful block, so three failed attempts anywhere
            // in the file end the upload.
            int error_count = 0; //分段上传失败计数
            long blackSizes = (long) blockSize;//服务器分片大小
            long haveUpload = 0;
            long time;
            boolean isRetry = false;
            int index = 0;

            // Any ret other than "0" is stored as the status and passed to error() as it stands.
            if (!"0".equals(strRet)) {//创建上传任务失败，整个上传过程终止
                LogUtil.getInstance().info("== " + TAG + " call jsonUpload,由于创建上传任务失败返回错误码非0,放弃上传,返回error给上层,错误码ret=" + strRet);
                if (mUploadFileInfo != null) {
                    mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), strRet, mUploadFileInfo.getTitle());
                    mUploadFileInfo.setUploadStatus(strRet);
                }
                if (mUploadListener != null) {
                    mUploadListener.error(strRet, mUploadFileInfo);
                }
                return;
            }


            LogUtil.getInstance().info("== " + TAG + " call jsonUpload,上传一个文件,文件路径=" + path);

            // Before the first block the record is marked "1" with 0 percent and 0 bytes.
            if (mUploadFileInfo != null) {
                mUploadFileInfo.setUploadPercent(String.valueOf(haveUpload));
                mUploadFileInfo.setUploadedSize("0");
                mUploadFileInfo.setUploadStatus("1");
                mUploadFileInfo.setVid(mGlobalVid);
                mUploadFileSqliteModel.updatedUploadFilePercent(mUploadFileInfo.getFileLocalPath(), progress(0, file_size) + "", "0", mUploadFileInfo.getTitle());
                if (null != mUploadFileInfo) {
                    LogUtil.getInstance().info("== " + TAG + " 正在上传文件 111,文件路径:" + mUploadFileInfo.getFileLocalPath() + " 进度:" + progress(0, file_size));
                }

            }

            while (true) {
                // Blocks run from the start value up to totalBlock; block totalBlock + 1 means
                // every block was accepted.
                if (block >= (totalBlock + 1)) {
                    break;
                }
                if (cancelUpload) {
                    if (cancelUpload) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUpload,cancelUpload 为true取消上传了");
                    }
                    break;
                }
                LogUtil.getInstance().info("== " + TAG + " call jsonUpload totalBlock=" + totalBlock);
                LogUtil.getInstance().info("== " + TAG + " call jsonUpload blocks=" + block);

                // Example: blocksize 1000, a 2500-byte file and totalBlock 3 give block 3 a size
                // of 2500 - 2 * 1000 = 500. On a retry the size from the first attempt is kept.
                if (block == totalBlock && isRetry == false) {//最后一块按剩余字节计算大小
                    blockSize = (int) (file_size - (block - 1) * blackSizes);
                }
                // A negative last-block size, or a byte count already at the file size, counts as
                // done: cmd 0 is sent and jsonUploadStatus reports completion. A 0-byte file ends
                // here on the first pass, since 0 >= 0.
                if (blockSize < 0 || haveUpload >= file_size) {
                    if (mUploadFileInfo != null) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUpload (blockSize < 0 || haveUploaded >= fileSize) 上传文件完成,文件路径:" + mUploadFileInfo.getFileLocalPath());
                    }
                    //发送上传成功请求
                    jsonUploadStatus(mGlobalVid, uploadStatus(0), true);
                    break;
                }

                time = 0;
                // Each block is read afresh from the file at offset (block - 1) * blackSizes;
                // readFile has already reported a read failure, so the loop just ends.
                byte[] bs = readFile(path, block, blackSizes, blockSize);
                if (bs == null) {
                    break;
                }
                LogUtil.getInstance().info("==11111111111111 " + TAG + " buffer=" + Arrays.toString(bs));
                // Cancel is checked after each slow step (read, MD5, request), so a pause or
                // cancel takes effect before the next block is sent.
                if (cancelUpload) {
                    if (cancelUpload) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUpload,cancelUpload 为true取消上传了");
                    }
                    break;
                }
                LogUtil.getInstance().info("== " + TAG + " call jsonUpload blackSizes=" + blackSizes + " blockSize=" + blockSize + " path=" + path);
                String md5sum = Tools.getMD5(bs);
                LogUtil.getInstance().info("==2222222222 " + TAG + " md5sum=" + md5sum);
                if (cancelUpload) {
                    if (cancelUpload) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUpload,cancelUpload 为true取消上传了");
                    }
                    break;
                }

                String retBack = "";
                final long[] time_used = new long[1];//记录本次执行startUploadFiles的消耗总时间

                // jsonUploadBack extracts "ret" from the reply; "0" means the server accepted the
                // block, and anything else, including an empty string after a network error, is a
                // failure.
                retBack = jsonUploadBack(startUploadFiles(bs, mGlobalTaskId, block, blockSize, md5sum, time_used));

                time = time_used[0];

                LogUtil.getInstance().info("== add by jdoe 20170615====" + TAG + "time" + time + "==index====" + index + "====retBack=====" + retBack);

                // time_used is filled only when startUploadFiles catches a URL, timeout or I/O
                // exception. After such a failure lasting over 180 s the same block is sent once
                // more at once, and the two tries count as one failure.
                if (time > (180 * 1000) && !"0".equals(retBack)) {
                    index++;
                    LogUtil.getInstance().info("== " + TAG + " call jsonUpload 分段上传失败,先重试一次,time=" + time + " index=" + index + " retBack=" + retBack);
                    retBack = jsonUploadBack(startUploadFiles(bs, mGlobalTaskId, block, blockSize, md5sum, time_used));
                }
                // index is only used in log lines.
                index = 0;

                if (cancelUpload) {
                    if (cancelUpload) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUpload,cancelUpload 为true取消上传了");
                    }
                    break;
                }

                // A failed block keeps its number, so the next pass re-reads and re-sends it; the
                // third failure stores 701, reports it and sends cmd 2.
                if (!"0".equals(retBack)) {
                    error_count++;
                    isRetry = true;
                    LogUtil.getInstance().info("== " + TAG + " call jsonUpload 分段上传失败,重试次数error_count=" + error_count);
                    if (error_count > 2) {//文件块上传失败重新上传的次数不超过3次
                        LogUtil.getInstance().info("== " + TAG + " call jsonUpload 分段上传失败,重试3次了,放弃上传");
                        if (mUploadFileInfo != null) {
                            mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "701", mUploadFileInfo.getTitle());
                            mUploadFileInfo.setUploadStatus("701");
                        }
                        if (mUploadListener != null) {
                            mUploadListener.error("701", mUploadFileInfo);
                        }
                        jsonUploadStatus(mGlobalVid, uploadStatus(2), false);

                        break;
                    }
                } else {
                    block++;
                    isRetry = false;
                    LogUtil.getInstance().info("== " + TAG + " call jsonUpload totalBlock+++++=" + totalBlock + " blocks=" + block);

                    // haveUpload is the byte count before the next block: with blocksize 1000 and
                    // block now 3 it is 2000. After the last block (block 4 of 3 in the example)
                    // it becomes the file size, 2500, because the last block is shorter.
                    haveUpload = (block - 1) * blackSizes;
                    if (block == totalBlock + 1) {
                        haveUpload = file_size;
                    }

                    if (mUploadFileInfo != null) {
                        mUploadFileInfo.setUploadStatus("1");
                        mUploadFileInfo.setUploadPercent(progress(haveUpload, file_size) + "");
                        mUploadFileInfo.setUploadedSize(haveUpload + "");
                        mUploadFileInfo.setVid(mGlobalVid);
                        mUploadFileSqliteModel.updatedUploadFilePercent(mUploadFileInfo.getFileLocalPath(), progress(haveUpload, file_size) + "", haveUpload + "", mUploadFileInfo.getTitle());
                    }

                    if (mUploadListener != null) {
                        mUploadListener.progress(progress(haveUpload, file_size), mUploadFileInfo);
                    }
                    if (null != mUploadFileInfo) {
                        LogUtil.getInstance().info("== " + TAG + " 正在上传文件 " + (block == totalBlock + 1 ? "222" : "333") + ",文件路径:" + mUploadFileInfo.getFileLocalPath() + " 进度:" + progress(haveUpload, file_size));
                    }
                }

                // Checked after every attempt, success or failure: with no network the record
                // keeps its current byte count with status "4", canceled(..., false) is called,
                // and no update_status request is made.
                if (!Tools.isNetworkAvailable(mContext)) {
                    if (mUploadFileInfo != null) {
                        mUploadFileInfo.setUploadStatus("4");
                        mUploadFileInfo.setUploadPercent(progress(haveUpload, file_size) + "");
                        mUploadFileInfo.setUploadedSize(haveUpload + "");
                        mUploadFileInfo.setVid(mGlobalVid);

                        mUploadFileSqliteModel.updatedUploadFilePercent(mUploadFileInfo.getFileLocalPath(), progress(haveUpload, file_size) + "", haveUpload + "", mUploadFileInfo.getTitle());
                    }

                    if (mUploadListener != null) {
                        mUploadListener.canceled(mUploadFileInfo, false);
                    }
                    break;
                }

                // Once the last block is accepted, cmd 0 is sent, and jsonUploadStatus calls
                // finished() if the server confirms.
                if (block >= totalBlock + 1) {
                    if (mUploadFileInfo != null) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUpload 上传文件完成,文件路径:" + mUploadFileInfo.getFileLocalPath());
                    }
                    //发送上传成功请求
                    jsonUploadStatus(mGlobalVid, uploadStatus(0), true);
                    break;
                }

            }

        } catch (Exception e) {
            // Any exception in the steps above, including a reply with a missing field, is stored
            // and reported as 701.
            if (mUploadFileInfo != null) {
                mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "701", mUploadFileInfo.getTitle());
                mUploadFileInfo.setUploadStatus("701");
            }
            if (mUploadListener != null) {
                mUploadListener.error("701", mUploadFileInfo);
            }
        }
    }

    /**
     * Returns the reply's "ret" value, or an empty string for a null or empty reply or for text
     * that is not a JSON object. The "701" that startUploadFiles returns for a non-200 code fails
     * to parse as an object, so it also gives an empty string.
     */
    private String jsonUploadBack(String result) {
        String ret = "";
        if (TextUtils.isEmpty(result)) {
            return ret;
        }

        try {
            if (result.startsWith(JSON_STR)) {
                result = result.substring(1);
            }

            JSONObject object = new JSONObject(result);
            ret = Tools.getStringFromJson(object, "ret");
            LogUtil.getInstance().info(ret + "111");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * 创建上传任务
     *
     * @param uploadParams 上传参数
     */
    private void uploadTaskCreate(UploadFileParams uploadParams, final String path, final long file_size) {

        // A null params object reports "-1".
        if (uploadParams == null) {
            if (mUploadListener != null) {
                mUploadListener.error("-1", mUploadFileInfo);
            }
            return;
        }
        //提交参数
        HashMap<String, Object> params = new HashMap<>(13);
        // uid and atoken come from preferences; file_size and md5 were filled in by upload().
        params.put("user_id", uid);
        params.put("atoken", token);
        params.put("filename", uploadParams.getFilename());
        params.put("title", uploadParams.getTitle());
        params.put("file_size", uploadParams.getFileSize());
        params.put("md5", uploadParams.getMd5());
        params.put("public_flag", uploadParams.getPublicFlag());
        params.put("trans_flag", uploadParams.getTransFlag());
        params.put("trans_version", uploadParams.getTransVersion());
        params.put("catalog_id", uploadParams.getCatalogId());
        params.put("tag", uploadParams.getTag());
        params.put("desc", uploadParams.getDesc());
        params.put("cbFinishUrl", uploadParams.getCbFinishUrl());
        params.put("cbUploadUrl", uploadParams.getCbUploadUrl());
        params.put("cbTransUrl", uploadParams.getCbTransUrl());
        params.put("cbReviewUrl", uploadParams.getCbReviewUrl());
        params.put("cbCtrlUrl", uploadParams.getCbCtrlUrl());

        String url = "";
        if (envTest) {
            url = SysConstant.addressOfServerTest + "/vodupload/create_task";
        } else {
            url = SysConstant.addressOfServer + "/vodupload/create_task";
        }

        url = ParamsTool.getAppendJsonParams(url, params);
        // 日志中不输出 atoken
        LogUtil.getInstance().info("== call uploadTaskCreate URL=" + (TextUtils.isEmpty(token) ? url : url.replace(token, "***")));

        // Success and failure both hand the reply to jsonUpload on the pool, so the block loop
        // never runs on the HTTP library's callback thread; jsonUpload returns early on a null
        // reply.
        HttpUtil.exec(url, new JsonHttpListener<UploadResponse>() {

            @Override
            protected void onSuccess(int statusCode, Map<String, String> headers, final UploadResponse response, JSONObject cookieObj, boolean isFromCache) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        jsonUpload(response, path, file_size);
                    }
                };
                mMyThreadPool.execute(runnable);
            }

            @Override
            protected void onFailure(Throwable error, final UploadResponse resultInfo) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        jsonUpload(resultInfo, path, file_size);
                    }
                };
                mMyThreadPool.execute(runnable);
            }

        });
    }

    /**
     * 文件块上传
     *
     * @param buffer   需要上传的数据
     * @param taskId   task_id
     * @param blocks   需要开始传输的块序号
     * @param blocksize 块大小
     * @param md5sum    本分段文件的md5值
     * @param time_used 本次执行startUploadFiles的消耗总时间ms
     * @return 上传结果
     */
    private String startUploadFiles(byte[] buffer, String taskId, long blocks, long blocksize, String md5sum, long[] time_used) {
        LogUtil.getInstance().info("== " + TAG + " call startUploadFiles");
        // Stays "701" if the server answers with a code other than 200; jsonUploadBack cannot
        // parse that, so the caller sees a failed block.
        String result = "701";//如果连接后台失败，则默认是失败
        URL connectUrl = null;
        HttpURLConnection conn = null;
        String url = "";

        if (envTest) {
            url = SysConstant.addressOfServerTest + "/vodupload/file_content";
        } else {
            url = SysConstant.addressOfServer + "/vodupload/file_content";

            LogUtil.getInstance().info("====startUploadFilesUrl ====" + url);
        }

        // The block bytes go in the body; the task, user, 1-based block number, this block's
        // length and its MD5 go in the query string.
        StringBuilder sb = new StringBuilder(
                url +
                        "?task_id=" + taskId +
                        "&user_id=" + uid +
                        "&block=" + blocks +
                        "&blocksize=" + blocksize +
                        "&md5sum=" + md5sum);

        LogUtil.getInstance().info("== call startUploadFiles URL=" + sb);

        // Reset to 0 and set only in the three exception branches below, to the time from start to
        // failure; a normal reply leaves it at 0, so jsonUpload's 180 s retry never follows a
        // completed request.
        time_used[0] = 0;
        long time_deal = 0;
        long time_begin = System.currentTimeMillis(); //上传开始时间

        try {
            connectUrl = new URL(sb.toString());
            conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setConnectTimeout(UPLOAD_IMAGE_TIMEOUT);  //连接服务器超时控制
            conn.setReadTimeout(UPLOAD_IMAGE_READ_TIMEOUT);//读取服务器返回数据超时控制
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.connect();
            // The whole block is written at once, and the response code is read only after the
            // stream is closed.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(buffer);
            dos.flush();
            dos.close();

            if (conn.getResponseCode() == HTTP_RESPONSE_STATUS_SUCCESS) {
                result = Tools.streamToString(conn.getInputStream());
                LogUtil.getInstance().info("== call startUploadFiles strResult=" + result);
            } else {
                LogUtil.getInstance().info("== call startUploadFiles HttpURLConnection()=" + conn.getResponseCode());
            }
            conn.disconnect();

        } catch (MalformedURLException e) {
            LogUtil.getInstance().info("== call MalformedURLException" + e);
            // Each exception gives an empty result and an error callback (-1, -100 or -300), while
            // jsonUpload counts it as one failed attempt and may retry, so the listener can get
            // several errors during one upload.
            result = "";
            time_deal = System.currentTimeMillis();
            time_used[0] = time_deal - time_begin;
            if (mUploadListener != null) {
                mUploadListener.error("-1", mUploadFileInfo);
            }

        } catch (SocketTimeoutException e) {
            LogUtil.getInstance().info("== call SocketTimeoutException" + e);
            result = "";//服务器连接超时
            time_deal = System.currentTimeMillis();
            time_used[0] = time_deal - time_begin;
            if (mUploadListener != null) {
                mUploadListener.error("-100", mUploadFileInfo);
            }

        } catch (IOException e) {
            LogUtil.getInstance().info("== call IOException" + e);
            result = "";    //服务器连接超时
            time_deal = System.currentTimeMillis();
            time_used[0] = time_deal - time_begin;
            if (mUploadListener != null) {
                mUploadListener.error("-100", mUploadFileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mUploadListener != null) {
                mUploadListener.error("-300", mUploadFileInfo);
            }
        } finally {
            if (conn != null) {
                // Also disconnects when an exception is thrown before the disconnect inside the
                // try.
                conn.disconnect();
            }
        }
        LogUtil.getInstance().info("== " + TAG + " call startUploadFiles,strResult=" + result);
        return result;
    }

    /**
     * 更新上传状态
     *
     * @return 上传结果
     */
    private String uploadStatus(int cmd) {
        LogUtil.getInstance().info("== " + TAG + " call uploadStatus");
        // Stays "703" when no task exists yet or when opening the connection throws;
        // jsonUploadStatus stores and reports "703" as an error.
        String result = "703";         //如果连接后台失败，则默认是超时
        URL connectUrl = null;
        HttpURLConnection conn = null;
        String url = "";

        if (envTest) {
            url = SysConstant.addressOfServerTest + "/vodupload/update_status";
        } else {
            url = SysConstant.addressOfServer + "/vodupload/update_status";
        }
        StringBuilder sb;
        // Before create_task replies both fields are null, so a cancel at that point sends no
        // request.
        if (TextUtils.isEmpty(mGlobalTaskId) || TextUtils.isEmpty(mGlobalVid)) {
            return result;
        }
        // The associated form adds gid from setAppUid and the extension from setExtension.
        if (associate) {
            sb = new StringBuilder(
                    url +
                            "?cmd=" + cmd +
                            "&task_id=" + mGlobalTaskId +
                            "&user_id=" + uid +
                            "&atoken=" + token +
                            "&gid=" + userId +
                            "&extension=" + extension);
        } else {
            sb = new StringBuilder(
                    url +
                            "?cmd=" + cmd +
                            "&task_id=" + mGlobalTaskId +
                            "&user_id=" + uid +
                            "&atoken=" + token);
        }
        try {
            connectUrl = new URL(sb.toString());
            // Up to three GET requests, and only a non-200 reply ("300" from requestStr) is
            // retried. A null result from an exception in requestStr ends the loop and is
            // returned, and jsonUploadStatus returns on null without a callback.
            for (int i = 0; i < UPLOAD_STATUS_REQUEST_COUNT; i++) {
                conn = (HttpURLConnection) connectUrl.openConnection();
                result = requestStr(conn);
                conn.disconnect();
                if (result != null && result.equals(UPLOAD_STATUS_RESPONSE_FAIL)) {
                    continue;
                }
                break;
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.getInstance().info("== " + TAG + " call uploadStatus,strResult=" + result);
        return result;
    }

    /**
     * Returns the body for a 200 reply, "300" for any other code, and null when connecting or
     * reading throws.
     */
    private String requestStr(HttpURLConnection conn) {
        String result = null;
        try {
            conn.setConnectTimeout(UPLOAD_IMAGE_TIMEOUT);  //连接服务器超时控制
            conn.setReadTimeout(UPLOAD_IMAGE_READ_TIMEOUT);//读取服务器返回数据超时控制
            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();

            if (conn.getResponseCode() == HTTP_RESPONSE_STATUS_SUCCESS) {
                result = Tools.streamToString(conn.getInputStream());
                LogUtil.getInstance().info("== call uploadStatus result=" + result);
            } else {
                return "300";
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * breakToRetry is true only for the completion calls in jsonUpload; the cancel and abort paths
     * pass false, so a successful reply to them only logs.
     */
    private void jsonUploadStatus(String vid, String result, boolean breakToRetry) {
        LogUtil.getInstance().info("== " + TAG + " call jsonUploadStatus");
        if (result == null) {
            LogUtil.getInstance().info("== " + TAG + " call jsonUploadStatus,status is null");
            return;
        }
        try {
            // Example: a completion whose status requests got three non-200 replies arrives as
            // "300" and is reported as error 300 without touching the stored status. With
            // breakToRetry false, "300" falls through to JSON parsing, which fails, and 703 is
            // stored and reported.
            if (result.equals("300") && breakToRetry) {
                mUploadListener.error("300", mUploadFileInfo);
                return;
            }
            String ret = "703";
            if (result.startsWith(JSON_STR)) {
                result = result.substring(1);
            }
            // uploadStatus's default "703" (no task yet, or a connection that could not be opened)
            // is stored as the status and reported.
            if (result.equals("703")) {
                if (mUploadFileInfo != null) {
                    mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "703", mUploadFileInfo.getTitle());
                    mUploadFileInfo.setUploadStatus("703");
                }
                if (mUploadListener != null) {
                    mUploadListener.error("703", mUploadFileInfo);
                }
                return;
            }
            JSONObject object = new JSONObject(result);
            ret = Tools.getStringFromJson(object, "ret");

            // ret "0" on completion marks the record finished ("0") with its vid in memory and in
            // the database, then calls finished().
            if (RET_RESPONSE.equals(ret)) {
                if (breakToRetry) {
                    if (mUploadFileInfo != null) {
                        mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "0", mUploadFileInfo.getTitle());
                        mUploadFileSqliteModel.updatedUploadFileVid(mUploadFileInfo.getFileLocalPath(), vid, mUploadFileInfo.getTitle());
                        mUploadFileInfo.setUploadStatus("0");
                        mUploadFileInfo.setVid(vid);
                    }
                    if (mUploadListener != null) {
                        mUploadListener.finished(vid, mUploadFileInfo);
                    }

                    if (null != mUploadFileInfo) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUploadStatus,文件传送全部完成后,更新文件传送状态成功!!,filePath " + mUploadFileInfo.getFileLocalPath());
                    }
                } else {
                    if (null != mUploadFileInfo) {
                        LogUtil.getInstance().info("== " + TAG + " call jsonUploadStatus,不是文件传送全部完成后的,更新文件传送状态成功!! ,filePath " + mUploadFileInfo.getFileLocalPath());
                    }
                }

            } else if (ret.equals("508")) {
                // 508 is stored and reported; any other ret is ignored without a callback.
                if (mUploadFileInfo != null) {

                    mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "508", mUploadFileInfo.getTitle());
                    mUploadFileInfo.setUploadStatus("508");
                }
                if (mUploadListener != null) {
                    mUploadListener.error("508", mUploadFileInfo);
                }
            }
        } catch (JSONException e) {
            // Any reply that is not a JSON object is treated as 703.
            if (mUploadFileInfo != null) {
                mUploadFileSqliteModel.updatedUploadFileStatus(mUploadFileInfo.getFileLocalPath(), "703", mUploadFileInfo.getTitle());
                mUploadFileInfo.setUploadStatus("703");
            }
            if (mUploadListener != null) {
                mUploadListener.error("703", mUploadFileInfo);
            }
        }
    }

    /**
     * Moves forward by reading and discarding up to 2048 bytes at a time; for example, 5000 bytes
     * take reads of 2048, 2048 and 904. It stops early at end of stream or on an IOException and
     * returns the bytes actually passed, and readFile ignores that count.
     */
    private long skipBytesFromStream(InputStream inputStream, long expectedSkipBytes) {
        long skippedBytes = 0;
        final int BUFFER_SIZE = 2048;
        byte[] buffer = new byte[BUFFER_SIZE];
        int read = 0;

        if (expectedSkipBytes <= 0) {
            return 0;
        }

        while (expectedSkipBytes > 0) {
            try {
                read = inputStream.read(buffer, 0, (int) Math.min(buffer.length, expectedSkipBytes));
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            if (read < 0) {
                break;
            }
            skippedBytes += read;
            expectedSkipBytes -= read;
        }
        return skippedBytes;
    }

    private byte[] readFile(String filepath, int blocks, long blackSizes, int blockSize) {
        // The array is always blockSize long, and if the file ends early its tail stays zero and
        // is still sent; jsonUpload checks blockSize < 0 before the only call, so the size is
        // never negative here.
        byte[] tempBytes = new byte[blockSize];
        File file = new File(filepath);
        BufferedInputStream in = null;

        try {
            int byteread = 0;
            int buffer_size = 0;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                // Example: block 3 with blackSizes 1000 skips 2000 bytes, then reads until the
                // array is full or the file ends, since one read may return fewer bytes than asked
                // for.
                skipBytesFromStream(in, (blocks - 1) * blackSizes);
                while (buffer_size < tempBytes.length && (byteread = in.read(tempBytes, buffer_size,
                        tempBytes.length - buffer_size)) != -1) {
                    buffer_size += byteread;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                if (mUploadListener != null) {
                    mUploadListener.error("-11", mUploadFileInfo);
                }
                return null;
            }
        } finally {
            // If the file could not be opened, both -11 and -12 reach the listener, and null is
            // returned.
            if (in == null) {
                if (mUploadListener != null) {
                    mUploadListener.error("-12", mUploadFileInfo);
                }
            } else {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return tempBytes;
    }

    boolean isCancelUpload() {
        // True after any pause or cancel, until the next upload().
        return cancelUpload;
    }

    boolean ifPauseUpload() {
        // True only after pauseUpload, until the next upload().
        return isPauseUpload;
    }

    boolean isDbBusy() {
        // False while no database model is set; otherwise the model class's static busy flag.
        return (mUploadFileSqliteModel != null) && UploadFileSqliteModel.isDbBusy();
    }

    /**
     * 关联子用户时作为 gid 提交的应用用户id
     *
     * @param uid 用户id
     */
    void setAppUid(String uid) {
        // Sent as gid in update_status requests while associate is true.
        userId = uid;
    }

    /**
     * app 扩展字段参数
     */
    void setExtension(String extension) {
        // Sent as extension in update_status requests while associate is true.
        this.extension = extension;
    }
}
