/*
 * Turns one semantic-recognition JSON object into an action for the running app. ParseJsonObj
 * first toasts the object's text, then either builds a RunningResult or TrainResult for the caller
 * or acts at once and returns null. Acting at once means notifying the BeforeRunningVoiceCallback
 * listeners held by RunningVoiceManager, playing a prompt, handing off to another app, or speaking
 * the weather. Page-navigation commands only act when the "home_page_open_from_user" preference
 * equals 1. The presenter passed to each parse is stored for AIUI updates and page recording, and
 * is handed to the built results.
 */
package com.milelio.shanpao.core.voice.result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.component.weather.WeatherManager;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.VoicePlayerBack;
import com.milelio.shanpao.core.voice.presenter.VoiceParserPresenter;
import com.milelio.shanpao.core.voice.result.entity.RunningResult;
import com.milelio.shanpao.core.voice.result.entity.SemanticResult;
import com.milelio.shanpao.core.voice.result.entity.TrainResult;
import com.milelio.shanpao.core.voice.util.VoiceUtils;
import com.milelio.shanpao.ui.equip.utils.BleManager;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

// 语义解析入口
public class SemanticResultParser implements VoicePlayerBack {
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_TEXT = "text";
    /**
     * Page ids passed to recordWhichPage after a spoken outdoor or indoor run command.
     */
    public static final int OUT_RUNNING_PAGE_ID = 0;
    public static final int INNER_RUNNING_PAGE_ID = 1;
    //解析service中用到的节点
    private static final String KEY_SERVICE = "service";
    /**
     * Lazily created shared instance; only the context given on the first getInstance call is
     * kept.
     */
    private static SemanticResultParser instance;
    private Context mContext;
    /**
     * Fetched on the first ParseJsonObj call; it supplies the listener Vector that the navigation
     * commands iterate.
     */
    private RunningVoiceManager mRunningVoiceManager;

    //是户外跑还是室内跑
    private boolean isOutRunning = false;

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static SemanticResultParser getInstance(Context context) {
        if (instance == null)
            instance = new SemanticResultParser(context);
        return instance;
    }

    /**
     * Replaced on every ParseJsonObj call, so the running branch and built results use the
     * presenter of the current parse.
     */
    private VoiceParserPresenter mParserPresenter;

    /**
     * Public, so instances can also be made outside the shared one; each keeps its own presenter
     * and manager.
     */
    public SemanticResultParser(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns non-null only for FIT_TRAIN, or for RUNNING with non-empty text that is not a
     * recognised navigation phrase. It also returns non-null for any non-empty RUNNING text when
     * the page preference is not 1. Null input, the listen-book shortcut, a missing or empty
     * service, the direct-action cases and a JSONException all give null.
     */
    public SemanticResult ParseJsonObj(JSONObject obj, VoiceParserPresenter presenter) {
        mParserPresenter = presenter;

        // Runs before the null check; toastJson returns on null by itself.
        toastJson(obj);

        if (null == mRunningVoiceManager)
            mRunningVoiceManager = RunningVoiceManager.getInstance();

        if (null == obj)
            return null;
        SemanticResult result = null;
        try {
            // getString throws when "text" is missing. The catch logs it and returns null, so a
            // result without text is never dispatched by service.
            String text = obj.getString(KEY_TEXT);
            // 语义听书，仅在由语音打开首页时跳转
            if (!TextUtils.isEmpty(text) && ("我要听书".equals(text)
                    || "听书".equals(text))
                    && 1 == SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(),
                    "home_page_open_from_user", 0)) {
                // Asks every registered listener to open the music page with argument 1; the
                // MUSICX case passes 0 instead.
                Vector<BeforeRunningVoiceCallback> lists =
                        mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                if (!lists.isEmpty()) {
                    Iterator<BeforeRunningVoiceCallback> it = lists.iterator();
                    while (it.hasNext()) {
                        BeforeRunningVoiceCallback callback = it.next();
                        callback.goMusicePageByVoice(1);
                    }
                }
                return null;
            } else if (!obj.has(KEY_SERVICE)) {
                // Objects without a service key stop here, after the listen-book check, so that
                // phrase works without a service.
                return null;
            }


            String service = obj.getString(KEY_SERVICE);
            if (!TextUtils.isEmpty(service)) {

                // Maps the service string to the enum that the switch below dispatches on.
                SemanticResult.ServiceType type = SemanticResult.getServiceType(service);

                switch (type) {
                    case RUNNING:
                        String str = obj.getString(KEY_TEXT);
                        if (!TextUtils.isEmpty(str)) {

                            int whichPageFrom = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(),
                                    "home_page_open_from_user", 0);

                            if (1 == whichPageFrom) {
                                Vector<BeforeRunningVoiceCallback> lists = null;
                                Iterator<BeforeRunningVoiceCallback> it = null;

                                // Built and pushed before the phrase is matched, so the update is
                                // sent for any running text while the preference is 1, even when
                                // the text falls through to a RunningResult.
                                JSONObject updateJson =
                                        SemanticResultHandler.createUpdateJson(null, "fg",
                                                "readyRun", "running::run");

                                mParserPresenter.updateAiuiData(updateJson, "fg::running::run::readyRun");

                                // for Voice ready
                                if ("我要跑步".equals(str) || "跑步".equals(str) ||
                                        "户外跑".equals(str)) {
                                    lists = mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                                    if (!lists.isEmpty()) {
                                        it = lists.iterator();
                                        while (it.hasNext()) {
                                            BeforeRunningVoiceCallback callback = it.next();
                                            callback.startOutPageByVoice();
                                        }
                                    } // end for if
                                    // Passes this parser as playback listener; its callbacks are
                                    // empty, so nothing follows the prompt's end.
                                    VoiceManager.getInstance().playProVoice(mContext.getResources().
                                                    getString(R.string.voice_before_running_tip),
                                            0, 0, this);
                                    mParserPresenter.recordWhichPage(OUT_RUNNING_PAGE_ID);
                                } else if ("开始跑步".equals(str) ||
                                        "跑步开始".equals(str) ||
                                        "开始运动".equals(str) ||
                                        "运动开始".equals(str)) {
                                    lists = mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                                    if (!lists.isEmpty()) {
                                        it = lists.iterator();
                                        while (it.hasNext()) {
                                            BeforeRunningVoiceCallback callback = it.next();
                                            // Unlike the page commands, this plays no prompt and
                                            // records no page.
                                            callback.startRunningByVoice(false);
                                        }
                                    } // end for if
                                } else if ("室内跑".equals(str)) {
                                    lists = mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                                    if (!lists.isEmpty()) {
                                        it = lists.iterator();
                                        while (it.hasNext()) {
                                            BeforeRunningVoiceCallback callback = it.next();
                                            callback.startInnerPageByVoice();
                                        }
                                    } // end for if
                                    VoiceManager.getInstance().playProVoice(mContext.getResources().
                                                    getString(R.string.voice_before_running_tip),
                                            0, 0, this);
                                    mParserPresenter.recordWhichPage(INNER_RUNNING_PAGE_ID);
                                } else {
                                    // Unmatched phrases, such as a pace or distance query, are
                                    // left to RunningResult with the stored presenter.
                                    result = new RunningResult(service, obj, mParserPresenter);
                                }
                            } else {
                                // When the home page was not opened by voice, every non-empty
                                // running text is handled by RunningResult.
                                result = new RunningResult(service, obj, mParserPresenter);
                            }
                            // for Voice ready over
                        }
                    break;
                    case FIT_TRAIN:
                        result = new TrainResult(service, obj, mParserPresenter);
                        break;
                    case TRANSLATION:   // 翻译,切换到灵犀入口
                    case TELEPHONE:     // 语音电话
                    case TRAIN:         // 语义车票
                    case FLIGHT:        // 航班
                        // The four services share this block. It shows the home screen, needing
                        // NEW_TASK because it starts from the application context. It then toasts,
                        // disconnects BLE and stops the recorder, and only then launches the
                        // external package named below. No result is returned.
                        Intent mIntent = new Intent(Intent.ACTION_MAIN);
                        mIntent.addCategory(Intent.CATEGORY_HOME);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ShanPaoApplication.getInstance().startActivity(mIntent);
                        ToastUtils.show(mContext.getResources().
                                getString(R.string.voice_go_lingxi));

                        BleManager.getInstance().disConnectBle();
                        VoiceManager.getInstance().stopRecorderBySwitch();
                        VoiceUtils.doStartApplicationWithPackageName(
                                "com.iflytek.cmcc", true);
                        break;
                    case WEATHER:
                        String weatherStr = obj.getString(KEY_TEXT);
                        // Weather is spoken only when the text lacks the voice_weather_tag string;
                        // when the tag is present, nothing is played.
                        if (!weatherStr.contains(mContext.getResources().
                                getString(R.string.voice_weather_tag))) {
                            // The answer arrives asynchronously and is played with no listener, so
                            // the parse has returned null long before it speaks.
                            WeatherManager.get().getWeatherVoiceString(new Callback<String>() {
                                @Override
                                public void callback(String weatherVoiceStr) {
                                    VoiceManager.getInstance().playProVoice(weatherVoiceStr,
                                            0, 0, null);
                                }
                            });
                        }
                        break;

                    case MUSICX:
                        int whichPageFrom = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(),
                                "home_page_open_from_user", 0);
                        // Music commands act only when the home page was opened by voice;
                        // otherwise the case does nothing.
                        if (1 == whichPageFrom) {
                            Vector<BeforeRunningVoiceCallback> lists =
                                    mRunningVoiceManager.getBeforeRunningVoiceCallbacks();
                            if (!lists.isEmpty()) {
                                Iterator<BeforeRunningVoiceCallback> it = lists.iterator();
                                while (it.hasNext()) {
                                    BeforeRunningVoiceCallback callback = it.next();
                                    callback.goMusicePageByVoice(0);
                                }
                            }
                        } // end for if
                        break;
                    default:
                        break;
                }
            } // end for if
        } catch (JSONException e) {
            // A missing key ends parsing here; result stays null unless it was set before the
            // exception.
            SLog.e(e);
        }

        return result;
    }

    /**
     * Static so callers can echo recognised text without an instance; objects lacking "text" show
     * nothing.
     */
    public static void toastJson(JSONObject obj) {
        if (null == obj)
            return;

        try {
            if (obj.has(KEY_TEXT)) {
                String text = obj.getString(KEY_TEXT);
                ToastUtils.show(text);
            }
        } catch (JSONException e) {
            SLog.e(e);
        }
    }

    /**
     * Fixed reply for input that could not be understood.
     */
    public static void toastErrorJson() {
        ToastUtils.show("我好像不太明白");
    }

    /**
     * The playback callbacks are empty; the parser implements VoicePlayerBack only to be passed as
     * the listener to playProVoice.
     */
    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onPlayProgress(int progress) {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayError(int errorcode) {

    }

    @Override
    public void onPlayComplete() {

    }
}
