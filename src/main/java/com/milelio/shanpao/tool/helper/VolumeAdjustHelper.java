package com.milelio.shanpao.tool.helper;

import android.content.Context;
import android.media.AudioManager;

import cn.zendarel.library.base.util.AppUtils;

/**
 * 播放语音时请求短暂的音频焦点（其他声音降低音量），播放完成后释放
 */
public class VolumeAdjustHelper {

    private static VolumeAdjustHelper sInstance;

    private final AudioManager mAudioManager;

    private VolumeAdjustHelper(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new VolumeAdjustHelper(context);
        }
    }

    public static VolumeAdjustHelper getInstance() {
        if (sInstance == null) {
            init(AppUtils.getContext());
        }
        return sInstance;
    }

    public void requestAudioFocusWithoutListener() {
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    public void abandonAudioFocusWithoutListener() {
        mAudioManager.abandonAudioFocus(null);
    }
}
