/*
 * Singleton that turns server-configured voice templates into spoken prompts for sport operations,
 * triggers, run plans, navigation, single-target and heart-rate alerts. init posts the broadcast
 * query and the run plan request, and a successful broadcast reply is stored in the VoiceParser
 * held in eventCacher. Every lookup then reads from that parser by first, second and third type.
 * Most play methods check per-sport voice preferences and the network, then hand text to
 * VoiceManager.playProVoice, falling back to built-in strings where a template is missing.
 * mInitTimestamp is shared by init, initIfNecessary and the request callbacks to throttle
 * refetches.
 */
package com.milelio.shanpao.common.smartvoice.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.smartvoice.bean.SmartVoiceRequest;
import com.milelio.shanpao.common.smartvoice.bean.SmartVoiceResponse;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.request.GetRunPlanDataRequest;
import com.milelio.shanpao.ui.training.runplan.response.GetRunPlanDataResponse;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoiceBean;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePlayManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartVoiceManager {

	/**
	 * Time of the last init that passed the connectivity check; it starts at 0 and is reset to 0
	 * when the broadcast query fails, so the five-minute guard lets the next call through.
	 */
	private long mInitTimestamp;
	private VoiceParser eventCacher;

	private SmartVoiceManager() {
		eventCacher = VoiceParser.getInstance();
	}

	/**
	 * Returns the instance held by VoiceManagerModel, which the JVM's class-initialization rules
	 * create once, on first use.
	 */
	public static SmartVoiceManager getInstance() {
		return VoiceManagerModel.sInstance;
	}

	/**
	 * Logs the call before any check, then returns silently when the sport's voice tip is off, the
	 * network is down or no parser exists. An empty template falls back to a generated default
	 * only for firstType 1 with thirdType 3. For example, (1, 4, 3) without a template still
	 * plays, but (1, 4, 5) only logs an error.
	 */
	public void playTriggerEvent(int firstType, int secondType, int thirdType, VoiceParams params) {
		EventAgent.onEvent("007006").put("playTrigger:", String.valueOf(System.currentTimeMillis()))
				  .put("voiceParams:", params.toString()).save();
		if (isVoiceClosed(firstType, secondType)) return;
		if (!NetUtils.isConnected()) return;
		if (eventCacher == null) return;
		String triggerString = eventCacher.getTriggerEventString(firstType, secondType, thirdType, params);
		if (triggerString == null || triggerString.isEmpty()) {
			if (firstType == 1 && thirdType == 3) {
				SLog.d("playTriggerEvent: play custome or default " + triggerString);
				EventAgent.onEvent("007006").put("play custome or default", triggerString).save();
				VoiceManager.getInstance().playProVoice(eventCacher.generateDefTriggerEvent(firstType, secondType, thirdType, params), 1, 5000, null);
			} else {
				SLog.d("playTriggerEvent not get trigger string");
				EventAgent.onEvent("007006").put("error", "playTriggerEvent not get trigger string").save();
			}
		} else {
			SLog.d("playTriggerEvent: play trigger" + triggerString);
			EventAgent.onEvent("007006").put("play trigger:", triggerString).save();
			VoiceManager.getInstance().playProVoice(triggerString, 1, 5000, null);
		}
	}

	/**
	 * Reads the countdown digit from run-plan template (1, 5, thirdType). The pattern takes a
	 * single digit, so {countdown:12} does not match and yields 0. With several markers the last
	 * one wins, and a missing template also gives 0.
	 */
	public int getRunPlanCountdownNum(int thirdType) {
		if (eventCacher == null) return 0;
		String triggerString = eventCacher.getTriggerEventString(1, 5, thirdType, new VoiceParams.Builder().temp(0).builder());
		if (triggerString == null || triggerString.isEmpty()) {
			return 0;
		} else {
			int mCountDown = 0;
			Pattern p = Pattern.compile("\\{countdown:(\\d)\\}");
			Matcher m = p.matcher(triggerString);
			while (m.find()) {
				try {
					mCountDown = Integer.valueOf(m.group(1));
				} catch (Exception e) {
					SLog.e("RunPlanVoice", e);
				}
			}
			return mCountDown;
		}
	}

	/**
	 * Collects the spoken segments of run-plan templates 9 to 12. The first three are split around
	 * the choice_of_run_plan placeholder, with countdown markers stripped from 10 and 11, while 12
	 * is added whole. split drops trailing empty pieces, so a template ending in the placeholder
	 * contributes only the text before it.
	 */
	public List<String> getRunPlanConfigString() {
		List<String> list = new ArrayList<>();
		String one = eventCacher.getTriggerEventString(1, 5, 9, new VoiceParams.Builder().temp(0).builder());
		if (!TextUtils.isEmpty(one)) {
			addListByArray(list, one.split("\\u007bchoice_of_run_plan\\u007d"));
		}
		String two = eventCacher.getTriggerEventString(1, 5, 10, new VoiceParams.Builder().temp(0).builder());
		if (!TextUtils.isEmpty(two)) {
			addListByArray(list, two.replaceAll("\\{countdown:\\d\\}", "").split("\\u007bchoice_of_run_plan\\u007d"));
		}
		String three = eventCacher.getTriggerEventString(1, 5, 11, new VoiceParams.Builder().temp(0).builder());
		if (!TextUtils.isEmpty(three)) {
			addListByArray(list, three.replaceAll("\\{countdown:\\d\\}", "").split("\\u007bchoice_of_run_plan\\u007d"));
		}
		String four = eventCacher.getTriggerEventString(1, 5, 12, new VoiceParams.Builder().temp(0).builder());
		if (!TextUtils.isEmpty(four)) {
			list.add(four);
		}
		return list;
	}

	private void addListByArray(List<String> list, String[] array) {
		list.addAll(Arrays.asList(array));
	}

	//播放训练计划配置语音
	public void playRunPlanTriggerEvent(int thirdType, String finalName, String runDistanceStr, String sportSpeed) {
		// Delegates with both flags false, so for thirdType 9 the distance is prefixed and the
		// template text is kept.
		playRunPlanTriggerEvent(thirdType, finalName, runDistanceStr, sportSpeed, false, false);
	}

	public void playRunPlanTriggerEvent(int thirdType, String finalName, String runDistanceStr, String sportSpeed, boolean isOnlyOneTask, boolean isStateTest) {
		if (RunPlanVoicePlayManager.isNoSwitch() && isVoiceClosed(1, 1)) {
			RunPlanVoicePlayManager.setRunPlanVoiceAvailable(false);
		}
		if (eventCacher == null || !RunPlanVoicePlayManager.isAvailable()) return;
		String triggerString = eventCacher.getTriggerEventString(1, 5, thirdType, new VoiceParams.Builder().temp(0).builder());
		if (triggerString == null || triggerString.isEmpty()) {

		} else {
			int mCountDown = 0;
			Pattern p = Pattern.compile("\\{countdown:(\\d)\\}");
			Matcher m = p.matcher(triggerString);
			// The matcher keeps scanning the original text, so reassigning triggerString inside
			// the loop does not disturb it.
			while (m.find()) {
				try {
					mCountDown = Integer.valueOf(m.group(1));
				} catch (Exception e) {
					SLog.e("RunPlanVoice", e);
				}
				// Drops the matched marker wherever it sits, so {countdown:N} is not spoken.
				triggerString = triggerString.replace(m.group(0), "");
			}

			if (finalName != null) {
				// The @!@ markers set the name apart so playRunPlanVoice can split it out as its
				// own segment and strip the markers before speaking.
				triggerString = triggerString.replaceAll("\\u007bchoice_of_run_plan\\u007d", "@!@" + finalName + "@!@");
			}
			// Type 9 leads with the distance. A single-task plan drops the template and speaks
			// only distance and speed, and a state test keeps the distance alone, overriding both
			// cases.
			if (thirdType == 9) {
				if (isOnlyOneTask) {
					triggerString = runDistanceStr + "," + sportSpeed;
				} else {
					triggerString = runDistanceStr + "," + triggerString + sportSpeed;
				}
				if (isStateTest) {
					triggerString = runDistanceStr;
				}
			} else {
				triggerString += sportSpeed;
			}
			playRunPlanVoice(triggerString, mCountDown);
		}
	}

	public void playRunPlanVoice(String msg, int mCountDown) {
		if (TextUtils.isEmpty(msg) || !RunPlanVoicePlayManager.isAvailable()) {
			return;
		}
		if (NetUtils.isConnected()) {
			String countDownMsg = "";
			for (int i = mCountDown; i > 0; i--) {
				countDownMsg += i + ",";
			}
			SLog.d("@@@@  play countDownMsg=" + countDownMsg);
			SLog.d("@@@@  play message=" + msg);
			VoiceManager.getInstance().playProVoice(countDownMsg + msg.replace("@!@", ""), 0, 0, null);
			String[] msgs = msg.split("@!@");
			RunPlanVoicePlayManager.getInstance().downloadVoice(new ArrayList<String>(Arrays.asList(msgs)), null);
		} else {
			VoiceManager.getInstance().playRunPlanVoice(new RunPlanVoiceBean(mCountDown, msg.split("@!@")));
		}
	}

	/**
	 * Applies for thirdType 2 when single target is enabled for the sport mapped from secondType
	 * and a start voice exists for the current run model. In that case custom template (3, 23)
	 * replaces the plain start text, with {single_target} filled from the target value. When that
	 * template or the target value is empty, the operation text is re-read and the start voice is
	 * appended to it.
	 */
	public void palyOperationEvent(int topType, int secondType, int thirdType) {
		if (isVoiceClosed(topType, secondType)) return;
		if (!NetUtils.isConnected()) return;
		if (eventCacher == null) return;
		String eventString = eventCacher.getOperationEventString(topType, secondType, thirdType);
		SLog.d("play : " + eventString + " | " + topType + "," + secondType + "," + thirdType);
		if (eventString != null && !eventString.isEmpty()) {
			if (thirdType == 2 && isSingleTargetEnable(getTypeBySecondLevel(secondType))) {
				if (eventCacher.getStartVoiceForSingleTarget(RunManager.get().getRunModel()) != null) {
					eventString = eventCacher.getCustomeEventString(topType, secondType, 3, 23);
					if (TextUtils.isEmpty(eventString)
							|| TextUtils.isEmpty(VoiceParser.getInstance().getTargetValue(RunManager.get().getRunModel()))) {
						eventString = eventCacher.getOperationEventString(topType, secondType, thirdType);
						eventString += eventCacher.getStartVoiceForSingleTarget(RunManager.get().getRunModel());
					} else {
						final String TARGET_KEY = "{single_target}";
						if (eventString.contains(TARGET_KEY)) {
							eventString = eventString.replace(TARGET_KEY, VoiceParser.getInstance().getTargetValue(RunManager.get().getRunModel()));
						}
					}
				}
			}
			VoiceManager.getInstance().playProVoice(eventString, 0, 0, null);
		} else {
			SLog.d("playTriggerEvent not get operation string");
		}
	}

	/**
	 * customSubType 1 or below plays at priority 1 and, when no template exists, falls back to
	 * get20supplementDefStr. Higher subtypes play at priority 0 and are only logged when missing.
	 */
	public void playCustomeEvent(int topType, int secondType, int customType, int customSubType) {
		if (isVoiceClosed(topType, secondType)) return;
		if (!NetUtils.isConnected()) return;
		if (eventCacher == null) return;
		int priority = customSubType <= 1 ? 1 : 0;
		String eventString = eventCacher.getCustomeEventString(topType, secondType, customType, customSubType);
		if (eventString != null && !eventString.isEmpty()) {
			VoiceManager.getInstance().playProVoice(eventString, priority, 5000, null);
		} else if (customSubType <= 1) {
			String defStr = eventCacher.get20supplementDefStr(customSubType);
			VoiceManager.getInstance().playProVoice(defStr, priority, 5000, null);
		} else {
			SLog.d("palyCustomeEvent not get operation string");
		}
	}

	/**
	 * Stores the reply in VoiceParser, re-fetching the instance first if the field is null.
	 */
	public void saveConfig(SmartVoiceResponse smartVoiceResponse) {
		if (eventCacher == null) {
			eventCacher = VoiceParser.getInstance();
		}
		eventCacher.save(smartVoiceResponse);
	}

	/**
	 * Hands the run plan part of the reply to RunPlanManager; it is called from the run plan
	 * request's success callback.
	 */
	private void saveRunplanConfig(GetRunPlanDataResponse runPlanDataResponse) {
		RunPlanManager.getInstance().setRunPlanBCRemainBean(runPlanDataResponse.runplan);
	}

	/**
	 * 判断关闭语音
	 *
	 * @param topType
	 * @param secondType
	 * @return 声音是否关闭
	 */
	private boolean isVoiceClosed(int topType, int secondType) {
		// Only topType 1 can be closed. secondType 3, 4, 7 and 1 map to sport types 3, 2, 6 and 1,
		// and the result is that sport's voice-tip preference inverted. Any other secondType
		// counts as open, so (1, 5) is never reported closed.
		if (topType == 1) {
			int sportType;
			if (secondType == 3) {
				sportType = 3;
			} else if (secondType == 4) {
				sportType = 2;
			} else if (secondType == 7) {
				sportType = 6;
			} else if(secondType == 1){
				sportType = 1;
			}else {
				return false;
			}
			return !RunDataRepository.getRunPreferenceHelper(sportType).isPlayVoiceTip();
		}
		return false;
	}

	/**
	 * synchronized so two threads cannot run it at once. Offline it returns before stamping, so
	 * the next initIfNecessary retries at once. The stamp is set before the asynchronous posts, so
	 * calls within five minutes are skipped while the requests are in flight.
	 */
	public synchronized void init() {
		if (!NetUtils.isConnected()) {
			return;
		}
		mInitTimestamp = System.currentTimeMillis();
		CpaHelper.onApiCall("broadcastService", "queryBroadcast");
		getSmartVoiceConfig();
		getRunPlanConfig();
	}

	/**
	 * Example: after an init 2 minutes ago it returns. After an init 10 minutes ago with the
	 * parser updated 25 hours ago it refetches, and with an update 3 hours ago it does nothing. A
	 * first call passes the first guard because the timestamp starts at 0.
	 */
	public void initIfNecessary() {
		long currTime = System.currentTimeMillis();
		// 5 分钟内不重复初始化
		if (currTime - mInitTimestamp < 300000L) {
			return;
		}
		long lastUpdateTime = eventCacher.getUpdateTime();
		// 距上次更新超过一天才重新拉取
		if (currTime - lastUpdateTime >= 86400000L) {
			init();
		}
	}

	/**
	 * Plays already-built navigation text without the network or parser checks of the int
	 * overload; null or empty text is ignored.
	 */
	public void playRouteNaviVoice(String naviResult) {
		if (!TextUtils.isEmpty(naviResult)) {
			VoiceManager.getInstance().playProVoice(naviResult, 0, 0, null);
		}
	}

	/**
	 * Only cues 13 and 14 produce speech. Each reads operation (1, 6, cue) and falls back to a
	 * built-in message when that is empty, while any other cue plays nothing.
	 */
	public void playRouteNaviVoice(int onCue) {
		if (!NetUtils.isConnected() || eventCacher == null) {
			return;
		}
		String naviResult = null;
		switch (onCue) {
			case 13:
				naviResult = eventCacher.getOperationEventString(1, 6, onCue);
				if (TextUtils.isEmpty(naviResult)) {
					naviResult = "GPS\u4fe1\u53f7\u5f31\uff0c\u5bfc\u822a\u6570\u636e\u66f4\u65b0\u53ef\u80fd\u4e0d\u53ca\u65f6\uff0c\u8bf7\u6ce8\u610f\uff01";
				}
				break;
			case 14:
				naviResult = eventCacher.getOperationEventString(1, 6, onCue);
				if (TextUtils.isEmpty(naviResult)) {
					naviResult = "\u60a8\u5df2\u504f\u822a\uff0c\u8bf7\u91cd\u65b0\u89c4\u5212\u8def\u7ebf\u3002";
				}
				break;
			default:
				break;
		}
		if (!TextUtils.isEmpty(naviResult)) {
			VoiceManager.getInstance().playProVoice(naviResult, 0, 0, null);
		}
	}

	/**
	 * Shortcut for top type 1; returns null when eventCacher is null.
	 */
	@Nullable
	public String getSportOperationEventString(int secondType, int thirdType) {
		return getOperationEventString(1, secondType, thirdType);
	}

	@Nullable
	public String getOperationEventString(int topType, int secondType, int thirdType) {
		if (eventCacher != null) {
			return eventCacher.getOperationEventString(topType, secondType, thirdType);
		}
		return null;
	}

	@Nullable
	public String getSportTriggerEventString(int secondType, int thirdType) {
		return getTriggerEventString(1, secondType, thirdType);
	}

	/**
	 * Fills in VoiceParams built with temp 0 as the template parameters.
	 */
	@Nullable
	public String getTriggerEventString(int topType, int secondType, int thirdType) {
		return getTriggerEventString(topType, secondType, thirdType, new VoiceParams.Builder().temp(0).builder());
	}

	@Nullable
	public String getTriggerEventString(int topType, int secondType, int thirdType, VoiceParams trainParams) {
		if (eventCacher != null) {
			return eventCacher.getTriggerEventString(topType, secondType, thirdType, trainParams);
		}
		return null;
	}

	/**
	 * Reads the global running preferences, not a per-sport one. It is true only when voice tips
	 * and synthetic speech are both on and the network is connected.
	 */
	public boolean isSyntheticSpeech() {
		RunPreferenceHelper globalHelper = RunDataRepository.getRunningPreferenceHelper();
		boolean isPlayVoiceTip = globalHelper.isPlayVoiceTip();
		boolean isSyntheticSpeech = globalHelper.isSyntheticSpeech();
		return isPlayVoiceTip && isSyntheticSpeech && NetUtils.isConnected();
	}

	/**
	 * Holder class whose sInstance is created when this class is first initialized, which happens
	 * on the first getInstance call.
	 */
	private static class VoiceManagerModel {
		private static SmartVoiceManager sInstance = new SmartVoiceManager();
	}

	/**
	 * Failure and error-code callbacks reset mInitTimestamp so the next initIfNecessary is not
	 * held back by the five-minute guard; success stores the reply through saveConfig.
	 */
	private void getSmartVoiceConfig() {
		SmartVoiceRequest smartVoiceRequest = new SmartVoiceRequest();
		smartVoiceRequest.post(new ResCallBack<SmartVoiceResponse>() {
			@Override
			public void onFailure(int statusCode, String response, Throwable throwable) {
				SLog.d("failed" + response);
				mInitTimestamp = 0L;
			}

			@Override
			public void onSuccess(SmartVoiceResponse response, String jsonResult) {
				SLog.d("success" + jsonResult);
				saveConfig(response);
			}

			@Override
			public void onErrCode(String errCode, String msg) {
				SLog.d("error" + msg);
				mInitTimestamp = 0L;
			}
		});
	}

	/**
	 * Unlike the broadcast query, its failures leave mInitTimestamp untouched, so they are retried
	 * only by the next full init.
	 */
	private void getRunPlanConfig() {
		SLog.d("getRunPlanData start ");
		GetRunPlanDataRequest getRunPlanDataRequest = new GetRunPlanDataRequest();
		getRunPlanDataRequest.post(new ResCallBack<GetRunPlanDataResponse>() {
			@Override
			public void onFailure(int statusCode, String response, Throwable throwable) {
				SLog.d("getRunPlanData failed " + response);
			}

			@Override
			public void onSuccess(GetRunPlanDataResponse response, String jsonResult) {
				SLog.d("getRunPlanData success " + jsonResult);
				saveRunplanConfig(response);
			}

			@Override
			public void onErrCode(String errCode, String msg) {
				SLog.d("getRunPlanData error " + errCode + msg);
			}
		});
	}

	/**
	 * Does nothing unless single target is enabled for runType. Otherwise it uses custom template
	 * (3, 24) for the sport's second-level type, falling back to a string resource when the
	 * template is empty or no parser exists.
	 */
	public void playMiddleSingleTarget(int runType) {
		if (!isSingleTargetEnable(runType)) {
			return;
		}
		String content = null;
		if (eventCacher != null) {
			content = eventCacher.getCustomeEventString(1,
					SportUtils.getSecondLevelType(runType), 3, 24);
		}
		if (TextUtils.isEmpty(content)) {
			content = SportUtils.toString(R.string.single_target_voice_middle);
		}

		VoiceManager.getInstance().playProVoice(content, 0, 5000, null);
	}

	/**
	 * Same flow as playMiddleSingleTarget, but with custom subtype 25 and the end-of-target string
	 * resource as the fallback.
	 */
	public void playEndSingleTarget(int runType) {
		if (!isSingleTargetEnable(runType)) {
			return;
		}
		String content = null;
		if (eventCacher != null) {
			content = eventCacher.getCustomeEventString(1,
					SportUtils.getSecondLevelType(runType), 3, 25);
		}
		if (TextUtils.isEmpty(content)) {
			content = SportUtils.toString(R.string.single_target_voice_end);
		}

		VoiceManager.getInstance().playProVoice(content, 0, 5000, null);
	}

	/**
	 * Needs the per-sport voice-tip and single-target flags plus isSyntheticSpeech, which also
	 * checks the global preferences and the network.
	 */
	private boolean isSingleTargetEnable(int runType) {
		RunPreferenceHelper preferenceHelper = RunDataRepository.getRunPreferenceHelper(runType);
		boolean isPlayVoiceTip = preferenceHelper.isPlayVoiceTip();
		boolean isTargetEnable = preferenceHelper.isPlaySingleTarget();
		return isPlayVoiceTip && isTargetEnable && isSyntheticSpeech();
	}

	/**
	 * Same gate as isSingleTargetEnable, using the per-sport heart-rate alert flag instead of the
	 * single-target flag.
	 */
	public boolean isHeartRateAlertEnable(int runType) {
		RunPreferenceHelper preferenceHelper = RunDataRepository.getRunPreferenceHelper(runType);
		boolean isPlayVoiceTip = preferenceHelper.isPlayVoiceTip();
		boolean heartRateAlert = preferenceHelper.isPlayHeartRateAlert();
		return isPlayVoiceTip && heartRateAlert && isSyntheticSpeech();
	}

	/**
	 * Performs no preference or network check of its own; isHeartRateAlertEnable holds those
	 * conditions.
	 */
	public void playHeartRateAlert(int heartRate) {
		VoiceManager.getInstance().playProVoice(
				SportUtils.format(R.string.voice_heart_rate_alert_content, heartRate), 0, 5000, null);
	}

	/**
	 * Maps secondType 3 to 3, 4 to 2 and every other value to 1. It agrees with isVoiceClosed for
	 * 3 and 4, but sends 7 to 1 rather than 6.
	 */
	private int getTypeBySecondLevel(int secondType) {
		int runType;
		if (secondType == 3) {
			runType = 3;
		} else if (secondType == 4) {
			runType = 2;
		} else {
			runType = 1;
		}
		return runType;
	}
}
