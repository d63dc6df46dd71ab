/*
 * Buffers tracking events in a local database and uploads them to the auto-point endpoint in
 * batches. Every event goes through dispatchEvent on one worker thread: it is stored first, then
 * either sent at once as a one-item list or counted toward a threshold of ten, after which
 * dealUploadPoint queues a task that, when the network is up, calls the helper's clear, reads the
 * points to upload and hands them to submitPoint. On a successful response the sent points get
 * status -1 and are written back, and the counter is reset. The counter and the executor are
 * shared by all callers through the holder singleton.
 */
package cn.zendarel.component.statistics.autopoint.database;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.autopoint.AutopointDBHelper;
import cn.zendarel.component.data.db.old.autopoint.PointBean;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.request.PointGzipRequest;
import cn.zendarel.component.user.UnLoginDataUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 插桩相关管理器
 * 达到一次count数量则上传, 未达到则不主动上传
 * 上传成功后将状态置为-1, 并清空本地的count计数
 */
public class AutoPointManager {

    public static final String TAG = "AutoPoint";

    /**
     * Number of non-immediate events that must pile up before a batch upload is queued.
     */
    private static final int DEFAULT_COUNT_UPLOAD = 10;

    /**
     * Counts non-immediate events since the last reset; it is zeroed when an online upload task
     * starts and again after a successful response, but not on failure.
     */
    private int mCount = 0;

    //线程池
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    AutoPointManager() {
    }

    /**
     * Lazy holder: the instance is created the first time getInstance touches this class, and the
     * JVM's class initialization makes that creation thread-safe.
     */
    private static class AutoPoinHolder {
        static AutoPointManager instance = new AutoPointManager();
    }

    public static AutoPointManager getInstance() {
        return AutoPoinHolder.instance;
    }


    /**
     * Puts the event on the batch path, so it goes out only once the threshold is reached or
     * immediatelyUploadPoint runs.
     */
    public void dispatchEvent(final PointBean pointBean) {
        dispatchEvent(pointBean, false);
    }

    public void dispatchEvent(final PointBean pointBean, final boolean isImmediately) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                //1. 存储至本地数据库
                AutopointDBHelper.getInstance().insert(pointBean, isImmediately);
                //2. 根据isImmediately
                if (isImmediately) {
                    // Immediate events skip the counter and are sent alone as a one-element list;
                    // the insert above has already stored them.
                    submitPoint(new ArrayList<PointBean>() {
                        {
                            add(pointBean);
                        }
                    });
                } else {
                    //3. 未达到需要上传的数目时, 数量+1
                    mCount++;
                    // Any step that leaves the count at ten or more triggers an upload, so a batch
                    // missed while offline is retried on the next event.
                    if (mCount >= DEFAULT_COUNT_UPLOAD) {
                        //4. 达到上传数目, 则将需要上传的插桩取出并上传
                        dealUploadPoint();
                    }
                }
            }
        });

    }

    /**
     * 主动上传插桩数据
     */
    public void immediatelyUploadPoint() {
        // Queues the upload task whatever the counter holds; if offline, nothing is sent and the
        // counter stays as it is.
        dealUploadPoint();
    }


    /**
     * 处理将本地需要上传的数据上报
     */
    private void dealUploadPoint() {
        // Runs on the same single thread, so when called from inside dispatchEvent's task it runs
        // after that task ends, not inline.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The network check happens inside the task; when offline, the stored points and
                // the counter are untouched and the next event at or over the threshold queues
                // another try.
                if (NetUtils.isConnected()) {
                    //1. 有网
                    AutopointDBHelper.getInstance().clear();
                    // Reset before the request goes out, so events arriving while it is in flight
                    // start a new batch of ten.
                    mCount = 0;

                    List<PointBean> pointList = AutopointDBHelper.getInstance().getAutoPoint();

                    // A null or empty list sends no request.
                    if (null != pointList && pointList.size() > 0) {
                        submitPoint(pointList);
                    }
                }
            }
        });
    }


    /**
     * Builds the body from the current user and posts it; any exception while building or posting
     * is logged and swallowed, leaving the points unmarked.
     */
    private void submitPoint(final List<PointBean> pointList) {
        try {
            final PointGzipRequest pointGzipRequest = new PointGzipRequest();

            // Only visitors get a userId here, taken from the visitor id.
            if (SPService.getUserService().isVisitor()){
                pointGzipRequest.userId = UnLoginDataUtils.getVisitorId();
            }
            pointGzipRequest.phone = UserInfo.get().getBind_phone();
            pointGzipRequest.source = 1;
            pointGzipRequest.behaviors = pointList;
            String json = GsonUtils.toString(pointGzipRequest);
            Request.logPost(NetworkConfig.getAutoPointUrl(), json, new ResCallBack() {
                @Override
                public void onFailure(final int statusCode, final String responseString,
                        final Throwable error) {
                    // Failure and error-code responses are only logged, so the sent points are not
                    // marked and the counter is not reset.
                    SLog.d("submitPoint onFailure " + responseString);
                }

                @Override
                public void onSuccess(final Object result, final String responseString) {
                    // Success is the only path that marks stored points: each sent bean gets
                    // status -1 and the whole list is written back in one batch update.
                    SLog.d("submitPoint onSuccess " + responseString);
                    //1. 若成功, 则将状态置为-1
                    for (PointBean pointBean : pointList) {
                        pointBean.status = -1;
                    }
                    //2. 批量更新
                    AutopointDBHelper.getInstance().update(pointList);
                    mCount = 0;
                }

                @Override
                public void onErrCode(final String errCode, final String errMsg) {
                    SLog.d("submitPoint onErrCode " + errMsg);
                }
            });
        } catch (Exception e) {
            SLog.e("submitPoint Exception");
        }
    }

}
