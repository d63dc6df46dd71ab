/*
 * Records analytics events. An event key is mapped to an area id through Analy's dictionary,
 * forwarded to the remote factory and, for higher ids, to MobclickAgent, then stored as an SpPoint
 * in the local database. Points are uploaded at once when asked, or in a batch after
 * DEFAULT_COUNT_UPLOAD deferred points. Dispatching, saving and batch uploads all run as tasks on
 * one single-thread executor, so mCount and the database calls are not touched concurrently by
 * them.
 */
package cn.zendarel.component.statistics.statistics;

import android.content.Context;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.point.SpDBHelper;
import cn.zendarel.component.data.db.old.point.SpPoint;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.factory.IBuriedPointFactory;
import cn.zendarel.component.statistics.statistics.factory.RemoteBuriedPointFactory;
import cn.zendarel.component.user.UnLoginDataUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class StatisticsHelper {

    /**
     * Number of deferred points that triggers a batch upload.
     */
    private static final int DEFAULT_COUNT_UPLOAD = 20;
    /**
     * Deferred points saved since the last batch upload; it is read and written only on the
     * executor thread.
     */
    private int mCount = 0;
    /**
     * A single thread keeps events in dispatch order.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private IBuriedPointFactory mBuriedPointFactory = new RemoteBuriedPointFactory();

    private Context getContext() {
        return AppUtils.getContext();
    }

    /**
     * Returns at once; the work runs later on the executor.
     */
    void dispatchEvent(String key, boolean immediately, Object... values) {
        mExecutorService.execute(new DispatchEventRunnable(key, immediately, values));
    }


    void uploadImmediately() {
        mExecutorService.execute(() -> {
            SLog.d("uploadImmediately");
            if (NetUtils.isConnected()) {
                SpDBHelper.getInstance().clear();
                List<SpPoint> points = SpDBHelper.getInstance().getSp();
                // The count is reset only when a network is available. Offline, it stays at or
                // above the threshold, so every later deferred save queues another attempt.
                mCount = 0;
                upload(points);
            }
        });
    }

    /**
     * The point is always stored first. An immediate point is uploaded alone and does not count
     * toward the batch.
     */
    private void savePoint(SpPoint point, boolean immediately) {
        SpDBHelper.getInstance().insert(point);
        if (immediately) {
            List<SpPoint> spPoints = new ArrayList<>();
            spPoints.add(point);
            upload(spPoints);
        } else {
            mCount += 1;
            if (mCount >= DEFAULT_COUNT_UPLOAD) {
                // Called from the executor thread, so the batch upload is queued behind the
                // current task instead of running inline.
                uploadImmediately();
            }
        }
    }

    private void upload(List<SpPoint> points) {
        // When the backdoor switch is off, nothing is uploaded, but points are still saved.
        if (!SPConfig.getBackdoorConfig().isUploadLog) {
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        // The whole list is sent as one JSON string in the "list" form field.
        String jsonString = GsonUtils.toString(points);
        SLog.d("json string : " + jsonString);
        data.put("list", jsonString);
        Request.post(NetworkConfig.getUserHabitUrl(),
                data,
                new ResCallBack() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        SLog.i("upload point onFailure");
                    }

                    @Override
                    public void onSuccess(Object o, String responseString) {
                        SLog.i("upload point success");
                        // Only a successful upload marks points with status -1 and writes them
                        // back. Failures and error codes leave the stored points unchanged.
                        for (SpPoint point : points) {
                            point.setStatus(-1);
                        }
                        SpDBHelper.getInstance().update(points);
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        SLog.i("upload point onErrCode : " + code);

                    }
                });
    }

    private class DispatchEventRunnable implements Runnable {

        private String event;
        private boolean immediately;
        private Object[] values;

        DispatchEventRunnable(String key, boolean immediately, Object... values) {
            this.event = key;
            this.immediately = immediately;
            this.values = values;
        }

        @Override
        public void run() {
            try {
                // Keys missing from the dictionary, or mapped to null, are dropped entirely:
                // nothing is forwarded or saved.
                if (Analy.getDirt().containsKey(this.event)) {
                    Integer id = Analy.getDirt().get(this.event);
                    if (id == null) {
                        return;
                    }
                    mBuriedPointFactory.onEvent(id, values);
                    SpPoint point = new SpPoint();
                    point.setAreaId(id);
                    // Click time is stored in whole seconds since the epoch, cast to int.
                    point.setClickTime((int) (System.currentTimeMillis() / 1000L));
                    point.setNet_work(NetUtils.getNetOperatorsStatus());
                    if (SPService.getUserService().isNobody()) {
                        int userId = UnLoginDataUtils.getVisitorId();
                        // A negative visitor id is stored as 0.
                        if (userId < 0) {
                            point.setUserId(0);
                        } else {
                            point.setUserId(userId);
                        }
                    } else {
                        UserInfo userInfo = UserInfo.get();
                        if (userInfo != null) {
                            point.setUserId(userInfo.getUser_id());
                        }
                    }

                    // values are read as alternating key/value pairs. For example, ("page",
                    // "home", "from", 3) becomes {"page":"home","from":"3"}. An odd or empty list
                    // adds no extra.
                    if (values != null && values.length != 0 && values.length % 2 == 0) {
                        HashMap<String, String> map = new HashMap<>();
                        int count = values.length;
                        for (int i = 0; i < count; i += 2) {
                            map.put(String.valueOf(values[i]), String.valueOf(values[i + 1]));
                        }
                        point.setExtra(GsonUtils.toString(map));
                        // Only ids of 229 and above go to MobclickAgent, with the map when pairs
                        // were given.
                        if (id >= 229) {
                            MobclickAgent.onEvent(getContext(), event, map);
                        }
                    } else if (id >= 229) {
                        MobclickAgent.onEvent(getContext(), event);
                    }
                    savePoint(point, immediately);
                }
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }
}
