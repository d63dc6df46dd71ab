/*
 * Holds run settings drawn from three sources. Static fields (timer period, GPS switch) live only
 * in memory and return to their defaults when the process restarts. Backdoor flags are read from
 * SPConfig. The full-upload flag and the step length are persisted in the default
 * SharedPreferencesCache. getConfig refreshes these persisted values from the server at most once
 * per 24 hours, and readers see them through isUploadFullTrackPoint and getStepLength.
 */
package cn.zendarel.component.run.core;

import android.text.TextUtils;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.model.sport.run.request.GetConfigRequest;
import com.milelio.shanpao.model.sport.run.response.GetConfigResponse;

/**
 * 运动配置
 */
public class RunConfiguration {
	/**
	 * Defaults to a 1000 ms tick until setTimerPeriod changes it.
	 */
	private static long sTimerPeriod = 1000;
	private static boolean sIsOpenGps = true;

	/**
	 * @return true 全量数据上传
	 */
	public static boolean isUploadFullTrackPoint() {
		// Debug builds upload every track point, whatever the stored flag says.
		if (SPConfig.isDebug()) {
			return true;
		}
		return SPConfig.getBackdoorConfig().isPrintLog ||
				SharedPreferencesCache.getDefault().getBoolean("sport_upload_full_point", false);
	}

	private static void setUploadFullTrackPoint(boolean isUploadFullTrackPoint) {
		SharedPreferencesCache.getDefault().putBoolean("sport_upload_full_point", isUploadFullTrackPoint);
	}

	public static float getStepLength() {
		// Returns 0 when nothing has been stored; getConfig also stores 0 when the server value is
		// missing or unparsable.
		return SharedPreferencesCache.getDefault().getFloat("sport_step_length", 0f);
	}

	private static void setStepLength(float stepLength) {
		SharedPreferencesCache.getDefault().putFloat("sport_step_length", stepLength);
	}

	/**
	 * @return 补偿时间（毫秒），已有首个定位点时更长
	 */
	public static long getInterveneCompensationTime(boolean hasFirstPoint) {
		// For example, 15000 ms (15 s) once a first point exists, and 5000 ms before that.
		return hasFirstPoint ? 15000 : 5000;
	}

	/**
	 * 检测数据缓存时间
	 */
	public static long getLocationCacheTime() {
		// 20 seconds, expressed in milliseconds.
		return 20 * 1000;
	}

	public static void setTimerPeriod(long timerPeriod) {
		sTimerPeriod = timerPeriod;
	}

	public static long getTimerPeriod() {
		return sTimerPeriod;
	}

	public static boolean isSimulate() {
		return SPConfig.getBackdoorConfig().isSimulate;
	}

	public static void setOpenGps(boolean isOpen) {
		RunConfiguration.sIsOpenGps = isOpen;
	}

	public static boolean isOpenGps() {
		return sIsOpenGps;
	}

	public static boolean isPlayAudio() {
		return SPConfig.getBackdoorConfig().isPlayAudio;
	}

	public static boolean isRegisterStepDetector() {
		return SPConfig.getBackdoorConfig().isRegisterDetector;
	}

	public static void getConfig() {
		// Defaults to 0 when no fetch has been stored, so the first call always passes the
		// 86,400,000 ms (24 h) check below.
		long lastGetConfigTime = SharedPreferencesCache
				.getDefault().getLong("sport_last_get_config_time", 0);
		// 每天拉取一次
		if ((System.currentTimeMillis() - lastGetConfigTime) < 60 * 60 * 24 * 1000) {
			return;
		}

		new GetConfigRequest().post(new ResCallBack<GetConfigResponse>() {
			@Override
			public void onErrCode(String errCode, String errMsg) {
			}

			@Override
			public void onSuccess(GetConfigResponse getConfigResponse, String errCode) {
				if (getConfigResponse == null) {
					return;
				}
				// The timestamp is written only on a non-null success. Error and failure callbacks
				// leave it unchanged, so the next call tries again.
				SharedPreferencesCache
						.getDefault().putLong("sport_last_get_config_time", System.currentTimeMillis());

				Integer isUploadFullTrackPoint = getConfigResponse.isFull;
				// Only an explicit 1 turns full upload on; null or any other value stores false.
				if (isUploadFullTrackPoint != null && isUploadFullTrackPoint == 1) {
					setUploadFullTrackPoint(true);
				} else {
					setUploadFullTrackPoint(false);
				}

				String stepLengthString = getConfigResponse.stepLength;
				float stepLength = 0;
				try {
					if (!TextUtils.isEmpty(stepLengthString)){
						stepLength = Float.parseFloat(stepLengthString);
					}
				} catch (NumberFormatException e) {
					SLog.e(e);
				}
				// An empty, missing or unparsable string stores 0, replacing any earlier step
				// length.
				setStepLength(stepLength);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
			}
		});
	}
}
