/*
 * Drives voice control: the iFlytek recorder feeds audio to a wake-word engine and, once woken, to
 * an AIUI agent whose parsed results go to SemanticResultHandler. The constructor registers the
 * foreground and Bluetooth ACL receivers, subscribes to login events and calls initVoice; login
 * and logout rebuild or tear down the engines. startSco opens Bluetooth SCO through
 * BleScoReceiver, after which a main-thread Handler reposts a status message each second, raising
 * mInvalidCount until it passes MSG_WAITING_INVALID_TIME and stopSco runs. A parsed result resets
 * the count. onDestroy reverses the registrations.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppInfoUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.hujiang.permissiondispatcher.NeedPermission;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.iflytek.cloud.util.ResourceUtil;
import com.iflytek.util.IflyRecorder;
import com.iflytek.util.IflyRecorderListener;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.presenter.VoiceParserPresenter;
import com.milelio.shanpao.core.voice.result.SemanticResultHandler;
import com.milelio.shanpao.core.voice.result.SemanticResultParser;
import com.milelio.shanpao.core.voice.result.entity.SemanticResult;
import com.milelio.shanpao.core.voice.util.VoiceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.util.Timer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceParserPresenterImpl implements VoiceParserPresenter {
    Context mContext;
    /**
     * From API 33 ForegroundReceiver is registered not exported for this action, so broadcasts
     * from other apps are not delivered to it.
     */
    public static final String IS_FORGROUND_INTENT = "com.shanpao.android.isforground";
    public static final String IS_FORGROUND_INTENT_EXTRA = "isforground";
    /**
     * handleMessage tests msg.what against the literal 0 rather than this constant, so the two
     * must stay equal.
     */
    public static final int MSG_HEAD_SET_SCO_STATUS = 0;
    /**
     * Counted in one-second checks. Starting from 0, BleScoReceiver raises the count to 1; each
     * check then adds one, and the check that sees 31 calls stopSco, about 31 seconds after SCO
     * connected.
     */
    public static final int MSG_WAITING_INVALID_TIME = 30;
    /**
     * Preferences key read by stopSco; a stored value of 1, the same as
     * INTELI_VOICE_INTELI_PROFILE, makes stopSco return without touching SCO.
     */
    public static final String VOICE_PROFILE = "voice_profile";
    public static final String VOICE_WAKEUPER = "voice_wakeuper";
    public static final int INTELI_VOICE_MUSIC_PROFILE = 0;
    public static final int INTELI_VOICE_INTELI_PROFILE = 1;

    //startRecorder 上的权限注解缓存
    private static Annotation startRecorderAnnotation;
    //供权限切面使用的连接点
    private static JoinPoint.StaticPart startRecorderStaticPart;

    private AIUIAgent mAIUIAgent;//语音分析
    private VoiceWakeuper mVoiceWakeuper;
    /**
     * Set when AIUI event type 3 reports state 3 and cleared on event type 5; gates audio
     * forwarding to the agent and the reset in clearAiuiData(0).
     */
    private boolean mIsWakeup = false;//是否已唤醒
    /**
     * Stored by updateAiuiData and sent to the agent by pushUserData.
     */
    private JSONObject mUserData;//语义数据
    private String mContextSematic;
    private SemanticResultHandler mResultHandler;//语义解析
    private static final String PARAM_ASSET_PATH = "cfg/aiui.cfg";//配置文件

    /**
     * Package-private so BleScoReceiver can create and use it; each user creates it lazily when
     * null.
     */
    AudioManager mAudioManager = null; // 本地音频控制对象

    private Timer mBleScoTimer = null;

    /**
     * Written by ForegroundReceiver and read by DeviceStatusReceiver to decide whether an ACL
     * connect starts recording.
     */
    boolean mIsForground = false;

    /**
     * startRecorderBody starts recording only while this is true; the constructor and both login
     * callbacks set it, logout clears it.
     */
    private boolean isLogined = false;

    /**
     * Raised by every SCO status check, reset by stopSco when SCO was on and by handleResult when
     * a result parses.
     */
    int mInvalidCount = 0;//无效计数

    private int mPageId = 0;

    private boolean mIsStartSco = false;

    /**
     * True while mBleScoReceiver is registered; it guards unregisterReceiver, which throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean IsScoRegesiter = false;

    static {
        initJoinPoints();
    }

    /**
     * Describes startRecorder for the join points built in startRecorder; runs once from the
     * static block.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VoiceParserPresenterImpl.java", VoiceParserPresenterImpl.class);
        startRecorderStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startRecorder",
                        "com.milelio.shanpao.core.voice.presenter.impl.VoiceParserPresenterImpl", "", "", "", "void"), 239);
    }

    /**
     * Bound to the main looper, so posted messages are handled on the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (0 == msg.what) {
                if (mInvalidCount > VoiceParserPresenterImpl.MSG_WAITING_INVALID_TIME) {
                    stopSco();
                } else {
                    // The first check after SCO connects unregisters BleScoReceiver, so a later
                    // connected broadcast does not rerun initVoice and start a second chain of
                    // checks.
                    if (IsScoRegesiter) {
                        mContext.unregisterReceiver(mBleScoReceiver);
                        IsScoRegesiter = false;
                    }

                    Message msg0 = new Message();
                    msg0.what = MSG_HEAD_SET_SCO_STATUS;
                    mInvalidCount++;
                    // onDestroy sets mHandler to null, so a message already queued is still
                    // handled but posts no successor and the chain ends.
                    if (null != mHandler) {
                        mHandler.sendMessageDelayed(msg0, 1000);
                    }
                }
            }
        }
    };

    /**
     * Each receiver keeps this presenter and reaches its package-private fields and methods
     * directly.
     */
    private BroadcastReceiver mBleScoReceiver = new BleScoReceiver(this);

    private BroadcastReceiver mForeReceiver = new ForegroundReceiver(this);

    private BroadcastReceiver mDevStatusReceiver = new DeviceStatusReceiver(this);

    private UserObserver mUserObserver = new UserObserver() {
        @Override
        public void onInfoChanged() {

        }

        @Override
        public void onLoginFromNobody() {
            // isLogined must be true before startRecorder, or startRecorderBody would skip
            // recording.
            isLogined = true;
            initVoice();
            startRecorder();
        }

        @Override
        public void onLogout(boolean b) {
            isLogined = false;
            // The wakeuper only stops listening here; the next initVoice destroys it and creates a
            // new one.
            if (mVoiceWakeuper != null) {
                mVoiceWakeuper.stopListening();
            }
            stopRecorder();
            if (mAIUIAgent != null) {
                mAIUIAgent.destroy();
                mAIUIAgent = null;
            }
        }

        @Override
        public void onLoginFromVisitor() {
            isLogined = true;
            initVoice();
            startRecorder();
        }
    };

    private IflyRecorderListener mRecorderListener = new IflyRecorderListener() {
        @Override
        public void OnReceiveBytes(byte[] bytes, int iLen) {
            // Null or empty buffers are skipped. Only the first iLen bytes of the array are
            // forwarded.
            if (bytes == null || iLen <= 0) {
                return;
            }
            // The same copy goes to the wakeuper and, once woken, to the agent.
            byte[] audio = new byte[iLen];
            System.arraycopy(bytes, 0, audio, 0, iLen);
            // Every chunk reaches the wakeuper whether or not it has woken, so the wake word is
            // listened for continuously.
            if (mVoiceWakeuper != null) {
                mVoiceWakeuper.writeAudio(audio, 0, audio.length);
            }

            if (mIsWakeup) { //抛弃被唤醒前的所有音频数据
                if (mAIUIAgent != null) {
                    // The params string labels the payload as 16 kHz audio, matching the 16000
                    // sample rate given to initRecoder in initVoice.
                    AIUIMessage writeMsg = new AIUIMessage(2, 0, 0, "data_type=audio,sample_rate=16000", audio);
                    mAIUIAgent.sendMessage(writeMsg);
                }
            }
        }
    };

    private AIUIListener mAIUIListener = new AIUIListener() {

        @Override
        public void onEvent(AIUIEvent event) {

            switch (event.eventType) {
                case 1: { //结果事件
                    try {
                        // Only the first data entry and its first content entry are read;
                        // getJSONArray and getJSONObject throw on a missing key, which the catch
                        // below logs.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
                        final JSONObject params = data.getJSONObject("params");
                        final JSONObject content = data.getJSONArray("content").getJSONObject(0);

                        if (content.has("cnt_id")) {
                            String cnt_id = content.getString("cnt_id");
                            // cnt_id names the key in event.data whose bytes hold the content
                            // JSON, decoded as UTF-8.
                            JSONObject cntJson = new JSONObject(new String(event.data.getByteArray(cnt_id), "utf-8"));
                            final String sub = params.optString("sub");
                            // Only results whose params carry sub "nlp" are handled; a missing
                            // intent yields an empty string, whose parse throws JSONException and
                            // is logged.
                            if ("nlp".equals(sub)) {
                                final String resultStr = cntJson.optString("intent");
                                if (!"{}".equals(resultStr)) {
                                    handleResult(new JSONObject(resultStr));
                                }
                            }

                        }


                    } catch (JSONException e) {
                        SLog.e(e);
                    } catch (
                            UnsupportedEncodingException e) {
                        SLog.e(e);
                    }
                    break;
                }

                case 2: {
                    final int arg1 = event.arg1;
                    break;
                }

                case 3: {
                    int state = event.arg1;
                    if (1 == state) {
                    } else if (3 == state) { //进入监听
                        VoiceManager.getInstance().playProVoice(mContext.getString(R.string.voice_start_listening), 0, 0, null);
                        mIsWakeup = true;
                        // During an active run the running context is loaded (type 2); otherwise
                        // the training context (type 1) only when the is_training preference is
                        // true.
                        if (RunManager.get().isRunning()) {
                            clearAiuiData(2);

                        } else {
                            if (SharedPreferencesUtils.getSharedPreferences(mContext, "is_training", false)) {
                                clearAiuiData(1);
                            }
                        }
                    }
                }
                break;

                case 5: { //结束监听
                    // The flag is cleared before clearAiuiData(0), which resets the context only
                    // while not woken; swapping the two lines would leave the old context in
                    // place.
                    mIsWakeup = false;
                    VoiceManager.getInstance().playProVoice(mContext.getString(R.string.voice_stop_listening), 0, 0, null);
                    clearAiuiData(0);
                    // stopSco may return at once when the voice profile preference is 1.
                    stopSco();
                }
                break;

                case 6: {
                    if (event.arg1 == 0) {
                        // arg1 0 pushes the stored user data; any other value is ignored.
                        pushUserData();
                    } else {
                        final int arg1 = event.arg1;
                    }
                    break;
                }

                case 8: {
                    if (13 == event.arg1) {
                        int dataType = event.data.getInt("sync_dtype");
                    }
                    break;
                }

                case 13: {
                    int dataType = event.data.getInt("sync_dtype");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 唤醒监听
     */
    private WakeuperListener mWakeupListener = new WakeuperListener() {

        @Override
        public void onResult(WakeuperResult result) {
            //启动语音识别流程
            if (mAIUIAgent != null) {
                // A wake-word hit sends the agent the same message as wakeUpVoice, but without
                // opening SCO.
                AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
                mAIUIAgent.sendMessage(wakeupMsg);
            }
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
            SLog.v("VoiceParserPresenter", "onEvent");
        }

        @Override
        public void onVolumeChanged(int volume) {
        }
    };

    private void stopSco() {
        // Returning here leaves SCO on and mInvalidCount unreset, while the status loop still ends
        // because nothing reposts.
        if (1 == SharedPreferencesUtils.getSharedPreferences(mContext, VOICE_PROFILE, 0))
            return;

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }

        if (mBleScoTimer != null) {
            mBleScoTimer.cancel();
            mBleScoTimer = null;
        }

        // Only when SCO is on is it stopped, audio mode restored and the count reset; otherwise
        // the count keeps its value.
        if (mAudioManager.isBluetoothScoOn()) {
            mAudioManager.stopBluetoothSco();
            resumeOtherSound();
            mInvalidCount = 0;
        }
    }

    /**
     * Needs mAudioManager non-null; its only caller creates it first.
     */
    private void resumeOtherSound() {
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
    }

    @Override
    public void startSco() {
        // Shown on every call, even when SCO then cannot start.
        ToastUtils.show("耳机触发唤醒");

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }

        // Nothing happens when the device cannot use SCO outside a call.
        if (!mAudioManager.isBluetoothScoAvailableOffCall()) {
            return;
        }

        if (!mAudioManager.isBluetoothScoOn()) {
            if (!mAudioManager.isBluetoothScoAvailableOffCall()) {
                ToastUtils.show("The system don't support recoding by bluetooth headset");
                return;
            }
            mAudioManager.stopBluetoothSco();

            // The receiver is registered before startBluetoothSco so it is in place when the
            // connected broadcast arrives.
            mContext.registerReceiver(mBleScoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            IsScoRegesiter = true;
            mAudioManager.startBluetoothSco();
        }
    }

    public VoiceParserPresenterImpl(Context context) {
        mContext = context;
        SPService.getUserService().addUserObserver(mUserObserver);
        // Android 13 and above take an explicit export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mForeReceiver, new IntentFilter(IS_FORGROUND_INTENT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mForeReceiver, new IntentFilter(IS_FORGROUND_INTENT));
        }
        // One receiver instance gets two registrations; onDestroy's single unregisterReceiver
        // removes both.
        mContext.registerReceiver(mDevStatusReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        mContext.registerReceiver(mDevStatusReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        initVoice();
        isLogined = true;
        // Recording starts at construction only if the app is in the foreground; otherwise
        // ForegroundReceiver or an ACL connect starts it later.
        if (AppInfoUtils.isRunningForeground(ShanPaoApplication.getInstance())) {
            startRecorder();
        }
    }

    /**
     * Failures are logged, not propagated, so callers need not know whether the recorder runs.
     */
    final void stopRecorder() {
        try {
            IflyRecorder.getInstance().stopRecorder();
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    //开启录音，经权限切面检查后执行 startRecorderBody
    @NeedPermission(permissions = {"android.permission.RECORD_AUDIO"}, deniedBtnResId = R.string.deny_btn_khuk, deniedMsgResId = R.string.deny_msg_khuk, needGotoSetting = true)
    final void startRecorder() {
        try {
            // The join point, the closure and the cached NeedPermission annotation go to
            // PermissionAspect, which decides whether to proceed into startRecorderBody.
            JoinPoint joinPoint = Factory.makeJP(startRecorderStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartRecorderClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = startRecorderAnnotation;
            // getDeclaredMethod looks the method up by name, so renaming startRecorder breaks this
            // lookup.
            if (annotation == null) {
                annotation = VoiceParserPresenterImpl.class.getDeclaredMethod("startRecorder")
                        .getAnnotation(NeedPermission.class);
                startRecorderAnnotation = annotation;
            }
            aspect.adviceOnNeedPermissionMethod(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Rethrows the aspect's Throwable unchanged, checked or not.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Starts recording only while logged in; a recorder exception is logged and swallowed.
     */
    static final void startRecorderBody(VoiceParserPresenterImpl presenter, JoinPoint joinPoint) {
        if (presenter.mRecorderListener != null && presenter.isLogined) {
            try {
                IflyRecorder.getInstance().startRecoder(presenter.mRecorderListener);
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    /**
     * 初始化语音操作
     */
    final void initVoice() {

        try {
            // 16 kHz mono 16-bit PCM; an IllegalStateException from initRecoder is ignored and
            // setup continues.
            IflyRecorder.getInstance().initRecoder(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 1);//初始化录音机
        } catch (IllegalStateException e) {

        }

        //创建唤醒对象
        if (SpeechUtility.getUtility() != null) {
            // initVoice runs again on login and on SCO connect, so the previous wakeuper is
            // destroyed before it is replaced.
            if (mVoiceWakeuper != null) {
                mVoiceWakeuper.destroy();
            }
            mVoiceWakeuper = VoiceWakeuper.createWakeuper(mContext, new InitListener() {
                @Override
                public void onInit(int code) {
                    Toast.makeText(mContext, "init, code=" + code, Toast.LENGTH_SHORT).show();
                }
            });

            mVoiceWakeuper.setParameter("ivw_threshold", "0:20;1:20");
            mVoiceWakeuper.setParameter("sst", "wakeup");
            mVoiceWakeuper.setParameter("keep_alive", "1");
            String resPath = getResPath();
            mVoiceWakeuper.setParameter("ivw_res_path", resPath);
            mVoiceWakeuper.setParameter("audio_source", "-1");
            mVoiceWakeuper.startListening(mWakeupListener);
        }

        //实例化AIUIAgent
        if (mAIUIAgent != null) {
            // The agent is likewise destroyed and rebuilt on every call, using the config read by
            // getConfigParams.
            mAIUIAgent.destroy();
        }
        mAIUIAgent = AIUIAgent.createAgent(mContext, getConfigParams(), mAIUIListener);
        //启动语义解析工具
        mResultHandler = SemanticResultHandler.getInstance(mContext);
    }

    @Override
    public void stopRecorderBySwitch() {
        stopRecorder();
    }

    @Override
    /**
     * 更新语义数据
     */
    public void updateAiuiData(JSONObject data, String registerStaues) {
        // Only stored here; pushUserData sends it when the agent reports event type 6 with arg1 0.
        mUserData = data;
        mContextSematic = registerStaues;
    }

    @Override
    public void clearAiuiData(int type) {
        // Type 2 loads the running context, type 1 the training context, type 0 resets to noExists
        // only while not woken; any other value does nothing.
        if (type == 2) {
            updateAiuiData(SemanticResultHandler.createUpdateJson(null, "fg", "readyRun", "running::run"), "fg::running::run::readyRun");
        } else if (type == 1) {
            updateAiuiData(SemanticResultHandler.createUpdateJson(null, "fg", "default", "fitTrain::default"), "fg::fitTrain::default::fitTrain");
        } else if (type == 0 && !mIsWakeup) {
            updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");
        }
    }

    @Override
    public void recordWhichPage(int pageId) {
        mPageId = pageId;
    }

    @Override
    public int getDetailPage() {
        return mPageId;
    }

    //退出语音
    @Override
    public void onDestroy() {
        if (IflyRecorder.getInstance().isRun()) {
            IflyRecorder.getInstance().stopRecorder();
        }
        // Clearing mHandler ends the SCO status loop because both posting sites check it for null.
        if (null != mHandler) {
            mHandler = null;
        }
        if (mVoiceWakeuper != null) {
            mVoiceWakeuper.stopListening();
            mVoiceWakeuper.destroy();
            mVoiceWakeuper = null;
        }
        // Runs after the wakeuper is gone but before the receivers are unregistered.
        stopSco();
        if (mAIUIAgent != null) {
            mAIUIAgent.destroy();
            synchronized (mContext) {
                mAIUIAgent = null;
            }
        }

        SPService.getUserService().removeUserObserver(mUserObserver);
        // mDevStatusReceiver is unregistered once, which drops both of its ACL filters.
        mContext.unregisterReceiver(mDevStatusReceiver);
        mContext.unregisterReceiver(mForeReceiver);
        if (IsScoRegesiter) {
            mContext.unregisterReceiver(mBleScoReceiver);
            IsScoRegesiter = false;
        }
    }

    /**
     * push动态语义
     */
    private void pushUserData() {
        // Does nothing until the agent exists and updateAiuiData has stored data.
        if (mAIUIAgent != null && mUserData != null) {
            AIUIMessage syncAthenaMessage = null;
            byte[] data = null;
            try {
                data = mUserData.toString().getBytes("utf-8");
                syncAthenaMessage = new AIUIMessage(13, 0, 0, mUserData.toString(), data);
                mAIUIAgent.sendMessage(syncAthenaMessage);
                // The context string reaches SemanticResultHandler only after the send returns
                // without an exception.
                SemanticResultHandler.setmContextSematic(mContextSematic);
            } catch (UnsupportedEncodingException e) {
                SLog.e(e);
            }
        }

    }

    /**
     * 唤醒词资源路径
     */
    private String getResPath() {
        String tempPath = "ivw/58ef606c_all_v4001.jet";
        // The asset-relative path is turned into a path the wakeuper's ivw_res_path parameter
        // accepts.
        String resPath = ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, tempPath);
        return resPath;
    }

    /**
     * 语音解析返回数据
     */
    private void handleResult(JSONObject result) {
        // The parser receives this presenter; a null result is ignored and leaves mInvalidCount as
        // it was.
        SemanticResult semanticResult = SemanticResultParser.getInstance(mContext).ParseJsonObj(result, this);

        if (semanticResult != null) {
            // Resetting the count gives SCO another full MSG_WAITING_INVALID_TIME window of
            // checks.
            mInvalidCount = 0;
            mResultHandler.handleResult(semanticResult);
        }
    }

    @Override
    public void wakeUpVoice() {
        // SCO is requested first; the agent is woken and the app brought forward only when an
        // agent exists, whether or not SCO opened.
        startSco();
        if (mAIUIAgent != null) {
            AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
            mAIUIAgent.sendMessage(wakeupMsg);
            VoiceUtils.goToForground(mContext);
        }
    }

    @Override
    public void wakeDownVoice() {
        if (mAIUIAgent != null) {
            AIUIMessage wakedownMsg = new AIUIMessage(5, 0, 0, "", null);
            mAIUIAgent.sendMessage(wakedownMsg);
        }
    }

    /**
     * 读取语音识别配置文件
     **/
    private String getConfigParams() {
        AssetManager am = mContext.getResources().getAssets();
        String msg = "";
        try {
            InputStream is = am.open(PARAM_ASSET_PATH);
            // The buffer is sized by available(); each read that returns bytes rebuilds msg from
            // the whole buffer using the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            while (is.read(buffer) > 0) {
                msg = new String(buffer);
            }
            is.close();
        } catch (IOException e) {
            // On IOException the error is logged and msg is returned as it stood.
            SLog.e(e);
        }
        return msg;
    }

    //不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
