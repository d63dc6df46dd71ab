/*
 * Plays training audio on two independent MediaPlayer-backed singletons. getInstance drives a
 * countdown sequence, and getSecondInstance plays single action-guidance clips.
 * playVideoFirstGuidance stores a clip list and starts the first clip. From then on the completion
 * listener advances mIndex, plays the next clip and posts TrainEvent updates on EventBus for the
 * final four clips and once when the list ends. Each player keeps its own IDLE/PLAYING/PAUSE
 * state, which lets pause, resume and stop act only from the matching state.
 */
package com.milelio.shanpao.ui.training.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.training.home.bean.TrainEvent;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ResultOfMethodCallIgnored, unused")
public class TrainingVoiceUtils {

    // 倒计时音的多媒体对象
    private MediaPlayer mMediaPlayer;
    // 动作指导语mSecondMediaPlayer
    private MediaPlayer mSecondMediaPlayer;

    // 视频video引导语的资源
    private List<Object> videoStartGuidance = new ArrayList<>();

    // 当前播放的引导语位置
    private int mIndex = 0;

    // 指导语音量大小
    private float guidanceVolume = -1;

    private static final int STATE_IDLE = 0;

    public static final int STATE_PLAYING = 1;

    private static final int STATE_PAUSE = 2;

    private static TrainingVoiceUtils sInstance;

    private static TrainingVoiceUtils sSecondInstance;

    private int mCurrentState = STATE_IDLE;

    private int mSecondPlayerState = STATE_IDLE;

    private boolean isFinished = false;

    /**
     * Runs each time a countdown clip finishes, and advances only while the state is PLAYING, so
     * pausing or going idle stops the chain. With 6 clips, the last four (mIndex 2 to 5) post key
     * 8 events numbered 3, 2, 1 and "GO!". When clip 5 ends, mIndex becomes 6 and a single key 9
     * event is posted.
     */
    private MediaPlayer.OnCompletionListener mCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            SLog.d("BOB", "index=" +mIndex);
            if (mCurrentState != STATE_PLAYING) {
                return;
            }
            mIndex++;
            if (mIndex < videoStartGuidance.size()) {
                playSound(videoStartGuidance.get(mIndex));
                // size() - 4 picks out the last four clips, and the number sent is how many clips
                // remain after this one.
                if (mIndex >= videoStartGuidance.size() - 4) {
                    TrainEvent event = new TrainEvent();
                    event.setKey(8);
                    if (mIndex == videoStartGuidance.size() - 1) {
                        event.setNumber("GO!");
                        isFinished = false;
                    } else {
                        event.setNumber((videoStartGuidance.size() - mIndex - 1) + "");
                    }
                    EventBus.getDefault().post(event);
                }
            } else {
                // isFinished keeps the key 9 event from being posted twice, for example when
                // resumePlayCountDownSound has already reached the end.
                if (!isFinished) {
                    isFinished = true;
                    TrainEvent event = new TrainEvent();
                    event.setKey(9);
                    EventBus.getDefault().post(event);
                    mCurrentState = STATE_IDLE;
                }
            }
        }
    };

    private MediaPlayer.OnCompletionListener secondCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Marks the guidance player idle, so later pause or stop calls on it do nothing.
            mSecondPlayerState = STATE_IDLE;
        }
    };

    /**
     * The flag decides which of the two MediaPlayers this instance creates up front. The other
     * field stays null unless a play or volume call creates it lazily.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private TrainingVoiceUtils(boolean initSecPlayer) {
        if (initSecPlayer) {// 初始化动作指导语的player
            initSecondMediaPlayer();
        } else {    // 初始化倒计时的player
            initMediaPlayer();
        }
    }

    private void initSecondMediaPlayer() {
        if (mSecondMediaPlayer == null)
            mSecondMediaPlayer = new MediaPlayer();
    }

    private void initMediaPlayer() {
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();

    }

    /**
     * Lazily creates the countdown instance, which owns mMediaPlayer, with a double null check
     * around the lock.
     */
    public static TrainingVoiceUtils getInstance() {
        if (sInstance == null) {
            synchronized (TrainingVoiceUtils.class) {
                if (sInstance == null) {
                    sInstance = new TrainingVoiceUtils(false);
                }
            }
        }
        return sInstance;
    }

    /**
     * Lazily creates the separate guidance instance, which owns mSecondMediaPlayer and keeps its
     * own state.
     */
    public static TrainingVoiceUtils getSecondInstance() {
        if (sSecondInstance == null) {
            synchronized (TrainingVoiceResUtils.class) {
                if (sSecondInstance == null) {
                    sSecondInstance = new TrainingVoiceUtils(true);
                }
            }
        }
        return sSecondInstance;
    }

    /**
     * Pauses only from PLAYING, and sets PAUSE so that resumePlayActionGuidanceSound can restart
     * the clip.
     */
    public void pauseSeondMediaPlayer() {
        if (mSecondPlayerState != STATE_PLAYING) {
            return;
        }
        if (mSecondMediaPlayer != null) {
            mSecondPlayerState = STATE_PAUSE;
            mSecondMediaPlayer.pause();
        }
    }

    /**
     * resumePlaySound continues from the paused position, while resumePlayCountDownSound restarts
     * the current clip.
     */
    public void pausePlaySound() {
        if (mCurrentState != STATE_PLAYING) {
            return;
        }
        if (mMediaPlayer != null) {
            mCurrentState = STATE_PAUSE;
            mMediaPlayer.pause();
        }
    }

    public void resumePlaySound() {
        if (mCurrentState != STATE_PAUSE) {
            return;
        }
        if (mMediaPlayer != null) {
            mCurrentState = STATE_PLAYING;
            mMediaPlayer.start();
        }
    }

    /**
     * Replays the clip at mIndex from its start instead of the paused position. If the list is
     * already used up, it ends the sequence with the key 9 event instead.
     */
    public void resumePlayCountDownSound() {
        if (mCurrentState != STATE_PAUSE) {
            return;
        }
        if (mMediaPlayer != null) {
            mCurrentState = STATE_PLAYING;
            if (mIndex < videoStartGuidance.size()) {
                playSound(videoStartGuidance.get(mIndex));
            } else {
                if (!isFinished) {
                    isFinished = true;
                    mCurrentState = STATE_IDLE;
                    TrainEvent event = new TrainEvent();
                    event.setKey(9);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    public void resumePlayActionGuidanceSound() {
        if (mSecondPlayerState != STATE_PAUSE) {
            return;
        }
        if (mSecondMediaPlayer != null) {
            mSecondPlayerState = STATE_PLAYING;
            mSecondMediaPlayer.start();
        }
    }

    public void playSecondPlayer(Object filePathOrDescriptor) {
        try {
            mSecondPlayerState = STATE_PLAYING;
            initSecondMediaPlayer();
            if (mSecondMediaPlayer.isPlaying()) {
                mSecondMediaPlayer.stop();
            }
            // reset returns the player to its idle state, so a new data source can be set after an
            // earlier clip.
            mSecondMediaPlayer.reset();
            // Takes either a file path, which must exist on disk, or an AssetFileDescriptor,
            // played from its offset and length. Any other type is logged and not played.
            if (filePathOrDescriptor instanceof String) {
                if (!FileUtils.isExits((String) filePathOrDescriptor)) {
                    SLog.d("play sound file not exit");
                    return;
                }
                mSecondMediaPlayer.setDataSource((String) filePathOrDescriptor);
            } else if (filePathOrDescriptor instanceof AssetFileDescriptor) {
                mSecondMediaPlayer.setDataSource(((AssetFileDescriptor) filePathOrDescriptor)
                                .getFileDescriptor(),
                        ((AssetFileDescriptor) filePathOrDescriptor).getStartOffset(),
                        ((AssetFileDescriptor) filePathOrDescriptor).getLength());
            } else {
                SLog.d("play sound path not right");
                return;
            }
            mSecondMediaPlayer.setOnCompletionListener(secondCompleteListener);
            // prepare is synchronous, so start runs only after the source has loaded. Any
            // exception in this sequence is caught and logged.
            mSecondMediaPlayer.prepare();
            // Volume is recomputed for each clip, replacing any value given to setVolume.
            guidanceVolume = getVolume();
            mSecondMediaPlayer.setVolume(guidanceVolume, guidanceVolume);
            mSecondMediaPlayer.start();
        } catch (Exception e) {
            SLog.e("play sound error", e);
        }
    }

    /**
     * Stops only from PLAYING. A stopped player needs reset before reuse, which playSecondPlayer
     * always does.
     */
    public void stopSecondPlayer() {
        if (mSecondPlayerState != STATE_PLAYING) {
            return;
        }
        if (mSecondMediaPlayer != null) {
            mSecondPlayerState = STATE_IDLE;
            mSecondMediaPlayer.stop();
        }
    }

    /**
     * Same flow as playSecondPlayer, but on the countdown player, with mCompleteListener attached
     * so each completion advances the sequence.
     */
    public void playSound(Object filePathOrDescriptor) {
        try {
            mCurrentState = STATE_PLAYING;
            initMediaPlayer();
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            if (filePathOrDescriptor instanceof String) {
                if (!FileUtils.isExits((String) filePathOrDescriptor)) {
                    SLog.d("play sound file not exit");
                    return;
                }
                mMediaPlayer.setDataSource((String) filePathOrDescriptor);
            } else if (filePathOrDescriptor instanceof AssetFileDescriptor) {
                mMediaPlayer.setDataSource(((AssetFileDescriptor) filePathOrDescriptor)
                                .getFileDescriptor(),
                        ((AssetFileDescriptor) filePathOrDescriptor).getStartOffset(),
                        ((AssetFileDescriptor) filePathOrDescriptor).getLength());
            } else {
                SLog.d("play sound path not right");
                return;
            }
            mMediaPlayer.setOnCompletionListener(mCompleteListener);
            mMediaPlayer.prepare();
            guidanceVolume = getVolume();
            mMediaPlayer.setVolume(guidanceVolume, guidanceVolume);
            mMediaPlayer.start();
        } catch (Exception e) {
            SLog.e("play sound error", e);
        }
    }

    /**
     * Starts a new countdown at index 0 and clears isFinished. A null or empty list is ignored and
     * leaves the previous sequence as it was.
     */
    public void playVideoFirstGuidance(List<Object> audioList) {
        if (audioList == null || audioList.size() == 0) {
            SLog.d("voice lis is null or size is 0");
            return;
        }
        mIndex = 0;
        isFinished = false;
        videoStartGuidance = audioList;
        playSound(videoStartGuidance.get(0));
    }

    /**
     * Releases both players and nulls them, so later play or volume calls create fresh ones. The
     * state fields are left unchanged.
     */
    public void releaseAllRes() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSecondMediaPlayer != null) {
            if (mSecondMediaPlayer.isPlaying()) {
                mSecondMediaPlayer.stop();
            }
            mSecondMediaPlayer.release();
            mSecondMediaPlayer = null;
        }
    }

    /**
     * The stored value is replaced by getVolume on the next play call.
     */
    public void setVolume(float volume) {
        guidanceVolume = volume;
    }

    /**
     * Creates the countdown player if needed, so its volume can be set before any clip plays. The
     * next play call sets the volume again from getVolume.
     */
    public void setPlayerVol(float leftVolume, float rightVolume) {
        initMediaPlayer();
        mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setSecondPlayerVol(float leftVolume, float rightVolume) {
        initSecondMediaPlayer();
        mSecondMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * Returns a ratio of the music stream maximum. It uses the saved guidance volume from
     * preferences, or the current music volume when the saved value is -1. For example, a saved 6
     * with a maximum of 15 gives 0.4. Without an AudioManager it returns 0.5.
     */
    public float getVolume() {
        AudioManager am = (AudioManager) AppUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return 0.5f;
        }
        float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        SharedPreferencesCache cache = SharedPreferencesCache.getSharedPreferencesCache("sharepreference_shanpao");
        int mVolume = cache.getInt("key_guidance_volume", -1);
        if (mVolume == -1) {
            mVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        float per = (float) mVolume / maxVolume;
        return per;
    }

    /**
     * Only the countdown player's state is exposed, and STATE_PLAYING is public for comparing
     * against it.
     */
    public int getCurrentState() {
        return mCurrentState;
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface SOUND_STATE {

    }
}
