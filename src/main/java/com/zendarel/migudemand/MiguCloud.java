/*
 * Singleton entry point that stores the user's credentials, forwards video query and edit requests
 * to DemandUtil, and runs a queue of video uploads kept as records through UploadFileSqliteModel.
 * A record with status "1" is the one being uploaded and status "2" means waiting. uploadVideo
 * decides on a pool thread whether a new file starts, joins the wait list or is already running,
 * then posts an UPLOAD_FILE message so MyHandler calls UploadFile.upload. UploadFile reports back
 * through this class's UploadListener methods, which relay each event to the app's listener
 * through the handler and start the next record. init must succeed first, because it creates the
 * UploadFile, DemandUtil and record model that most other paths need.
 */
package com.zendarel.migudemand;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.wondervolley.http.HttpUtil;
import com.zendarel.migudemand.bean.AssociateResponse;
import com.zendarel.migudemand.bean.param.DeleteUgcVideoParams;
import com.zendarel.migudemand.bean.param.ModifyVideoParams;
import com.zendarel.migudemand.bean.param.PlayerInfoStatisticParam;
import com.zendarel.migudemand.bean.param.QueryChannelIdListParams;
import com.zendarel.migudemand.bean.param.QueryVideoListParams;
import com.zendarel.migudemand.bean.param.RealAddressParams;
import com.zendarel.migudemand.bean.param.UgcListParams;
import com.zendarel.migudemand.bean.param.UploadFileParams;
import com.zendarel.migudemand.bean.param.UploadImageParams;
import com.zendarel.migudemand.bean.param.VideoPublishParam;
import com.zendarel.migudemand.bean.upload.UploadFileInfo;
import com.zendarel.migudemand.bean.upload.UploadFileNotifyInfo;
import com.zendarel.migudemand.listener.AssociateUgcListener;
import com.zendarel.migudemand.listener.CommonResponseListener;
import com.zendarel.migudemand.listener.DeleteUgcVideoListener;
import com.zendarel.migudemand.listener.GetQueryVideoListener;
import com.zendarel.migudemand.listener.GetRealAddressListener;
import com.zendarel.migudemand.listener.GetTransCodeProgressListener;
import com.zendarel.migudemand.listener.GetTransCodeStatusListener;
import com.zendarel.migudemand.listener.GetUgcVideoListener;
import com.zendarel.migudemand.listener.GetVideoSnapShotListener;
import com.zendarel.migudemand.listener.GetVideoVidListener;
import com.zendarel.migudemand.listener.PlayerInfoStatisticListener;
import com.zendarel.migudemand.listener.SearchVideoListener;
import com.zendarel.migudemand.listener.UploadImageListener;
import com.zendarel.migudemand.listener.VerifyTokenListener;
import com.zendarel.migudemand.utils.MyHandler;
import com.zendarel.migudemand.utils.MyThreadPool;
import com.zendarel.migudemand.utils.UploadFileSqliteModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class MiguCloud implements UploadListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Message codes for MyHandler; all of them share one switch, so each value must stay distinct
     * from the others.
     */
    private static final int UPLOAD_FILE = 17;
    private static final int NOTIFY_GET_UPLOAD_FILE_LIST = 100;
    private static final int NOTIFY_UPLOAD_FILE_START = 101;
    private static final int NOTIFY_UPLOAD_FILE_CANCEL = 102;

    private static final int NOTIFY_UPLOAD_FILE_ERROR = 103;
    private static final int NOTIFY_UPLOAD_FILE_FINISH = 105;
    private static final int NOTIFY_UPLOAD_FILE_PROGRESS = 106;
    private static final int NOTIFY_UPLOAD_ASSOCIATED = 107;

    /**
     * volatile so the double-checked read in getInstance never sees a half-built object from
     * another thread.
     */
    private static volatile MiguCloud instance = null;
    private GetUploadFileListListener mGetUploadFileListListener;
    private UploadFileStartListener mUploadFileStartListener;
    /**
     * Last record reported through error(); uploadNextFile skips any list entry with the same
     * path, name, title and uid. It is only assigned in error(), so the skip lasts until a later
     * error replaces it.
     */
    private UploadFileInfo errorFileInfo;
    /**
     * Taken from the most recent uploadVideo params and used as the user id when associatedSubUser
     * links a vid.
     */
    private String userId;
    private DemandUtil mDemandUtil;
    /**
     * True only after init passed its argument checks; every DemandUtil forwarder and the
     * uploadVideo job test it before doing anything.
     */
    private boolean mInitErrorCode;
    /**
     * App-supplied listener; the handler drops upload notices while it is null.
     */
    private UploadListener mListener;
    private UploadFile mUploadFile;
    private UploadFileSqliteModel mUploadFileSqliteModel;
    /**
     * Holds the application context, not the caller's context, and is only set by a successful
     * init, so pref() can only be used after that.
     */
    private static Context mContext;
    /**
     * Read only when init builds UploadFile and DemandUtil, so setUseTestEnv has an effect only if
     * it runs before init.
     */
    private boolean envTest = false;
    /**
     * Polls every 10 ms on the handler while UploadFile reports its database busy, then reads the
     * records on the handler thread and posts them to the list listener. If mUploadFile becomes
     * null, it stops without rescheduling itself.
     */
    private Runnable myGetFileListRunnable = new Runnable() {
        @Override
        public void run() {
            if (mUploadFile != null) {
                if (mUploadFile.isDbBusy()) {
                    mMyHandler.getHandler().postDelayed(this, 10);
                } else {
                    // Clears any other pending post of this runnable, so several list requests
                    // made during one busy spell end in a single read.
                    mMyHandler.getHandler().removeCallbacks(this);
                    Message msg = Message.obtain();
                    msg.what = NOTIFY_GET_UPLOAD_FILE_LIST;
                    msg.obj = getUploadFileList();
                    mMyHandler.getHandler().sendMessage(msg);
                }
            }
        }
    };
    /**
     * Wraps uploadNextFile so canceled() can post it with a delay to the handler.
     */
    private Runnable uploadNextRunnable = new Runnable() {
        @Override
        public void run() {
            uploadNextFile();
        }
    };

    /**
     * Every notice to app listeners passes through this handler, so those callbacks run on
     * MyHandler's thread, whichever thread raised the event; UPLOAD_FILE is handled here too, so
     * each upload starts from that thread.
     */
    private MyHandler mMyHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_FILE:
                    // Every sender of UPLOAD_FILE puts an UploadFileParams in obj.
                    UploadFileParams mobileUploadFileParams = (UploadFileParams) msg.obj;
                    mUploadFile.upload(mobileUploadFileParams);
                    break;
                case NOTIFY_GET_UPLOAD_FILE_LIST:
                    if (mGetUploadFileListListener != null) {
                        // Unchecked cast; the list may be null when no record model exists.
                        List<UploadFileInfo> list = Tools.cast(msg.obj);
                        mGetUploadFileListListener.getList(list);
                    }
                    break;
                case NOTIFY_UPLOAD_FILE_CANCEL:
                    if (mListener != null) {
                        UploadFileNotifyInfo mUploadFileNotifyInfo = (UploadFileNotifyInfo) msg.obj;
                        if (mUploadFileNotifyInfo != null) {
                            mListener.canceled(mUploadFileNotifyInfo.getUploadFileInfo(), mUploadFileNotifyInfo.isDeleted());
                        }
                    }
                    break;
                case NOTIFY_UPLOAD_FILE_ERROR:
                    if (mListener != null) {
                        UploadFileNotifyInfo mUploadFileNotifyInfo = (UploadFileNotifyInfo) msg.obj;
                        if (mUploadFileNotifyInfo != null) {
                            mListener.error(mUploadFileNotifyInfo.getMsg(), mUploadFileNotifyInfo.getUploadFileInfo());
                        }
                    }
                    break;
                case NOTIFY_UPLOAD_FILE_START:
                    if (mUploadFileStartListener != null) {
                        // arg1 carries one of the result codes listed on UploadFileStartListener.
                        mUploadFileStartListener.getStartResponse(msg.arg1);
                    }
                    break;
                case NOTIFY_UPLOAD_FILE_FINISH:
                    if (mListener != null) {
                        UploadFileNotifyInfo mUploadFileNotifyInfo = (UploadFileNotifyInfo) msg.obj;
                        if (mUploadFileNotifyInfo != null) {
                            mListener.finished(mUploadFileNotifyInfo.getVid(), mUploadFileNotifyInfo.getUploadFileInfo());
                        }
                    }
                    break;
                case NOTIFY_UPLOAD_FILE_PROGRESS:
                    if (mListener != null) {
                        UploadFileNotifyInfo mUploadFileNotifyInfo = (UploadFileNotifyInfo) msg.obj;
                        if (mUploadFileNotifyInfo != null) {
                            mListener.progress(mUploadFileNotifyInfo.getPercentage(), mUploadFileNotifyInfo.getUploadFileInfo());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pool for database scans, upload checks, pause and cancel jobs; several jobs can run at once,
     * which is why the upload check in uploadVideo locks on this instance.
     */
    private final MyThreadPool mMyThreadPool = new MyThreadPool(3, 5, 1L, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>());

    /**
     * Dereferences mContext, so calling this before init sets it throws a NullPointerException.
     */
    private SharedPreferences pref() {
        return GetSharedPreferences.prefs(mContext.getApplicationContext());
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists.
     * destroy() sets instance back to null, so the next call builds a fresh object.
     */
    public static MiguCloud getInstance() {
        if (instance == null) {
            synchronized (MiguCloud.class) {
                if (instance == null) {
                    instance = new MiguCloud();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Fails with false and clears the success flag when context is null or uid or token is empty;
     * otherwise it stores both strings in shared preferences and builds the upload and request
     * helpers with the current envTest. Returns true on that path.
     */
    public boolean init(Context context, String uid, String aToken) {
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(aToken)) {
            mInitErrorCode = false;
            return false;
        }
        mContext = context.getApplicationContext();
        pref().edit().putString("uid", String.valueOf(uid)).apply();
        pref().edit().putString("atoken", String.valueOf(aToken)).apply();
        // UploadFile receives the singleton as its UploadListener, so its finished, canceled,
        // error and progress reports come back to the methods at the end of this class.
        mUploadFile = new UploadFile(mContext, instance, envTest);
        mDemandUtil = new DemandUtil(mContext, envTest);
        mInitErrorCode = true;
        HttpUtil.init(context);
        // The record model is built per uid and then handed to UploadFile, so this class and
        // UploadFile read and write the same records.
        mUploadFileSqliteModel = new UploadFileSqliteModel(uid);
        mUploadFile.setUploadFileSqliteModel(mUploadFileSqliteModel);
        UploadFileSqliteModel.initUploadFileRecordDb(context);
        if (mUploadFile != null) {
            mUploadFile.setUploadListener(instance);
        }
        return mInitErrorCode;
    }


    private void setUseTestEnv(boolean b) {
        envTest = b;
    }


    /**
     * Like every DemandUtil forwarder below, this does nothing and never calls the listener until
     * init has succeeded, or after destroy() has cleared mDemandUtil.
     */
    public void searchVideoList(String vid, SearchVideoListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.searchVideoList(vid, listener);
            }
        }
    }

    /**
     * Expands the query into separate arguments; the overload below takes the same query as one
     * QueryVideoListParams object.
     */
    public void getDemandList(String vid, int pageSize, int pageNum, int publicFlag, int status, String child, String tags, String catalogId, String title, String startDate, String endDate, GetQueryVideoListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getDemandList(vid, pageSize, pageNum, publicFlag, status, child, tags, catalogId, title, startDate, endDate, listener);
            }
        }
    }

    public void getDemandList(QueryVideoListParams params, GetQueryVideoListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getDemandList(params, listener);
            }
        }
    }

    /**
     * Forwards to DemandUtil.queryVidList, so the listener receives vids for the given channel id
     * page.
     */
    public void queryChannelIdList(String channelId, int pageSize, int pageNum, GetVideoVidListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.queryVidList(channelId, pageSize, pageNum, listener);
            }
        }
    }

    public void queryChannelIdList(QueryChannelIdListParams params, GetVideoVidListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.queryVidList(params, listener);
            }
        }
    }

    public void mediaScreenshot(String vid, GetVideoSnapShotListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getMediaScreenshot(vid, listener);
            }
        }
    }

    public void modifyMedia(ModifyVideoParams modifyParams, CommonResponseListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.modifyMedia(modifyParams, listener);
            }
        }
    }

    public void deleteMedia(String vid, CommonResponseListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.deleteMedia(vid, listener);
            }
        }
    }

    /**
     * Three overloads reach DemandUtil.getDemandURL: with a source, without one, and as a
     * RealAddressParams object.
     */
    public void getDemandURL(String vid, String vType, String source, GetRealAddressListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getDemandURL(vid, vType, source, listener);
            }
        }
    }

    public void getDemandURL(String vid, String vType, GetRealAddressListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getDemandURL(vid, vType, listener);
            }
        }
    }

    public void getDemandURL(RealAddressParams params, GetRealAddressListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getDemandURL(params, listener);
            }
        }
    }

    public void getTransCodeStatus(final String vid, GetTransCodeStatusListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getTransCodeStatus(vid, listener);
            }
        }
    }

    public void getMediaTransCode(String vid, GetTransCodeProgressListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getMediaTransCode(vid, listener);
            }
        }
    }

    public void setVideoPublish(VideoPublishParam params, CommonResponseListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.setVideoPublish(params, listener);
            }
        }
    }

    public void verifyToken(VerifyTokenListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.verifyToken(listener);
            }
        }
    }


    /**
     * Returns DemandUtil's result map directly to the caller, or null when init has not succeeded
     * or DemandUtil is gone.
     */
    public HashMap uploadImage(String filepath, String type, String ugcType) {


        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                return mDemandUtil.uploadImage(filepath, type, ugcType);
            }
        }
        return null;
    }


    /**
     * Listener-based form of the image upload; nothing is reported back when init has not
     * succeeded.
     */
    public void uploadImage(UploadImageParams params, UploadImageListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.uploadImage(params, listener);
            }
        }

    }


    /**
     * The userId argument here is passed straight through and is independent of the userId field.
     */
    public void getUgcVideoList(String userId, int start, int limit, int orderBy, String labels, String name, GetUgcVideoListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getUgcVideoList(userId, start, limit, orderBy, labels, name, listener);
            }
        }
    }

    public void getUgcVideoList(UgcListParams params, GetUgcVideoListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.getUgcVideoList(params, listener);
            }
        }
    }

    public void deleteMediaUgc(String userId, String vid, DeleteUgcVideoListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.deleteMediaUgc(userId, vid, listener);
            }
        }
    }

    public void deleteMediaUgc(DeleteUgcVideoParams params, DeleteUgcVideoListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.deleteMediaUgc(params, listener);
            }
        }
    }

    public void playerInfoStatistics(PlayerInfoStatisticParam params, PlayerInfoStatisticListener listener) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.playerInfoStatistics(params, listener);
            }
        }
    }


    /**
     * Needs only an existing UploadFile, not a successful init; the flag is stored on UploadFile
     * for its later uploads.
     */
    public void associateSubUser(boolean associate) {
        if (mUploadFile != null) {
            mUploadFile.associatedSubUser(associate);
        }
    }


    /**
     * A null params returns without calling the listener. Otherwise the listener gets code 1 at
     * once when init never built the upload helpers; all other results come from the pool job
     * below.
     */
    public void uploadVideo(final UploadFileParams params, UploadFileStartListener uploadFileStartListener) {
        if (params == null) {
            return;
        }

        // The start listener is a single field, so a second call replaces it and results of an
        // earlier pending job go to the newer listener.
        mUploadFileStartListener = uploadFileStartListener;
        userId = params.getUserId();
        if (mUploadFile == null || mUploadFileSqliteModel == null) {
            // obtainMessage from the handler sets the target, so sendToTarget delivers to the same
            // switch as sendMessage.
            Message msg = mMyHandler.getHandler().obtainMessage();
            msg.what = NOTIFY_UPLOAD_FILE_START;
            msg.arg1 = 1;
            msg.sendToTarget();
            return;
        }
        // These values are set on UploadFile on the caller's thread, before the pool job decides
        // whether this file starts.
        mUploadFile.setAppUid(userId);
        mUploadFile.setExtension(params.getExtension());
        Runnable uploadVideoRunnable = new Runnable() {
            @Override
            public void run() {
                // The check and the claim of the row run under one lock, so that a second call
                // sees the row of the first.
                synchronized (MiguCloud.this) {
                    // A failed or missing init reports code 1 here without touching the records.
                    if (mInitErrorCode) {
                        // Returns 2, 3 or 4; for codes 2 and 3 the check itself may already have
                        // restarted the record marked as uploading and, for 3, stored this file as
                        // waiting.
                        int requestUploadType = checkUploadFileIfNeedWaiting(params);
                        LogUtil.getInstance().info(TAG + "== call uploadfile,requestUploadType=" + requestUploadType);
                        // Code 4 means nothing is uploading. The new record is written at once with
                        // status "1" and becomes UploadFile's current record; the listener below
                        // saves it again with the file size once UploadFile reports it.
                        if (requestUploadType == 4) {
                            final UploadFileInfo mUploadFileInfo = new UploadFileInfo();
                            mUploadFileInfo.setFileName(params.getFilename());
                            mUploadFileInfo.setTitle(params.getTitle());
                            mUploadFileInfo.setFileLocalPath(params.getFilepath());
                            mUploadFileInfo.setTransVersion(params.getTransVersion());
                            mUploadFileInfo.setTag(params.getTag());
                            mUploadFileInfo.setDesc(params.getDesc());
                            mUploadFileInfo.setCbFinishUrl(params.getCbFinishUrl());
                            mUploadFileInfo.setExtension(params.getExtension());
                            mUploadFileInfo.setUploadStatus("1"); //正在进行中
                            mUploadFileSqliteModel.saveUploadFileRecord(mUploadFileInfo);
                            mUploadFile.setUploadFileInfo(mUploadFileInfo);
                            mUploadFile.setUploadFileLister(new UploadFile.UploadFileLister() {
                                @Override
                                public void getFileSize(long fileSize) {
                                    mUploadFileInfo.setFileSize(fileSize + "");
                                    mUploadFile.setUploadFileInfo(mUploadFileInfo);
                                    mUploadFileInfo.setUploadPercent("0");
                                    mUploadFileInfo.setUploadedSize("0");
                                    mUploadFileInfo.setUploadStatus("1");
                                    mUploadFileSqliteModel.saveUploadFileRecord(mUploadFileInfo);
                                    // These update calls find the record by file path plus title,
                                    // so two uploads of one file under different titles are
                                    // separate records.
                                    mUploadFileSqliteModel.updatedUploadFilePercent(params.getFilepath(), "0", "0", params.getTitle());
                                    mUploadFileSqliteModel.updatedUploadFileStatus(params.getFilepath(), "1", params.getTitle());
                                }
                            });

                            // The start notice is queued on the handler before the UPLOAD_FILE
                            // message, so the listener sees code 4 before the upload begins.
                            notifyUploadStatus(NOTIFY_UPLOAD_FILE_START, requestUploadType);

                            Message msg = mMyHandler.getHandler().obtainMessage();
                            msg.obj = params;
                            msg.what = UPLOAD_FILE;
                            msg.sendToTarget();
                        } else { //完全不需要执行任何处理,将值返给调用层
                            notifyUploadStatus(NOTIFY_UPLOAD_FILE_START, requestUploadType);
                        }
                    } else {
                        notifyUploadStatus(NOTIFY_UPLOAD_FILE_START, 1);
                    }
                }
            }
        };

        mMyThreadPool.execute(uploadVideoRunnable);

    }

    /**
     * Uses the handler's own message pool; arg1 carries the result code for the start listener.
     */
    private void notifyUploadStatus(int what, int startUploadType) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = startUploadType;
        mMyHandler.getHandler().sendMessage(msg);
    }

    /**
     * Scans the stored records for status "1" and lets the first one found decide; rows with any
     * other status are passed over. Same path and title gives 2, another file gives 3 after saving
     * this one as waiting, and an empty or null list, or one with no "1" row, gives 4. Example:
     * rows A "2" and B "1", request C: A is skipped, B differs from C, so C is saved with status
     * "2" and 3 is returned.
     */
    private int checkUploadFileIfNeedWaiting(UploadFileParams params) {
        List<UploadFileInfo> list = getUploadFileList();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final UploadFileInfo info = list.get(i);
                if (info != null) {
                    String status = info.getUploadStatus();
                    String pathNow = info.getFileLocalPath();
                    String title = info.getTitle();
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) { //数据库中状态为1的是正在上传的一条
                            if (!TextUtils.isEmpty(pathNow) && pathNow.equals(params.getFilepath()) && title.equals(params.getTitle())) {
                                Log.e(TAG, "checkUploadFileIfNeedWaiting: ===========");
                                // UploadFile holds no current record although a row is marked
                                // uploading, so the same upload is sent again; the stored row
                                // becomes current once UploadFile reports the file size.
                                if (mUploadFile.getUploadFileInfo() == null) {
                                    mUploadFile.setUploadFileLister(new UploadFile.UploadFileLister() {
                                        @Override
                                        public void getFileSize(long fileSize) {
                                            mUploadFile.setUploadFileInfo(info);
                                        }
                                    });
                                    Message msg = mMyHandler.getHandler().obtainMessage();
                                    msg.obj = params;
                                    msg.what = UPLOAD_FILE;
                                    msg.sendToTarget();
                                }
                                return 2;//本次请求上传的是正在上传的这条.不用理
                            } else {//数据库显示正在上传的不是这条,本条以状态2加入等待
                                // Another file is marked uploading but UploadFile is idle, so that
                                // stored file's upload is rebuilt from its row and restarted
                                // before this request is queued.
                                if (mUploadFile.getUploadFileInfo() == null) {
                                    mUploadFile.setUploadFileLister(new UploadFile.UploadFileLister() {
                                        @Override
                                        public void getFileSize(long fileSize) {
                                            mUploadFile.setUploadFileInfo(info);
                                        }
                                    });
                                    // Built here rather than by getUploadParams because this copy
                                    // also carries size, public flag, trans flag and catalog id.
                                    // The stored size must be a decimal long string, as
                                    // Long.parseLong rejects anything else.
                                    UploadFileParams atUploadingParams = new UploadFileParams();
                                    atUploadingParams.setFilename(info.getFileName());
                                    atUploadingParams.setTitle(info.getTitle());
                                    atUploadingParams.setFileSize(Long.parseLong(info.getFileSize()));
                                    atUploadingParams.setPublicFlag(info.getPublicFlag());
                                    atUploadingParams.setTransFlag(info.getTransFlag());
                                    atUploadingParams.setTransVersion(info.getTransVersion());
                                    atUploadingParams.setCatalogId(info.getCatalogId());
                                    atUploadingParams.setTag(info.getTag());
                                    atUploadingParams.setDesc(info.getDesc());
                                    atUploadingParams.setFilepath(info.getFileLocalPath());
                                    atUploadingParams.setCbFinishUrl(info.getCbFinishUrl());
                                    atUploadingParams.setExtension(info.getExtension());

                                    Message msg = mMyHandler.getHandler().obtainMessage();
                                    msg.obj = atUploadingParams;
                                    msg.what = UPLOAD_FILE;
                                    msg.sendToTarget();
                                }
                                // The size is read from disk and stays 0 if the path is empty or
                                // reading fails.
                                long videoSizes = 0;
                                if (!TextUtils.isEmpty(params.getFilepath())) {
                                    try {
                                        videoSizes = Tools.getFileSizes(new File(params.getFilepath()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                final UploadFileInfo mUploadFileInfo = new UploadFileInfo();
                                mUploadFileInfo.setFileName(params.getFilename());
                                mUploadFileInfo.setTitle(params.getTitle());
                                mUploadFileInfo.setFileLocalPath(params.getFilepath());
                                mUploadFileInfo.setTransVersion(params.getTransVersion());
                                mUploadFileInfo.setTag(params.getTag());
                                mUploadFileInfo.setDesc(params.getDesc());
                                mUploadFileInfo.setCbFinishUrl(params.getCbFinishUrl());
                                mUploadFileInfo.setExtension(params.getExtension());
                                mUploadFileInfo.setFileSize(videoSizes + "");
                                mUploadFileInfo.setUploadPercent("0");
                                mUploadFileInfo.setUploadedSize("0");
                                mUploadFileInfo.setUploadStatus("2");//上传等待中
                                // Saved first and then given status "2" by path and title, so
                                // uploadNextFile can later promote it to "1".
                                mUploadFileSqliteModel.saveUploadFileRecord(mUploadFileInfo);
                                mUploadFileSqliteModel.updatedUploadFileStatus(params.getFilepath(), "2", params.getTitle());
                                // Code 3: the file waits behind the upload in progress.
                                return 3;
                            }
                        }
                    }
                }

            }
        }
        // Code 4: no stored record is marked "1", so the caller may start this file, even if other
        // rows are waiting with "2".
        return 4;
    }

    /**
     * Runs from finished() and error() on whatever thread UploadFile calls them, and from
     * uploadNextRunnable on the handler. A first pass resumes a row still marked "1"; only if none
     * is found does a second pass promote the first "2" row to "1". Example: rows X "1" (the
     * failed one), Y "2", Z "2": X is skipped, Y becomes "1" and is uploaded, Z keeps waiting.
     */
    private void uploadNextFile() {
        if (mUploadFile == null || mUploadFileSqliteModel == null) {
            return;
        }
        List<UploadFileInfo> list = getUploadFileList();
        if (null != list && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                final UploadFileInfo info = list.get(i);
                if (info != null) {
                    String status = info.getUploadStatus();
                    String path = info.getFileLocalPath();
                    String title = info.getTitle();
                    UploadFileParams params = getUploadParams(info);
                    // 跳过上传失败的那一条
                    if (errorFileInfo != null && info.getFileLocalPath().equals(errorFileInfo.getFileLocalPath()) && info.getFileName().equals(errorFileInfo.getFileName())
                            && info.getTitle().equals(errorFileInfo.getTitle()) && info.getMyUid().equals(errorFileInfo.getMyUid())) {
                        // The match uses path, name, title and uid of the failed record, so that
                        // record is passed over in the first pass.
                        continue;
                    }
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            info.setUploadStatus("1");
                            mUploadFileSqliteModel.updatedUploadFileStatus(path, "1", title);
                            mUploadFile.setUploadFileInfo(info);
                            // Any size listener left from an earlier start would set that earlier
                            // record as current when its size arrives, so it is cleared before
                            // restarting this one.
                            mUploadFile.setUploadFileLister(null);

                            Message msg = mMyHandler.getHandler().obtainMessage();
                            msg.obj = params;
                            msg.what = UPLOAD_FILE;
                            msg.sendToTarget();
                            return;
                        }
                    }
                }

            }
            // Second pass, reached only when no resumable "1" row exists; the errorFileInfo skip
            // does not apply here.
            for (int j = 0; j < list.size(); j++) {
                final UploadFileInfo info = list.get(j);
                if (info != null) {
                    String status = info.getUploadStatus();
                    UploadFileParams params = getUploadParams(info);
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("2")) {
                            info.setUploadStatus("1");
                            mUploadFileSqliteModel.updatedUploadFileStatus(info.getFileLocalPath(), "1", info.getTitle());
                            mUploadFile.setUploadFileInfo(info);
                            mUploadFile.setUploadFileLister(null);
                            Message msg = mMyHandler.getHandler().obtainMessage();
                            msg.obj = params;
                            msg.what = UPLOAD_FILE;
                            msg.sendToTarget();
                            //当前状态为2时，开始第一个为2的
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Copies only path, name, title, trans version, tag, description, finish callback url and
     * extension from a stored record; a null record gives null.
     */
    private UploadFileParams getUploadParams(UploadFileInfo info) {
        if (info == null) {
            return null;
        }
        UploadFileParams params = new UploadFileParams();
        params.setFilepath(info.getFileLocalPath());
        params.setFilename(info.getFileName());
        params.setTitle(info.getTitle());
        params.setTransVersion(info.getTransVersion());
        params.setTag(info.getTag());
        params.setDesc(info.getDesc());
        params.setCbFinishUrl(info.getCbFinishUrl());
        params.setExtension(info.getExtension());
        return params;
    }

    /**
     * 获取未上传完的视频列表
     */
    public void getUploadFileList(GetUploadFileListListener listener) {
        // The listener is stored even when mUploadFile is null, but in that case it is never
        // called. The list arrives later through the handler, read on the handler after the busy
        // polling or on a pool thread otherwise.
        mGetUploadFileListListener = listener;
        if (mUploadFile == null) return;
        if (mUploadFile.isDbBusy()) {
            mMyHandler.getHandler().postDelayed(myGetFileListRunnable, 10);
        } else {
            Runnable getUploadListRunnable = new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = NOTIFY_GET_UPLOAD_FILE_LIST;
                    msg.obj = getUploadFileList();
                    mMyHandler.getHandler().sendMessage(msg);
                }
            };
            mMyThreadPool.execute(getUploadListRunnable);
        }
    }


    /**
     * Returns null when init never created the record model; callers on the pool, the handler and
     * UploadFile's callback threads all read through here.
     */
    private List<UploadFileInfo> getUploadFileList() {
        List<UploadFileInfo> list;
        if (mUploadFileSqliteModel != null) {
            list = mUploadFileSqliteModel.getUploadFileRecord();
        } else {
            list = null;
        }
        return list;
    }


    /**
     * 开始上传（上一次未上传完成的视频）
     */
    private void uploadVideo(UploadFileStartListener uploadFileStartListener) {
        // Resumes stored work: a row marked "1" is restarted first, otherwise the first "2" row is
        // promoted, and either case reports code 4. An empty list or one with neither status
        // reports 255, and missing helpers report 1; unlike the public uploadVideo, it does not
        // test mInitErrorCode.
        mUploadFileStartListener = uploadFileStartListener;
        LogUtil.getInstance().info(TAG + "== call startUploadFileTask");
        if (mUploadFile == null || mUploadFileSqliteModel == null) {
            Message msg = Message.obtain();
            msg.what = NOTIFY_UPLOAD_FILE_START;
            msg.arg1 = 1;
            mMyHandler.getHandler().sendMessage(msg);
            return;
        }
        Runnable startUploadFileTask = new Runnable() {
            @Override
            public void run() {
                List<UploadFileInfo> list = getUploadFileList();
                if (null != list && list.size() > 0) {
                    // 先继续状态为1的任务,没有时再开始第一个状态为2的任务
                    for (int i = 0; i < list.size(); i++) {
                        final UploadFileInfo info = list.get(i);
                        if (info != null) {
                            String status = info.getUploadStatus();
                            UploadFileParams params = getUploadParams(info);
                            if (!TextUtils.isEmpty(status)) {
                                if (status.equals("1")) {
                                    info.setUploadStatus("1");
                                    mUploadFileSqliteModel.updatedUploadFileStatus(params.getFilepath(), "1", params.getTitle());
                                    mUploadFile.setUploadFileInfo(info);
                                    mUploadFile.setUploadFileLister(null);

                                    // The start notice is queued before the UPLOAD_FILE message,
                                    // so the listener sees code 4 before the upload starts.
                                    notifyUploadStatus(NOTIFY_UPLOAD_FILE_START, 4);

                                    Message msg = mMyHandler.getHandler().obtainMessage();
                                    msg.obj = params;
                                    msg.what = UPLOAD_FILE;
                                    msg.sendToTarget();
                                    return;
                                }
                            }
                        }

                    }
                    for (int j = 0; j < list.size(); j++) {
                        final UploadFileInfo info = list.get(j);
                        if (info != null) {
                            String status = info.getUploadStatus();
                            String path = info.getFileLocalPath();
                            String title = info.getTitle();
                            UploadFileParams params = getUploadParams(info);
                            if (!TextUtils.isEmpty(status)) {
                                if (status.equals("2")) {
                                    info.setUploadStatus("1");
                                    mUploadFileSqliteModel.updatedUploadFileStatus(path, "1", title);
                                    mUploadFile.setUploadFileInfo(info);
                                    mUploadFile.setUploadFileLister(null);
                                    notifyUploadStatus(NOTIFY_UPLOAD_FILE_START, 4);
                                    Message msg = mMyHandler.getHandler().obtainMessage();
                                    msg.obj = params;
                                    msg.what = UPLOAD_FILE;
                                    msg.sendToTarget();
                                    //当前状态为2时，开始第一个为2的
                                    return;
                                }
                            }
                        }

                    }
                }
                //没有需要上传的任务
                Message msg = Message.obtain();
                msg.what = NOTIFY_UPLOAD_FILE_START;
                msg.arg1 = 255;
                mMyHandler.getHandler().sendMessage(msg);
            }
        };
        mMyThreadPool.execute(startUploadFileTask);
    }


    /**
     * 暂停上传
     */
    private void pauseUpload() {
        if (mUploadFile == null) return;
        // Pending list polling is dropped first so it does not keep reading while the pause is
        // applied on the pool.
        mMyHandler.getHandler().removeCallbacks(myGetFileListRunnable);
        Runnable pauseUploadRunnable = new Runnable() {
            @Override
            public void run() {
                if (mUploadFile != null) {
                    mUploadFile.pauseUpload();
                }
            }
        };
        mMyThreadPool.execute(pauseUploadRunnable);
    }


    /**
     * 取消上传并删除任务
     */
    public void cancelUpload() {
        // The cancellation runs on the pool; its outcome comes back through canceled().
        if (mUploadFile == null) return;
        Runnable cancelUploadAndDeleteRunnable = new Runnable() {
            @Override
            public void run() {
                mUploadFile.cancelUploadAndDelete();
            }
        };
        mMyThreadPool.execute(cancelUploadAndDeleteRunnable);
    }

    /**
     * 删除指定任务
     *
     * @param fileInfo 要删除的任务信息
     */
    public void cancelUpload(final UploadFileInfo fileInfo) {
        // Same as cancelUpload() but for the given record; fileInfo is passed on as given.
        if (mUploadFile == null) return;
        Runnable cancelUploadAndDeleteRunnable = new Runnable() {
            @Override
            public void run() {
                mUploadFile.cancelUploadAndDelete(fileInfo);
            }
        };
        mMyThreadPool.execute(cancelUploadAndDeleteRunnable);
    }


    /**
     * Closes the record database and drops the helpers and the singleton, then shuts down the
     * pool. A pending uploadNextRunnable may still run, but uploadNextFile returns at once because
     * mUploadFile is null, and later DemandUtil forwarders do nothing.
     */
    public void destroy() {
        LogUtil.getInstance().info(TAG + "== call destroy");
        mMyHandler.getHandler().removeCallbacks(myGetFileListRunnable);
        UploadFileSqliteModel.closeUploadFileDb();
        userId = null;

        mDemandUtil = null;
        mUploadFile = null;

        instance = null;
        mContext = null;
        mMyThreadPool.shutdown();
    }


    /**
     * Links the vid to the userId taken from the last uploadVideo call; the listener only logs the
     * outcome and tells the app nothing.
     */
    private void associatedSubUser(String vid) {
        if (mInitErrorCode) {
            if (mDemandUtil != null) {
                mDemandUtil.associatedSubUser(userId, vid, new AssociateUgcListener() {
                    @Override
                    public void onStart() {
                        LogUtil.getInstance().info(TAG + "== call Associated_Sub_User关联子用户 开始=  userId="
                                + userId);
                    }

                    @Override
                    public void onSuccess(AssociateResponse deleteMyVideoRespon) {
                        LogUtil.getInstance().info(TAG + "== call Associated_Sub_User关联子用户 userId="
                                + userId + "成功");
                    }

                    @Override
                    public void onFailure(String des) {
                        LogUtil.getInstance().info(TAG + "== call Associated_Sub_User关联子用户 userId="
                                + userId + "失败");
                    }
                });
            }
        }
    }

    @Override
    public void finished(String vid, UploadFileInfo mUploadFileInfo) {
        LogUtil.getInstance().info(TAG + "== call finished ,上传文件完成");
        Message vidMsg = Message.obtain();
        vidMsg.what = NOTIFY_UPLOAD_ASSOCIATED;
        vidMsg.obj = vid;
        mMyHandler.getHandler().sendMessage(vidMsg);
        if (mUploadFileInfo != null) {
            LogUtil.getInstance().info(TAG + "== call finished ,上传文件完成,上报给调用上层,文件路径:" + mUploadFileInfo.getFileLocalPath());
        }
        if (mUploadFile != null && mUploadFile.ifPauseUpload()) {
            LogUtil.getInstance().info(TAG + "== call finished ,上传文件完成,传送任务已经退出,不传送下一个文件");
        } else {
            LogUtil.getInstance().info(TAG + "== call finished ,上传文件完成,传送下一个文件");
            UploadFileNotifyInfo mUploadFileNotifyInfo = new UploadFileNotifyInfo();
            mUploadFileNotifyInfo.setVid(vid);
            mUploadFileNotifyInfo.setUploadFileInfo(mUploadFileInfo);
            Message msg = Message.obtain();
            msg.what = NOTIFY_UPLOAD_FILE_FINISH;
            msg.obj = mUploadFileNotifyInfo;
            mMyHandler.getHandler().sendMessage(msg);
            // Runs on the calling thread right after the finish notice is queued, so the next
            // upload message follows the finish notice in the handler queue.
            uploadNextFile();
        }
    }

    @Override
    public void canceled(UploadFileInfo mUploadFileInfo, boolean isDeleted) {
        if (mUploadFileInfo != null) {
            LogUtil.getInstance().info(TAG + "== call canceled ,上传文件取消传送,上报给调用上层,文件路径:" + mUploadFileInfo.getFileLocalPath());
        }
        if (mUploadFile != null && mUploadFile.ifPauseUpload()) {
            LogUtil.getInstance().info(TAG + "== call canceled ,上传文件取消传送,传送任务已经退出,不传送下一个文件");
        } else {
            LogUtil.getInstance().info(TAG + "== call canceled ,上传文件取消传送,传送下一个文件");
            UploadFileNotifyInfo mUploadFileNotifyInfo = new UploadFileNotifyInfo();
            mUploadFileNotifyInfo.setDeleted(isDeleted);
            mUploadFileNotifyInfo.setUploadFileInfo(mUploadFileInfo);

            Message msg = Message.obtain();
            msg.what = NOTIFY_UPLOAD_FILE_CANCEL;
            msg.obj = mUploadFileNotifyInfo;
            mMyHandler.getHandler().sendMessage(msg);
            if (mUploadFileInfo != null) {
                // Only a record that was marked uploading leads to the next upload; it is posted
                // to the handler 2 seconds later rather than run at once.
                if (mUploadFileInfo.getUploadStatus().equals("1")) {
                    mMyHandler.getHandler().postDelayed(uploadNextRunnable, 2000);
                }
            }
        }
    }

    @Override
    public void error(String msg, UploadFileInfo mUploadFileInfo) {
        if (mUploadFileInfo != null) {
            LogUtil.getInstance().info(TAG + "== call error ,上传文件失败,上报给调用上层,文件路径:" + mUploadFileInfo.getFileLocalPath());
        }
        if (mUploadFile != null && mUploadFile.ifPauseUpload()) {
            LogUtil.getInstance().info(TAG + "== call error ,上传文件失败,传送任务已经退出,不传送下一个文件");
        } else {
            LogUtil.getInstance().info(TAG + "== call error ,上传文件失败,传送下一个文件");

            UploadFileNotifyInfo mUploadFileNotifyInfo = new UploadFileNotifyInfo();
            mUploadFileNotifyInfo.setMsg(msg);
            mUploadFileNotifyInfo.setUploadFileInfo(mUploadFileInfo);

            Message errorMsg = Message.obtain();
            errorMsg.what = NOTIFY_UPLOAD_FILE_ERROR;
            errorMsg.obj = mUploadFileNotifyInfo;
            mMyHandler.getHandler().sendMessage(errorMsg);
            if (mUploadFileInfo == null) {
                return;
            }
            // Remembered so uploadNextFile's first pass does not restart the record that just
            // failed.
            errorFileInfo = mUploadFileInfo;
            uploadNextFile();
        }
    }

    @Override
    public void progress(int percentage, final UploadFileInfo mUploadFileInfo) {
        UploadFileNotifyInfo mUploadFileNotifyInfo = new UploadFileNotifyInfo();
        mUploadFileNotifyInfo.setPercentage(percentage);
        mUploadFileNotifyInfo.setUploadFileInfo(mUploadFileInfo);
        Message progressMsg = Message.obtain();
        progressMsg.what = NOTIFY_UPLOAD_FILE_PROGRESS;
        progressMsg.obj = mUploadFileNotifyInfo;
        mMyHandler.getHandler().sendMessage(progressMsg);
    }

    /**
     * This is the app's listener, separate from the internal one that init gives UploadFile;
     * events reach it only through the handler.
     */
    public void setUploadListener(UploadListener listener) {
        mListener = listener;
    }

    /**
     * Sets a static flag on LogUtil, so it affects logging process-wide, not just this instance.
     */
    public void setDebugMode(boolean isDebug) {
        LogUtil.DEBUG = isDebug;
    }

    /**
     * Receives the result code sent with NOTIFY_UPLOAD_FILE_START, on MyHandler's thread.
     */
    public interface UploadFileStartListener {
        /**
         * @param requestUploadType 结果码: 1 未初始化或失败, 2 该文件正在上传, 3 已加入等待, 4 开始上传, 255 没有可上传的任务
         */
        void getStartResponse(int requestUploadType);
    }

    /**
     * Receives the stored records on MyHandler's thread; the list is null when no record model was
     * created.
     */
    public interface GetUploadFileListListener {
        void getList(List<UploadFileInfo> list);
    }

}
