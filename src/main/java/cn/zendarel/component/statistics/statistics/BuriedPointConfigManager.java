/*
 * Fetches the statistics configuration list from the server for the current user or visitor. The
 * request runs on a fresh background thread; the last successful list is cached and also handed to
 * an optional callback. The public overload resolves the user id (visitor id when no one is logged
 * in) and then calls the private overload that performs the HTTP POST.
 */
package cn.zendarel.component.statistics.statistics;

import android.support.annotation.Nullable;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net2.TestHttp;
import cn.zendarel.component.statistics.statistics.model.StatisticsConfigRequest;
import cn.zendarel.component.statistics.statistics.model.StatisticsConfigResponse;
import cn.zendarel.component.user.UnLoginDataUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BuriedPointConfigManager {

    /**
     * Written from the worker thread on a successful fetch only; it stays null until then and
     * keeps the old value after failures.
     */
    private List<StatisticsConfigResponse.Config> mConfigList;

    private static class BuriedPointConfigManagerHolder {
        static BuriedPointConfigManager instance = new BuriedPointConfigManager();
    }

    private BuriedPointConfigManager() {
    }

    public static BuriedPointConfigManager get() {
        return BuriedPointConfigManagerHolder.instance;
    }

    /**
     * Returns the cached list, or null before any fetch has succeeded.
     */
    @Nullable
    public List<StatisticsConfigResponse.Config> getStatisticsConfig() {
        return mConfigList;
    }

    public void getStatisticsConfig(@Nullable GetBuriedPointConfigCallback callback) {

        // Without a logged-in user, the visitor id is used; a failed visitor lookup falls back to
        // 0. A logged-in user without stored UserInfo also gets 0.
        if (SPService.getUserService().isNobody()) {
            UnLoginDataUtils.getVisitorId((isSuccess, visitorId) -> {
                SLog.d("getVisitorId :" + isSuccess + " visitorId : " + visitorId);
                if (isSuccess) {
                    getStatisticsConfig(visitorId, callback);
                } else {
                    getStatisticsConfig(0, callback);
                }
            });
        } else {
            UserInfo userInfo = UserInfo.get();
            int userId = 0;
            if (userInfo != null) {
                userId = userInfo.getUser_id();
            }
            getStatisticsConfig(userId, callback);
        }
    }

    private void getStatisticsConfig(int userId, @Nullable GetBuriedPointConfigCallback callback) {
        // Each call creates its own single-thread executor. shutdown() lets the submitted task
        // finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StatisticsConfigRequest statisticsConfigRequest = new StatisticsConfigRequest();
                statisticsConfigRequest.userId = userId;
                String requestString = "";
                try {
                    // Only a positive id produces a DES-encrypted JSON body; otherwise an empty
                    // string is posted.
                    if (userId > 0) {
                        requestString = DESUtils.encryptDES(GsonUtils.toString(statisticsConfigRequest));
                    }
                    RequestBody body = RequestBody.create(TestHttp.JSON_TYPE, requestString);
                    Request request = new Request.Builder()
                            .url(NetworkConfig.getStatisticsConfigUrl())
                            .post(body)
                            .build();
                    Call call = TestHttp.get().getPrivateOkHttpClient().newCall(request);
                    Response response = call.execute();
                    // The body is read before the status check, so it is logged even for error
                    // responses.
                    String bodyString = response.body().string();
                    SLog.d("bodyString : " + bodyString);
                    if (200 == response.code()) {
                        StatisticsConfigResponse statisticsConfigResponse = GsonUtils.toObject(bodyString, StatisticsConfigResponse.class);
                        // Success requires HTTP 200 and a response code that reads "10000" as
                        // text; any other combination reports null.
                        if (statisticsConfigResponse != null && "10000".equals(String.valueOf(statisticsConfigResponse.code))) {
                            mConfigList = statisticsConfigResponse.data;
                            if (callback != null) {
                                // The callback runs on the worker thread, not the caller's thread.
                                callback.onGetBuriedPointConfig(statisticsConfigResponse.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetBuriedPointConfig(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetBuriedPointConfig(null);
                        }
                    }
                } catch (Exception e) {
                    SLog.w("getStatisticsConfig : " + e.getMessage());
                    if (callback != null) {
                        callback.onGetBuriedPointConfig(null);
                    }
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Receives the configuration list, or null when the fetch failed.
     */
    public interface GetBuriedPointConfigCallback {
        void onGetBuriedPointConfig(List<StatisticsConfigResponse.Config> configList);
    }
}
