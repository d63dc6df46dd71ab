/*
 * Lets the user set two volumes, a guidance sound and background music, each shown as a 0–100
 * SeekBar over the music stream's range of 0..maxVolume. onCreate sets the orientation from the
 * intent, then calls initView, initData and bindListener in that order. Views must be found before
 * data fills them, and listeners are attached only after the starting progress is set, so startup
 * sends no broadcast. Moving a bar sends a local broadcast on each progress change. The value is
 * written to shared preferences only when a drag ends or a down or up button is pressed. Stored
 * values are stream steps, not percent.
 */
package com.milelio.shanpao.ui.training.playing.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;

/**
  * voice settings
 */
public class VoiceSettingsActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    /**
     * Background music volume
     */
    public static final String PREFERENCE_KEY_BGM_VOLUME = "key_bgm_volume";
    /**
     * Guidance sound volume
     */
    public static final String PREFERENCE_KEY_GUIDANCE_VOLUME = "key_guidance_volume";
    /**
     * Guidance sound volume SeekBar
     */
    private SeekBar mGuidanceVolumeSeekBar;
    /**
     * Guidance sound volume down button
     */
    private ImageView mGuidanceVolumeDown;
    /**
     * Guidance sound volume up button
     */
    private ImageView mGuidanceVolumeUp;
    /**
     * Background music volume up button
     */
    private ImageView mBgmVolumeUp;
    /**
     * Background music volume down button
     */
    private ImageView mBgmVolumeDown;
    /**
     * Background music SeekBar
     */
    private SeekBar mBgmVolumeSeekBar;
    /**
     * AudioManager
     */
    private AudioManager audioManager;

    /**
     * Close button
     */
    private ImageView mClose;
    /**
     * Maximum volume
     */
    private int maxVolume;
    /**
     * Background music volume
     */
    private int mCurrentBgmProgress;
    /**
     * Guidance sound volume
     */
    private int mCurrentGuidanceProgress;


    /**
     * Screen orientation: 0 landscape, otherwise portrait
     */
    private int orintation;
    /**
     * Screen orientation
     */
    public static final String KEY_ORINTATION = "key_orintation";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_settings_activity);
        Analy.onEvent("starttraining_volumesetting");
        // Reads the literal "key_orintation", which matches KEY_ORINTATION. Any value other than 0
        // gives portrait, including the default 1 used when the extra is absent.
        orintation = getIntent().getIntExtra("key_orintation", 1);
        if (orintation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void initView() {

        mGuidanceVolumeSeekBar = (SeekBar) findViewById(R.id.seekbar_guidance);
        mGuidanceVolumeDown = (ImageView) findViewById(R.id.guidance_volume_down);
        mGuidanceVolumeUp = (ImageView) findViewById(R.id.guidance_volume_up);
        mBgmVolumeUp = (ImageView) findViewById(R.id.bgm_volume_up);
        mBgmVolumeDown = (ImageView) findViewById(R.id.bgm_volume_down);
        mBgmVolumeSeekBar = (SeekBar) findViewById(R.id.seekbar_bgm);
        mClose = (ImageView) findViewById(R.id.voice_close);
    }

    @Override
    protected void initData() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // maxVolume is the divisor in every percent conversion below, so it is set before the
        // saved volumes are converted.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mCurrentBgmProgress = getBgmVolume();
        mCurrentGuidanceProgress = getGuidanceVolume();
        // Converts stream steps to percent with integer division, e.g. 7 steps of 15 gives
        // 7*100/15 = 46. Going back, 46 percent gives 15*46/100 = 6 steps, so a round trip need
        // not return the same step.
        mGuidanceVolumeSeekBar.setProgress(mCurrentGuidanceProgress * 100 / maxVolume);
        mBgmVolumeSeekBar.setProgress(mCurrentBgmProgress * 100 / maxVolume);
    }

    @Override
    protected void bindListener() {
        mGuidanceVolumeDown.setOnClickListener(this);
        mGuidanceVolumeUp.setOnClickListener(this);
        mBgmVolumeDown.setOnClickListener(this);
        mBgmVolumeUp.setOnClickListener(this);
        mGuidanceVolumeSeekBar.setOnSeekBarChangeListener(this);
        mBgmVolumeSeekBar.setOnSeekBarChangeListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guidance_volume_down:
                // setProgress also fires onProgressChanged when the value changes, so each button
                // both broadcasts the new volume and saves it. Down saves 0 and up saves maxVolume
                // directly, without a percent conversion.
                mGuidanceVolumeSeekBar.setProgress(0);
                saveGuidanceVolume(0);
                break;

            case R.id.guidance_volume_up:
                mGuidanceVolumeSeekBar.setProgress(100);
                saveGuidanceVolume(maxVolume);
                break;

            case R.id.bgm_volume_down:
                mBgmVolumeSeekBar.setProgress(0);
                saveBgmVolume(0);
                break;

            case R.id.bgm_volume_up:
                mBgmVolumeSeekBar.setProgress(100);
                saveBgmVolume(maxVolume);
                break;
            case R.id.voice_close:
                finish();
                break;
        }
    }

    // OnSeekBarChangeListener
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Percent is turned back into stream steps, e.g. progress 50 with maxVolume 15 gives
        // 750/100 = 7. This runs for user drags and for setProgress calls alike, because fromUser
        // is not checked.
        switch (seekBar.getId()) {
            // Broadcast the new volume to the players
            case R.id.seekbar_guidance:
                int guideVolume = maxVolume * progress / 100;
                Intent guideIntent = new Intent();
                // The guidance bar broadcasts under the action "action_bgm_volume" with an extra
                // of the same name, while the music bar uses "bgm_volume_value". Receivers must
                // register for these exact strings.
                guideIntent.setAction("action_bgm_volume");
                guideIntent.putExtra("action_bgm_volume", guideVolume);
                LocalBroadcastManager.getInstance(this).sendBroadcast(guideIntent);
                break;
            case R.id.seekbar_bgm:
                int bgmVolume = maxVolume * progress / 100;
                Intent bgmIntent = new Intent();
                bgmIntent.setAction("bgm_volume_value");
                bgmIntent.putExtra("bgm_volume_value", bgmVolume);
                LocalBroadcastManager.getInstance(this).sendBroadcast(bgmIntent);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_guidance:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves once per drag, when it is released, rather than on every progress tick. It uses
        // the same percent-to-step conversion as onProgressChanged, so the stored and broadcast
        // values agree.
        int volumetoprocess = 0;
        switch (seekBar.getId()) {
            case R.id.seekbar_guidance:
                volumetoprocess = maxVolume * seekBar.getProgress() / 100;
                saveGuidanceVolume(volumetoprocess);

                break;
            case R.id.seekbar_bgm:
                volumetoprocess = maxVolume * seekBar.getProgress() / 100;
                saveBgmVolume(volumetoprocess);

                break;
        }
    }
    /**
     * Both savers write the raw step count under the public keys, which getBgmVolume and
     * getGuidanceVolume read back.
     */
    private void saveBgmVolume(int mBgvolume){
        SharedPreferencesUtils.saveSharedPreferences(this,PREFERENCE_KEY_BGM_VOLUME,mBgvolume);
    }
    private void saveGuidanceVolume(int mBgvolume){
        SharedPreferencesUtils.saveSharedPreferences(this,PREFERENCE_KEY_GUIDANCE_VOLUME,mBgvolume);
    }


    /**
     * -1 means no value has been saved, and then the current music stream volume is used.
     * audioManager must already be assigned, so this works only once initData has set it.
     */
    public int getGuidanceVolume() {
        int mGuidanceVolume = SharedPreferencesUtils.getSharedPreferences(this, PREFERENCE_KEY_GUIDANCE_VOLUME,-1);
        if (mGuidanceVolume==-1){
            mGuidanceVolume= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return mGuidanceVolume;
    }

    /**
     * Uses the same -1 sentinel as the guidance getter. Half the stream volume is rounded down by
     * integer division, e.g. 9 becomes 4.
     */
    public int getBgmVolume() {
        int mBgmValue = SharedPreferencesUtils.getSharedPreferences(this, PREFERENCE_KEY_BGM_VOLUME, -1);
        if (mBgmValue == -1){
            //Default values take half
             mBgmValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/2;
        }
        return mBgmValue;
    }
}
