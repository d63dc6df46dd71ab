/*
 * Uploads workout records to the QQ health service with the QQ login credentials held by
 * QQAuthUtils, and records when the last upload succeeded. Both uploadHealthData overloads check
 * the session first, wrap the records in a HealthDataWrapper, and pass it to doUploadHealthData.
 * That method adds the openid and token, and the SDK pulls the wrapper as JSON. The result is
 * handled on the UI thread: success saves the current epoch second as the refresh time and may
 * sync it to the backend, re-auth codes clear the QQ session, and other codes go to the listener.
 * The Run, Cycling and Step classes are the record shapes placed in the wrapper's data list.
 */
package com.milelio.shanpao.external.thirdauth;

import cn.zendarel.component.user.AuthSpUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.external.thirdauth.sync.AuthDataSyncUtils;
import com.tencent.healthsdk.QQHealthCallback;
import com.tencent.healthsdk.QQHealthManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ运动，QQ健康助手
 */

public class QQHealthUtils {

    /**
     * 设置最后刷新时间
     *
     * @param refreshTime 单位：秒
     */
    public static void setRefreshTime(long refreshTime) {
        // Stored in epoch seconds under its own key, separate from the login credentials.
        AuthSpUtils.put("qq_last_refresh_time", refreshTime);
    }

    /**
     * 获取最后刷新时间
     * @return 单位：秒
     */
    public static long getRefreshTime() {
        // Returns 0 when no upload has succeeded yet.
        return AuthSpUtils.getLong("qq_last_refresh_time", 0);
    }

    /**
     * 上传健康数据
     */
    public static void uploadHealthData(final UploadHealthDataListener listener, Object data) {
        // Without a valid session the listener gets CODE_CHECK_TOKEN_FAIL synchronously on the
        // caller's thread, and nothing is sent.
        if (!QQAuthUtils.getInstance().isAuthed()) {
            listener.onUploadHealthDataFail(RetCode.CODE_CHECK_TOKEN_FAIL);
        } else {
            HealthDataWrapper wrapper = new HealthDataWrapper();
            // A null record is still added as one element of the data list.
            wrapper.addHealthData(data);

            doUploadHealthData(listener, wrapper);
        }
    }

    /**
     * 上传健康数据
     */
    public static void uploadHealthData(final UploadHealthDataListener listener, Object[] data) {
        if (!QQAuthUtils.getInstance().isAuthed()) {
            listener.onUploadHealthDataFail(RetCode.CODE_CHECK_TOKEN_FAIL);
        } else {
            HealthDataWrapper wrapper = new HealthDataWrapper();
            // A null or empty array still uploads, with an empty data list.
            if (data != null && data.length > 0) {
                for (Object datum : data) {
                    wrapper.addHealthData(datum);
                }
            }

            doUploadHealthData(listener, wrapper);

        }
    }

    private static void doUploadHealthData(final UploadHealthDataListener listener,
            final HealthDataWrapper wrapper) {
        // The credentials are read at send time, after the session check in the caller.
        wrapper.setOpenId(QQAuthUtils.getInstance().getOpenId());
        wrapper.setAccessToken(QQAuthUtils.getInstance().getAccessToken());
        QQHealthManager.getInstance()
                .uploadHealthData(ShanPaoApplication.getInstance(), new QQHealthCallback() {
                    @Override
                    public String getHealthData() {
                        // The payload is built only when the SDK calls this, by serializing the
                        // wrapper's public fields with GsonUtils.
                        String healthData = GsonUtils.toString(wrapper);
                        return healthData;
                    }

                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        // The SDK result is moved to the UI thread before any listener call, so
                        // listeners may touch views.
                        SPExecutor.get().runOnUiThread(() -> {
                            try {
                                int code = jsonObject.getInt("ret");
                                if (code == QQAuthUtils.RET_CODE_SUCCESS) {
                                    // The listener hears success before the refresh time is saved
                                    // and synced.
                                    listener.onUploadHealthDataSuccess();

                                    //设置最后刷新时间
                                    long refreshTime = System.currentTimeMillis() / 1000;
                                    QQHealthUtils.setRefreshTime(refreshTime);

                                    //同步刷新时间到后台
                                    if (QQAuthUtils.getInstance().isAuthed()
                                            && AuthSpUtils.getBoolean("qq_auth_data_synced",
                                            false)) {
                                        // Synced only while a session still exists and the stored
                                        // qq_auth_data_synced flag is true, with the same type
                                        // value 7 that QQAuthUtils sends.
                                        AuthDataSyncUtils.updateRefreshTime(7,
                                                QQAuthUtils.getInstance().getOpenId(),
                                                refreshTime);
                                    }
                                } else if (QQAuthUtils.getInstance().isNeedReAuth(code)) {
                                    // A rejected token is cleared locally, so later uploads fail
                                    // at the session check until the user signs in again; the
                                    // listener gets CODE_CHECK_TOKEN_FAIL instead of the raw code.
                                    QQAuthUtils.getInstance().clearAuth();
                                    listener.onUploadHealthDataFail(RetCode.CODE_CHECK_TOKEN_FAIL);
                                } else {
                                    listener.onUploadHealthDataFail(code);
                                }
                            } catch (JSONException e) {
                                // A reply without an integer ret is reported as CODE_PARAMS_ERROR.
                                listener.onUploadHealthDataFail(RetCode.CODE_PARAMS_ERROR);
                            }
                        });
                    }
                });
    }

    /**
     * Its callbacks run on the UI thread after an SDK reply, or synchronously on the caller's
     * thread when the session check fails.
     */
    public interface UploadHealthDataListener {
        /**
         * 上传健康数据成功
         */
        void onUploadHealthDataSuccess();

        /**
         * 上传健康数据失败
         *
         * @param reason 错误码
         */
        void onUploadHealthDataFail(int reason);
    }

    /**
     * Local codes reported alongside raw service codes; of these, only CODE_CHECK_TOKEN_FAIL and
     * CODE_PARAMS_ERROR are produced in this class.
     */
    static class RetCode {
        /**
         * token失效，原因可能为：手机qq退出授权，密码过期，token过期
         */
        public static final int CODE_10001 = -10001;

        /**
         * 健康数据参数非法，后台Sync接口不支持某种类型的健康数据上传，请联系后台解决
         */
        public static final int CODE_100031 = 100031;

        /**
         * 用户token验证失败，需要重新跳转QQ授权页进行登录授权
         */
        public static final int CODE_CHECK_TOKEN_FAIL = -10002;

        /**
         * 参数格式错误
         */
        public static final int CODE_PARAMS_ERROR = -10003;

        /**
         * 所传参数为空
         */
        public static final int CODE_PARAMS_LOST = -10004;

        /**
         * 系统繁忙
         */
        public static final int CODE_SERVE_BUSY = -10005;
    }

    /**
     * Upload body whose public fields become the JSON keys. The app id and a fixed pf value are
     * set at construction, and openid and token are filled in just before sending.
     */
    static class HealthDataWrapper {
        public String openid;
        public String access_token;
        public String oauth_consumer_key;
        public String pf;
        /**
         * Holds the Run, Cycling or Step records, or any other object passed to uploadHealthData.
         */
        public List<Object> data;

        public HealthDataWrapper() {
            oauth_consumer_key = LoginOfThird.QZone_APP_ID();
            pf = "qzone";

            data = new ArrayList<>();
        }

        public HealthDataWrapper setOpenId(String openid) {
            this.openid = openid;
            return this;
        }

        public HealthDataWrapper setAccessToken(String access_token) {
            this.access_token = access_token;
            return this;
        }

        public HealthDataWrapper addHealthData(Object raw) {
            this.data.add(raw);
            return this;
        }
    }

    /**
     * 跑步数据
     */
    public static class RunHealthData {
        public int type;               //运动类型
        public int time;                //运动开始时间戳(单位s)
        public int duration;            //持续时间(单位s)
        public int distance;            //距离(单位m)
        public int calories;            //卡路里(单位kcal,无法提供写0)
        public float speed;              //平均速度(单位m/h)
        public String route;            //运动路线
        public int achieve;
        public int target;            //目标步数
        public int pm25;              //PM2.5值

        /**
         * Fixes type at 2; speed, route, achieve, target and pm25 stay 0 or null unless set
         * through the chained setters.
         */
        public RunHealthData(int time, int distance, int steps, int duration, int calories) {
            this.time = time;
            this.distance = distance;
            this.steps = steps;
            this.duration = duration;
            this.calories = calories;
            this.type = 2;
        }

        /**
         * Declared after the constructor, but still a public field that is serialized like the
         * rest.
         */
        public int steps;            //步数
        public RunHealthData setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public RunHealthData setRoute(String route) {
            this.route = route;
            return this;
        }

        public RunHealthData setAchieve(int achieve) {
            this.achieve = achieve;
            return this;
        }

        public RunHealthData setTarget(int target) {
            this.target = target;
            return this;
        }

        public RunHealthData setPm25(int pm25) {
            this.pm25 = pm25;
            return this;
        }
    }

    /**
     * 骑行数据
     */
    public static class CyclingHealthData {
        public int type;               //运动类型
        public int time;                //运动开始时间戳(单位s)
        public int duration;            //持续时间(单位s)
        public int distance;            //距离(单位m)
        public int calories;            //卡路里(单位kcal,无法提供写0)
        public float speed;              //平均速度(单位m/h)
        public String route;            //运动路线
        public int achieve;
        public int target;            //目标步数
        public int pm25;              //PM2.5值

        /**
         * Fixes type at 3; the optional fields are set through the chained setters.
         */
        public CyclingHealthData(int time, int distance, int steps, int duration, int calories) {
            this.time = time;
            this.distance = distance;
            this.duration = duration;
            this.calories = calories;
            this.type = 3;
        }

        public CyclingHealthData setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public CyclingHealthData setRoute(String route) {
            this.route = route;
            return this;
        }

        public CyclingHealthData setAchieve(int achieve) {
            this.achieve = achieve;
            return this;
        }

        public CyclingHealthData setTarget(int target) {
            this.target = target;
            return this;
        }

        public CyclingHealthData setPm25(int pm25) {
            this.pm25 = pm25;
            return this;
        }
    }

    /**
     * 计步数据
     */
    public static class StepHealthData {
        public int type;               //运动类型
        public int time;                //运动开始时间戳(单位s)
        public int duration;            //持续时间(单位s)
        public int distance;            //距离(单位m)
        public int calories;            //卡路里(单位kcal,无法提供写0)
        public int achieve;
        public int target;            //目标步数
        public int pm25;              //PM2.5值
        /**
         * Fixes type at 1; step records have no speed or route fields.
         */
        public StepHealthData(int time, int distance, int steps, int duration, int calories) {
            this.time = time;
            this.distance = distance;
            this.steps = steps;
            this.duration = duration;
            this.calories = calories;
            this.type = 1;
        }
        public int steps;            //步数
        public StepHealthData setAchieve(int achieve) {
            this.achieve = achieve;
            return this;
        }

        public StepHealthData setTarget(int target) {
            this.target = target;
            return this;
        }

        public StepHealthData setPm25(int pm25) {
            this.pm25 = pm25;
            return this;
        }
    }
}
