/*
 * Uploads exercise records to the QQ health service for the current QQ login and stores, in
 * AuthSpUtils, when the last upload succeeded. Callers build StepHealthData, RunHealthData or
 * CyclingHealthData records and pass them to uploadHealthData. That method checks QQAuthUtils for
 * a valid login, packs the records into a HealthDataWrapper and hands it to QQHealthManager. The
 * SDK pulls the wrapper as Gson JSON, and each reply becomes one success or failure call on the
 * listener. The QQ login is cleared when the server code calls for re-authorisation.
 */
package com.milelio.shanpao.thirdauth;

import cn.zendarel.component.user.AuthSpUtils;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.tools.HandlerUtils;
import com.milelio.shanpao.thirdauth.sync.AuthDataSyncUtils;
import com.tencent.healthsdk.QQHealthCallback;
import com.tencent.healthsdk.QQHealthManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QQHealthUtils
{
	/**
	 * The stored value is in seconds since the epoch, as written by the success path of
	 * doUploadHealthData; getRefreshTime returning 0 means no successful upload has been recorded.
	 */
	public static void setRefreshTime(long time) {
		AuthSpUtils.put("qq_last_refresh_time", time);
	}

	public static long getRefreshTime() {
		return AuthSpUtils.getLong("qq_last_refresh_time", 0);
	}

	/**
	 * errCode is either the server's ret value or one of the RetCode values this class reports
	 * itself.
	 */
	public interface UploadHealthDataListener
	{
		void onUploadHealthDataSuccess();

		void onUploadHealthDataFail(int errCode);
	}

	/**
	 * Serialized whole by Gson, so each field name becomes a JSON key of the upload body; openid
	 * and access_token stay unset until doUploadHealthData fills them from QQAuthUtils.
	 */
	static class HealthDataWrapper
	{
		public String openid;
		public String access_token;
		public String oauth_consumer_key = LoginOfThird.QZone_APP_ID();
		public String pf = "qzone";
		public List<Object> data = new ArrayList<>();

		public HealthDataWrapper setOpenId(String openId) {
			openid = openId;
			return this;
		}

		public HealthDataWrapper setAccessToken(String accessToken) {
			access_token = accessToken;
			return this;
		}

		public HealthDataWrapper addHealthData(Object data) {
			this.data.add(data);
			return this;
		}
	}

	/**
	 * Without a valid QQ login this fails at once with CODE_CHECK_TOKEN_FAIL and never reaches the
	 * SDK.
	 */
	public static void uploadHealthData(final UploadHealthDataListener listener, Object singleData) {
		if (!QQAuthUtils.getInstance().isAuthed()) {
			listener.onUploadHealthDataFail(RetCode.CODE_CHECK_TOKEN_FAIL);
			return;
		}
		HealthDataWrapper wrapper = new HealthDataWrapper();
		wrapper.addHealthData(singleData);
		doUploadHealthData(listener, wrapper);
	}

	public static void uploadHealthData(final UploadHealthDataListener listener, Object[] data) {
		if (!QQAuthUtils.getInstance().isAuthed()) {
			listener.onUploadHealthDataFail(RetCode.CODE_CHECK_TOKEN_FAIL);
			return;
		}
		HealthDataWrapper wrapper = new HealthDataWrapper();
		// A null or empty array still uploads, with an empty data list.
		if (data != null && data.length > 0) {
			for (Object o : data) {
				wrapper.addHealthData(o);
			}
		}
		doUploadHealthData(listener, wrapper);
	}

	/**
	 * Credentials are copied into the wrapper only here, just before the SDK call, so the upload
	 * carries the login current at that moment.
	 */
	private static void doUploadHealthData(final UploadHealthDataListener listener, final HealthDataWrapper wrapper) {
		wrapper.setOpenId(QQAuthUtils.getInstance().getOpenId());
		wrapper.setAccessToken(QQAuthUtils.getInstance().getAccessToken());
		QQHealthManager.getInstance().uploadHealthData(ShanPaoApplication.getInstance(), new QQHealthCallback() {
			@Override
			public String getHealthData() {
				// Serialization waits until the SDK asks for the body.
				String wrapperStr = GsonTool.toString(wrapper);
				return wrapperStr;
			}

			@Override
			public void onComplete(final JSONObject jsonObject) {
				// The reply is handled in a Runnable posted through HandlerUtils, so the listener
				// and the stored-time updates run from that handler and not directly inside the
				// SDK callback.
				HandlerUtils.post(new Runnable()
					{
						@Override
						public void run() {
							try {
								// A reply without an integer ret throws JSONException and is
								// reported as CODE_PARAMS_ERROR.
								int code = jsonObject.getInt("ret");
								if (code == 0) {
									listener.onUploadHealthDataSuccess();
									// Seconds, not milliseconds: 1,500,000,000,123 ms becomes
									// 1,500,000,000.
									long time = System.currentTimeMillis() / 1000;
									setRefreshTime(time);
									// The time goes to AuthDataSyncUtils under type 7, the same
									// number ThirdLoginUI uses for QQ. This happens only while the
									// login still holds and the qq_auth_data_synced flag is set.
									if (QQAuthUtils.getInstance().isAuthed() && AuthSpUtils.getBoolean("qq_auth_data_synced", false)) {
										AuthDataSyncUtils.updateRefreshTime(7, QQAuthUtils.getInstance().getOpenId(), time);
									}
								} else {
									// When QQAuthUtils judges the code to need re-authorisation,
									// the stored login is cleared and the caller sees
									// CODE_CHECK_TOKEN_FAIL instead of the raw code, the same as
									// the not-authorised path above.
									if (QQAuthUtils.getInstance().isNeedReAuth(code)) {
										QQAuthUtils.getInstance().clearAuth();
										listener.onUploadHealthDataFail(RetCode.CODE_CHECK_TOKEN_FAIL);
									} else {
										listener.onUploadHealthDataFail(code);
									}
								}
							} catch (JSONException e) {
								listener.onUploadHealthDataFail(RetCode.CODE_PARAMS_ERROR);
							}
						}
					});
			}
		});
	}


	/**
	 * Step record marked type 1 inside the uploaded data list; the optional setters return this so
	 * they can be chained after the constructor.
	 */
	public static class StepHealthData
	{
		public int type = 1;
		public int time;
		public int distance;
		public int steps;
		public int pm25;
		public int duration;
		public int calories;
		public int achieve;
		public int target;

		public StepHealthData(int time, int distance, int steps, int duration, int calories) {
			this.time = time;
			this.distance = distance;
			this.steps = steps;
			this.duration = duration;
			this.calories = calories;
		}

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

	/**
	 * Run record marked type 2; it adds speed and a route string to the step fields.
	 */
	public static class RunHealthData
	{
		public int type = 2;
		public int time;
		public int distance;
		public int steps;
		public int pm25;
		public int duration;
		public int calories;
		public int achieve;
		public int target;
		public float speed;
		public String route;

		public RunHealthData(int time, int distance, int steps, int duration, int calories) {
			this.time = time;
			this.distance = distance;
			this.steps = steps;
			this.duration = duration;
			this.calories = calories;
		}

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
	 * Cycling record marked type 3; unlike the other two record types it has no steps key in its
	 * JSON.
	 */
	public static class CyclingHealthData
	{
		public int type = 3;
		public int time;
		public int distance;
		public int pm25;
		public int duration;
		public int calories;
		public int achieve;
		public int target;
		public float speed;
		public String route;

		public CyclingHealthData(int time, int distance, int steps, int duration, int calories) {
			this.time = time;
			this.distance = distance;
			this.duration = duration;
			this.calories = calories;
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
	 * CODE_CHECK_TOKEN_FAIL and CODE_PARAMS_ERROR are the codes this class reports itself; other
	 * failures reach the listener as the server's raw ret.
	 */
	static class RetCode
	{
		public static final int CODE_10001 = -10001;
		public static final int CODE_100031 = 100031;
		public static final int CODE_CHECK_TOKEN_FAIL = -10002;
		public static final int CODE_PARAMS_ERROR = -10003;
		public static final int CODE_PARAMS_LOST = -10004;
		public static final int CODE_SERVE_BUSY = -10005;
	}
}
