/*
 * Tracks the latest heart rate from the equipment callbacks and periodically speaks it as a zone
 * message. Each reading increments a counter; past a threshold that depends on headset type, a
 * message carrying the stored maximum heart rate is posted to this handler. handleMessage speaks
 * it only during a run or training session. getHeartRateString picks one of seven strings from the
 * rate's fraction of the maximum, or of 180 when no maximum is stored. A device wake-up event from
 * the Migu callback triggers voice wake-up.
 */
package com.milelio.shanpao.core.voice.result.entity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.EquipMiguDataCallback;
import com.milelio.shanpao.ui.equip.utils.BleManager;

public class HeartRateHandler extends Handler {

    private Context mContext;
    private static final int MSG_PLAYING_HEART_RATE = 0;
    private static HeartRateHandler instance;
    /**
     * A count of readings, not seconds: headset type 1 announces after more than 60 readings, and
     * other types after more than 300.
     */
    private static final int WARNING_TIMER_TIP = 60;

    private EquipManager mEquipManager;
    private int mHeartRate = 0;
    private int mMaxHeartRate = 0;
    /**
     * Readings since the last announcement; reset to 0 each time a message is sent.
     */
    private int mTimerCount = 0;

    /**
     * The constructor registers both callbacks with EquipManager, so reusing this instance avoids
     * registering duplicate listeners.
     */
    public static HeartRateHandler getInstance(Context context) {
        if (null == instance)
            instance = new HeartRateHandler(context);
        return instance;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    private EquipMiguDataCallback mEquipMiguCallback =
            new EquipMiguDataCallback() {

                @Override
                public void onWakeup() {
                    // 语音唤醒
                    VoiceManager.getInstance().wakeUpVoice(true);
                }
            };

    private EquipDataCallback mEquipCallback =
            new EquipDataCallback() {

                @Override
                public void onStepChanged(int value, int walk_mode) {

                }

                @Override
                public void onStepFreqChanged(int value, int rwalk_mode) {

                }

                @Override
                public void onHeartRateChanged(int type, int value) {
                    // Stored before the counter check, so getHeartRate and the spoken string
                    // always use the newest value.
                    mHeartRate = value;
                    if (1 == BleManager
                            .getInstance().getHeadSetType()) {
                        // Pre-increment means the 61st reading after a reset pushes the count to
                        // 61, which exceeds 60 and sends a message.
                        if (++mTimerCount > WARNING_TIMER_TIP) {
                            Message msg = new Message();
                            msg.arg1 = MSG_PLAYING_HEART_RATE;
                            // The maximum is read when the message is sent; 0 when unset, which
                            // selects the 180-based scale.
                            msg.arg2 = SharedPreferencesUtils.getSharedPreferences(mContext, "heart_rate", 0);
                            // Posting defers speech to handleMessage on the looper this handler
                            // was created on.
                            sendMessage(msg);
                            mTimerCount = 0;
                        }
                    } else {
                        if (++mTimerCount > WARNING_TIMER_TIP * 5) {
                            Message msg = new Message();
                            msg.arg1 = MSG_PLAYING_HEART_RATE;
                            msg.arg2 = SharedPreferencesUtils.getSharedPreferences(mContext, "heart_rate", 0);
                            sendMessage(msg);
                            mTimerCount = 0;
                        }
                    }
                }

                @Override
                public void onDevStatusChanged(int value) {

                }

                @Override
                public void onStepServiceChanged(int value) {

                }

                @Override
                public void onHeartRateServiceChanged(int value) {

                }

                @Override
                public void onBatteryServiceChanged(int value1, int value2) {

                }
            };

    public HeartRateHandler(Context context) {
        mContext = context;
        mEquipManager = EquipManager.getInstance();
        // Registration happens on construction, so building a handler starts heart-rate tracking
        // at once.
        mEquipManager.registerEquipCallback(mEquipCallback);
        mEquipManager.registerEquipMiguCallback(mEquipMiguCallback);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // arg1 carries the message kind; arg2 carries the maximum heart rate read when the message
        // was sent.
        if ((MSG_PLAYING_HEART_RATE == msg.arg1)) {
            // Readings still count outside a session, but the announcement is dropped unless a run
            // is active or "is_training" is true.
            if (RunManager.get().isRunning()
                    || SharedPreferencesUtils.getSharedPreferences(mContext, "is_training", false)) {
                VoiceManager.getInstance().playProVoice(
                        getHeartRateString(msg.arg2),
                        0, 0, null);
            }
        }

    }

    /**
     * Tests run from lowest to highest fraction and the first match wins. For example, maxValue
     * 200 and a rate of 130 fail the 100 and 120 tests and pass 130 < 140, giving level two.
     */
    public String getHeartRateString(int maxValue) {
        if (maxValue > 0) {
            // 按最大心率的比例分级
            if (mHeartRate < 0.5 * maxValue)
                return SportUtils.format(R.string.voice_query_heart_rate, mHeartRate);
            else if (mHeartRate < 0.6 * maxValue) // 1级
                return SportUtils.format(R.string.voice_query_heart_rate_level_one, mHeartRate);
            else if (mHeartRate < 0.7 * maxValue) // 2级
                return SportUtils.format(R.string.voice_query_heart_rate_level_two, mHeartRate);
            else if (mHeartRate < 0.8 * maxValue) // 3级
                return SportUtils.format(R.string.voice_query_heart_rate_level_three, mHeartRate);
            else if (mHeartRate < 0.9 * maxValue) // 4级
                return SportUtils.format(R.string.voice_query_heart_rate_level_four, mHeartRate);
            else if (mHeartRate < maxValue) // 5级
                return SportUtils.format(R.string.voice_query_heart_rate_level_five, mHeartRate);
            else if (mHeartRate >= maxValue)
                return SportUtils.format(R.string.voice_query_heart_rate_level_six, mHeartRate);
        } else {
            // 没有最大心率时按照180计算
            if (mHeartRate < 90)
                return SportUtils.format(R.string.voice_query_heart_rate, mHeartRate);
            else if (mHeartRate < 108) // 1级
                return SportUtils.format(R.string.voice_query_heart_rate_level_one, mHeartRate);
            else if (mHeartRate < 126) // 2级
                return SportUtils.format(R.string.voice_query_heart_rate_level_two, mHeartRate);
            else if (mHeartRate < 144) // 3级
                return SportUtils.format(R.string.voice_query_heart_rate_level_three, mHeartRate);
            else if (mHeartRate < 162) // 4级
                return SportUtils.format(R.string.voice_query_heart_rate_level_four, mHeartRate);
            else if (mHeartRate < 180) // 5级
                return SportUtils.format(R.string.voice_query_heart_rate_level_five, mHeartRate);
            else if (mHeartRate >= 180)
                return SportUtils.format(R.string.voice_query_heart_rate_level_six, mHeartRate);
        }

        return "";
    }

}
