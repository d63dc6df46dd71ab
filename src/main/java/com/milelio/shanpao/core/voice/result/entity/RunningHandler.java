/*
 * Turns parsed running voice commands into app actions, on the thread that first builds the
 * singleton. RunningResult posts messages in which arg1 picks a group (1 instruction, 2 setting, 3
 * query) and arg2 is an index into that group's string array. handleMessage then does one of four
 * things: it notifies the listener lists held by RunningVoiceManager, speaks a prompt through
 * VoiceManager, saves values in shared preferences, or sets a new dialogue context on the parser
 * presenter through updateAiuiData. Many branches act only while RunManager reports a run in
 * progress, and most stop early when the listener list they need is empty.
 */
package com.milelio.shanpao.core.voice.result.entity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.VoicePlayerBack;
import com.milelio.shanpao.core.voice.presenter.VoiceParserPresenter;
import com.milelio.shanpao.core.voice.result.BeforeRunningVoiceCallback;
import com.milelio.shanpao.core.voice.result.RunnedVoiceCallback;
import com.milelio.shanpao.core.voice.result.RunningVoiceCallback;
import com.milelio.shanpao.core.voice.result.RunningVoiceManager;
import com.milelio.shanpao.core.voice.result.SemanticResultHandler;
import com.milelio.shanpao.core.voice.util.VoiceUtils;

import java.util.Vector;

/**
 * The private constructor calls the default Handler constructor, so the handler is tied to the
 * Looper of the thread that first calls getInstance, and every handleMessage call runs on that
 * thread.
 */
public class RunningHandler extends Handler implements VoicePlayerBack {
    /**
     * Every message from RunningResult carries this what value, so removeMessages with it drops
     * all of that sender's pending messages; dispatch itself reads arg1, not what.
     */
    public static final int MSG_SEMANTIC_RUNNING_RESULT = 0x01;
    /**
     * getInstance creates this lazily and without locking; the context and presenter from the
     * first call are kept, and the arguments of later calls are ignored.
     */
    private static RunningHandler instance = null;
    /**
     * Static and set only once, by the first private construction; it holds the
     * RunningVoiceCallback, BeforeRunningVoiceCallback and RunnedVoiceCallback lists that
     * handleMessage walks.
     */
    private static RunningVoiceManager mRunningVoiceManager;
    private Context mContext;
    private VoiceParserPresenter mParserPresenter;
    private Callback mCallback;

    /**
     * The host registers an implementation through setCallback, and getHeartRate forwards to it.
     */
    public interface Callback {
        void getHeartRate();
    }

    public static RunningHandler getInstance(Context context, VoiceParserPresenter parserPresenter) {
        if (instance == null) {
            instance = new RunningHandler(context, parserPresenter);
        }
        return instance;
    }

    /**
     * Binds to the given Looper but sets none of the fields; only the private constructor used by
     * getInstance fills the context, the presenter and the static manager.
     */
    public RunningHandler(Looper looper) {
        super(looper);
    }

    /**
     * The implicit Handler() super call takes the current thread's Looper and throws if that
     * thread has none.
     */
    private RunningHandler(Context context, VoiceParserPresenter parserPresenter) {
        mContext = context;
        mParserPresenter = parserPresenter;
        if (mRunningVoiceManager == null) {
            mRunningVoiceManager = RunningVoiceManager.getInstance();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Forwards straight to the registered Callback, so setCallback must have been called first.
     */
    public void getHeartRate() {
        mCallback.getHeartRate();
    }

    /**
     * Speaks the text through the shared VoiceManager, passing zero for both numeric arguments and
     * null as the last one.
     */
    private void startPlaying(String text) {
        VoiceManager.getInstance().playProVoice(text, 0, 0, null);
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayError(int errorcode) {

    }

    @Override
    public void onPlayProgress(int percent) {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onPlayResume() {

    }

    /**
     * arg1 picks the group. For 1, arg2 indexes R.array.runinstruction and obj is a scene-state
     * index or -1. For 2, arg2 indexes R.array.runsetting and obj is the spoken number. For 3,
     * arg2 indexes R.array.runquery and obj is not read. A return inside any case leaves the whole
     * method, so the later steps of that case are skipped.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 0x01:
                switch (msg.arg2) {
                    case 0x01:
                        if (RunManager.get().isRunning()) {
                            // The context switches to smallTarget before the listener check, so it
                            // changes even when no running listener is registered. The listeners
                            // then stop with false, unlike the stop under arg2 6 or 8, which
                            // passes true.
                            mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "fg", "smallTarget", "running::run"), "fg::running::run::smallTarget");
                            Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                            if (runningVoiceCallbacks.isEmpty()) {
                                return;
                            }
                            for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                listener.stopRunningByVoice(false);
                            }
                        }
                        break;
                    // Pauses each running listener with true; nothing happens when no run is
                    // active.
                    case 0x02:
                        if (RunManager.get().isRunning()) {
                            Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                            if (runningVoiceCallbacks.isEmpty()) {
                                return;
                            }
                            for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                listener.pauseRunningByVoice(true);
                            }
                        }
                        break;
                    // Index 3 and index 9 both resume every running listener.
                    case 0x03:
                    case 0x09:
                        if (RunManager.get().isRunning()) {
                            Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                            if (runningVoiceCallbacks.isEmpty()) {
                                return;
                            }
                            for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                listener.resumeRunningByVoice(true);
                            }
                        }
                        break;
                    case 0x04: {
                        // The toast shows only when VoiceUtils reports RunActivity on top;
                        // otherwise this command does nothing.
                        boolean result = VoiceUtils.isTopActivy("RunActivity", mContext);
                        if (result) {
                            ToastUtils.show(R.string.voice_running_page);
                        }
                    }
                    break;
                    case 0x05: {
                        // Speaks the formatted route prompt, then moves the presenter to the
                        // cityRoute context under the running::run scene.
                        startPlaying(SportUtils.format(R.string.voice_sport_line_push));
                        mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "fg", "cityRoute", "running::run"), "fg::running::run::cityRoute");
                    }
                    break;
                    case 0x07: {
                        // obj is the scene-state index found by RunningResult. -1 does nothing,
                        // and so does any index other than 0, 2 and 3.
                        if (((int) msg.obj) != -1) {
                            switch (((int) msg.obj)) {
                                case 0x00: {
                                    // Plays the confirmation, notifies any before-running
                                    // listeners, then clears the context with noExists. The empty
                                    // check wraps only the loop, so the clear happens even with no
                                    // listeners.
                                    startPlaying(mContext.getString(R.string.voice_sport_line_confirm));
                                    Vector<BeforeRunningVoiceCallback> beforeRunningVoiceCallbacks = mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                                    if (!beforeRunningVoiceCallbacks.isEmpty()) {
                                        for (final BeforeRunningVoiceCallback listener : beforeRunningVoiceCallbacks) {
                                            listener.goRecommendRouteByVoice();
                                        }
                                    }
                                    mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");
                                }
                                break;
                                case 0x02: {
                                    // Reads the flag through the application instance rather than
                                    // mContext, with 0 as the default; only a stored value of 1
                                    // starts the run.
                                    int value = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "home_page_open_from_user", 0);
                                    if (value == 1) {
                                        Vector<BeforeRunningVoiceCallback> beforeRunningVoiceCallbacks = mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                                        if (beforeRunningVoiceCallbacks.isEmpty()) {
                                            return;
                                        }
                                        for (final BeforeRunningVoiceCallback listener : beforeRunningVoiceCallbacks) {
                                            listener.startRunningByVoice(true);
                                        }
                                    }
                                }
                                break;
                                // The empty check wraps only the loop, so the context is cleared
                                // whether or not a listener exists.
                                case 0x03: {
                                    //观看视频
                                    Vector<RunnedVoiceCallback> runnedVoiceCallbacks = mRunningVoiceManager.getRunnedVoiceCallbacks();
                                    if (!runnedVoiceCallbacks.isEmpty()) {
                                        for (final RunnedVoiceCallback listener : runnedVoiceCallbacks) {
                                            listener.startRunnedVideoByVoice();
                                        }
                                    }
                                    mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");//清空
                                }
                                break;
                            }
                        }
                    }
                    break;
                    case 0x06:
                    case 0x08: {
                        // Index 6 and index 8 share this handling; obj is again the scene-state
                        // index, and -1 is ignored.
                        if (((int) msg.obj) != -1) {
                            switch (((int) msg.obj)) {
                                // Clears the context first, then speaks the skip prompt; no
                                // listener is told.
                                case 0x00:
                                    mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");//清空
                                    startPlaying(SportUtils.format(R.string.voice_sport_line_skip));
                                    break;
                                // Starts the run with false, unlike the true passed under arg2 7.
                                // There is no preference check here, and the context is left as it
                                // is.
                                case 0x02: {
                                    Vector<BeforeRunningVoiceCallback> beforeRunningVoiceCallbacks = mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                                    if (beforeRunningVoiceCallbacks.isEmpty()) {
                                        return;
                                    }
                                    for (final BeforeRunningVoiceCallback listener : beforeRunningVoiceCallbacks) {
                                        listener.startRunningByVoice(false);
                                    }

                                }
                                break;
                                case 0x03: {
                                    // Acts only during an active run: it clears the context first,
                                    // then stops each running listener with true.
                                    if (RunManager.get().isRunning()) {
                                        mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");//清空
                                        Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                                        if (runningVoiceCallbacks.isEmpty()) {
                                            return;
                                        }
                                        for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                            listener.stopRunningByVoice(true);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    break;
                    default:
                }
                break;
            case 0x02:
                //设置心率
                if (msg.arg2 == 0) {
                    // Only setting index 0 is handled, and obj holds the number read from the
                    // slot. Worked case: 150 is saved under heart_rate, spoken back, and the
                    // context is cleared. 230 fails the 220 cap and -1 fails the first test; both
                    // speak the failure prompt with that value and leave the context as it is.
                    if (((int) msg.obj != -1) && (int) msg.obj <= 220) {
                        SharedPreferencesUtils.saveSharedPreferences(mContext, "heart_rate", (int) msg.obj);
                        startPlaying(SportUtils.format(R.string.voice_set_heart_rate_confirm, (int) msg.obj));
                        mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");//清空
                    } else {
                        startPlaying(SportUtils.format(R.string.voice_set_heart_rate_failed, (int) msg.obj));
                    }
                }
                break;
            case 0x03: {
                // Adding 10 maps index 0 to 0x0a (10), 1 to 11, 2 to 12, 3 to 13 and 5 to 15;
                // index 4, and any index above 5, matches no case.
                switch (msg.arg2 + 10) {
                    case 0x0a:
                        //运动设置，心率区间设置。首先判断是不是第一次进来，设置过心率则显示心率，否则获取计算心率，并提示是否需要自行设置
                        boolean isFirstSet = SharedPreferencesUtils.getSharedPreferences(mContext, "heart_rate_first_set", false);
                        // On the first query the flag is saved as true, the value from
                        // HeartRateHandler is spoken, and the context becomes maxHeartRate. Later
                        // queries only speak the string built from the stored heart_rate, read
                        // with 0 as the default.
                        if (!isFirstSet) {
                            SharedPreferencesUtils.saveSharedPreferences(mContext, "heart_rate_first_set", true);
                            startPlaying(SportUtils.format(R.string.voice_query_set_heart_rate, HeartRateHandler.getInstance(mContext).getHeartRate()));
                            mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "fg", "maxHeartRate", "running::run"), "fg::running::run::maxHeartRate");
                        } else {
                            startPlaying(HeartRateHandler.getInstance(mContext).getHeartRateString(SharedPreferencesUtils.getSharedPreferences(mContext, "heart_rate", 0)));
                        }
                        break;
                    // Queries 11 to 15 act only during an active run, and the running listeners
                    // answer them, not this handler.
                    case 11:
                        if (RunManager.get().isRunning()) {
                            Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                            if (runningVoiceCallbacks.isEmpty()) {
                                return;
                            }
                            for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                listener.queryMilesByVoice();
                            }
                        }
                        break;
                    case 12:
                        if (RunManager.get().isRunning()) {
                            Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                            if (runningVoiceCallbacks.isEmpty()) {
                                return;
                            }
                            for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                listener.queryTimeByVoice();
                            }
                        }
                        break;
                    case 13:
                        if (RunManager.get().isRunning()) {
                            Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                            if (runningVoiceCallbacks.isEmpty()) {
                                return;
                            }
                            for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                listener.querySpeedByVoice();
                            }
                        }
                        break;
                    case 15:
                        if (RunManager.get().isRunning()) {
                            Vector<RunningVoiceCallback> runningVoiceCallbacks = mRunningVoiceManager.getRunningVoiceCallbacks();
                            if (runningVoiceCallbacks.isEmpty()) {
                                return;
                            }
                            for (final RunningVoiceCallback listener : runningVoiceCallbacks) {
                                listener.queryEnergyByVoice();
                            }
                        }
                        break;
                }
            }
            break;
            default:
                break;
        }
    }
}
