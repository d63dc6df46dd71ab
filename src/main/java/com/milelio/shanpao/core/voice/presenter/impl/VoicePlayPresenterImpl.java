/*
 * Wraps the iFlytek speech synthesizer for text-to-speech playback. initPlayer first reads the
 * login parameters from a bundled asset and sets up the speech utility. It then creates the
 * synthesizer, sets its voice parameters and wraps it in an AIUIPlayer. The play, synthesize and
 * stop methods work on that shared synthesizer and do nothing when its creation failed.
 * startPlayingVoice also logs each playback as a statistics event.
 */
package com.milelio.shanpao.core.voice.presenter.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.library.base.util.SLog;

import com.iflytek.aiui.assist.player.AIUIPlayer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.milelio.shanpao.R;
import com.milelio.shanpao.core.voice.presenter.VoicePlayPresenter;
import com.milelio.shanpao.core.voice.result.entity.HeartRateHandler;
import com.milelio.shanpao.core.voice.util.VoiceUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *tts 播放类
 */
public class VoicePlayPresenterImpl implements VoicePlayPresenter {
    private static final String VOICE_PARAM_ASSET_PATH = "cfg/aiui.cfg";
    private Context mContext;
    private AIUIPlayer mAIUIPlayer;
    /**
     * Stays null until initPlayer runs, and stays null if createSynthesizer returns null. Each
     * public method checks it before use.
     */
    private SpeechSynthesizer mTTS;

    public VoicePlayPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void initPlayer() {
        // The utility setup has to come before the synthesizer is created, because
        // createSynthesizer in initAiuiPlayer relies on the utility made here.
        initMSC();
        initAiuiPlayer();
    }

    @Override
    public void playText(String str, SynthesizerListener listener) {
        if (mTTS != null) {
            mTTS.startSpeaking(str, listener);
        }
    }

    public void initMSC() {
        try {
            // If getParams returned "" because the asset was unreadable, new JSONObject("") throws
            // JSONException. A missing "login" object throws the same way. Both cases fall back to
            // the catch block.
            JSONObject paramsJson = new JSONObject(getParams());
            JSONObject loginParams = paramsJson.getJSONObject("login");
            String appid = loginParams.optString("appid");
            String key = loginParams.optString("key");
            // With appid "A1" and key "K" this builds "engine_mode=msc,appid=A1,key=K". With only
            // the key it builds "engine_mode=msc,key=K". With only the appid it builds
            // "engine_mode=msc,appid=A1," with a trailing comma.
            StringBuilder builder = new StringBuilder("engine_mode=msc,");
            if (!TextUtils.isEmpty(appid)) {
                builder.append("appid=" + appid);
                builder.append(",");
            }
            if (!TextUtils.isEmpty(key)) {
                builder.append("key=" + key);
            }
            SpeechUtility.createUtility(mContext, builder.toString());
            SLog.d("IntelliVoiceService","initmsc");
        } catch (JSONException e) {
            SLog.e(e);
            // Bad or absent config still creates the utility, using a fixed parameter string, so
            // that synthesizer creation can go ahead.
            StringBuffer param = new StringBuffer();
            param.append("engine_mode=msc");
            param.append(",appid=YOUR_APP_ID");
            SpeechUtility.createUtility(mContext, param.toString());
        }

    }
    /**
     * 获取 语音配置
     */
    private String getParams() {
        // Returns "" when the asset cannot be opened or read, and the caller treats that as a
        // parse failure.
        String res = "";
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(VOICE_PARAM_ASSET_PATH);
            // The buffer is sized from available(), and each read that returns data rebuilds res
            // from the whole buffer with the platform default charset.
            byte[] data = new byte[is.available()];
            while (is.read(data) > 0) {
                res = new String(data);
            }
            is.close();
        } catch (IOException e) {
            SLog.e(e);
        }
        return res;
    }

    private void initAiuiPlayer() {
        // No InitListener is passed. If creation fails, the method returns before mAIUIPlayer is
        // built, so getPlayer then returns null.
        mTTS = SpeechSynthesizer.createSynthesizer(mContext, null);
        if (mTTS == null){
           return;
        }
        // Parameters are applied before the synthesizer is handed to AIUIPlayer.
        setTTSParams();
        mAIUIPlayer =  new AIUIPlayer(mContext,mTTS);
        // The returned instance is discarded.
        HeartRateHandler.getInstance(mContext);
    }

    @Override
    public AIUIPlayer getPlayer() {
        return mAIUIPlayer;
    }

    private String getVoiceName(boolean isMale) {
        // Index 0 is used for the default voice and index 1 for the male voice. The array needs at
        // least two entries for the male branch. setTTSParams passes false, so it reads index 0.
        String[] voiceList = mContext.getResources().getStringArray(R.array.voice_player_name);
        if(isMale){
            return voiceList[1];
        }
        return voiceList[0];

    }
    /**
     * 参数设置
     */
    private void setTTSParams() {
        // Every SDK parameter is passed as a string. Speed and pitch are set to 50 and volume to
        // 100.
        mTTS.setParameter("engine_type", "cloud");
        mTTS.setParameter("voice_name", getVoiceName(false));
        mTTS.setParameter("speed", "50");
        mTTS.setParameter("pitch", "50");
        mTTS.setParameter("volume", "100");
        mTTS.setParameter("stream_type", "3");
        //#开启音频焦点获取
        mTTS.setParameter("request_audio_focus", "true");
    }
    /**
     * 播报语音
     * @param streVoiceName：播报语音内容
     * @param synthesizerListener：播放语音回调
     */
    @Override
    public void startPlayingVoice(String streVoiceName, SynthesizerListener synthesizerListener) {
        if (mTTS != null) {
            // The audio path is set before startSpeaking, so this utterance's audio is saved to a
            // path that VoiceUtils derives from the spoken text.
            mTTS.setParameter("tts_audio_path", VoiceUtils.getFilePath(streVoiceName));
            mTTS.startSpeaking(streVoiceName, synthesizerListener);
            // Records the playback time and the spoken text. If the synthesizer is missing, a
            // separate event is logged instead.
            EventAgent.onEvent("007003")
                    .put("push_resource_time", String.valueOf(System.currentTimeMillis()))
                    .put("push_resource", String.valueOf(streVoiceName))
                    .save();
        }else {
            EventAgent.onEvent("007005")
                    .save();
        }
    }

    /**
     * 将TTS的结果保存为指定的音频
     */
    @Override
    public void synthesizeToUri(String outputText, String sdcardPath, SynthesizerListener listener) {
        // Writes the synthesized audio to sdcardPath instead of speaking it, and reports progress
        // through listener.
        if (mTTS != null) {
            mTTS.synthesizeToUri(outputText, sdcardPath, listener);
        }
    }

    @Override
    public void stopPlayingVoice() {
        // Does nothing when initPlayer did not create the synthesizer.
        if (mTTS != null) {
            mTTS.stopSpeaking();
        }
    }

    @Override
    public boolean isSpeaking() {
        // Returns false when there is no synthesizer.
        return mTTS != null && mTTS.isSpeaking();
    }
}
