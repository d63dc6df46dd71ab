/*
 * Plays MusicInfo tracks through one Android MediaPlayer, keeping an in-memory playlist with a
 * cursor and saving both the list and the cursor to SharedPreferences. playSong fetches a missing
 * listen URL through HttpClientManager, then startPlayback places the track in the playlist, may
 * request audio focus, and prepareDataSource loads the source. The prepared listener starts
 * playback, reports the previous play span and saves the cursor; completion and some failures
 * advance through setMuted, which picks the next index by play mode, while setAutoPlay picks the
 * previous one. Audio focus changes and phone call states pause, duck or resume through the same
 * public methods. isPrepared gates MediaPlayer queries, and isFirstPlay keeps a prepared track
 * from starting until playSong or stop has run.
 */
package com.rich.player.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.IntRange;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.sdk.HttpClientManager;
import com.rich.czlylibary.sdk.ResultCallback;
import com.rich.gson.reflect.TypeToken;
import com.rich.player.dispatch.JsonUtil;
import com.rich.player.dispatch.PlayMsgCenter;
import com.rich.player.events.PlayEventDispatcher;
import com.rich.player.init.PlayMusicModuleInit;
import com.rich.player.report.PlayRecordReporter;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Public method names do not match their behaviour here: setMuted moves forward, setAutoPlay moves
 * back, stop resumes, resume clears the playlist, and next restores the saved list, so read each
 * body before calling it.
 */
public class MusicPlayerImpl implements PlaybackController<MusicInfo> {

    /**
     * Used twice: as the least gap between two reports and as the least play span worth reporting,
     * both in milliseconds.
     */
    private final int minReportIntervalMillis = 5000;   // 5 秒（周期上报间隔）
    /**
     * 86400000 ms is 24 hours; a span this long or longer is treated as invalid and is not
     * reported.
     */
    private final int maxPlayIntervalMillis = 86400000; // 24 h 如果更长反为无效

    private Context mContext;

    /**
     * Updated on every reportPlayback call for a non-local track, even when the report itself is
     * skipped.
     */
    private long lastReportTime;   // 上次上报时间
    private long playStartTime;    // 本地开始播放时间
    /**
     * Set in onPrepared and cleared on completion, so a track is reported at most once per start.
     */
    private MusicInfo playingMusic;    // track whose play began at playStartTime
    private PhoneListener phoneListener;

    // 待执行的播放任务
    private Runnable runnable;

    // 音频播放器
    private volatile MediaPlayer mMediaPlayer = new MediaPlayer();
    // 播放类型
    private volatile int playMode = 0;
    // 当前音乐信息
    private MusicInfo currentMusic;
    // 播放列表
    private LinkedList<MusicInfo> playlist = new LinkedList<>();
    // 播放列表游标
    private int playlistIndex = 0;
    // 上次播放的信息
    private SharedPreferences sp;

    /**
     * Stays true until playSong or stop runs; while true, onPrepared does not start the player and
     * the phone listener does not resume.
     */
    private volatile boolean isFirstPlay = true;

    /**
     * Fixed by the constructor; when true, startPlayback and stop request focus and give up if it
     * is not granted.
     */
    private volatile boolean isAudioFocus = false;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;


    /**
     * Audio focus handling is set up only when asked for; without it, the focus manager and
     * listener stay null.
     */
    public MusicPlayerImpl(Context context, boolean isAudioFocus) {
        this.mContext = context;
        this.isAudioFocus = isAudioFocus;
        if (isAudioFocus) {
            initAudioFocus();
        }
        // Ringing or an active call pauses playback, and returning to idle resumes what the call paused.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony service can be missing; then no call listener exists and release skips
        // unregistering it.
        if (telephonyManager != null) {
            phoneListener = new PhoneListener(context);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // 读取之前的信息
        sp = context.getSharedPreferences("PLAYLIST", Context.MODE_PRIVATE);
    }

    private boolean prepareDataSource(MediaPlayer mediaPlayer, String dataPath) {

        try {
            Log.e("iplay", "setDataSourceImpl:" + Thread.currentThread().getName() + "--" + Thread.currentThread().getId());
            // Cleared before reset so that isPlaying, getPosition and the other guarded calls
            // leave the player alone while it is not prepared.
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() blocks until the content URI is ready, and the completion listener is
            // attached only after it returns.
            if (dataPath.startsWith("content://")) {
                mediaPlayer.setDataSource(mContext, Uri.parse(dataPath));
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(completionListener);
            } else {
                mediaPlayer.setDataSource(dataPath);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(completionListener);
                // prepareAsync returns at once, so both listeners must already be set; onPrepared
                // later starts the track.
                mediaPlayer.prepareAsync();
            }

        } catch (IOException e) {
            PlayEventDispatcher.notifyError("the file path is not exists");
            return false;
        } catch (IllegalArgumentException e) {
            PlayEventDispatcher.notifyError("cookies are provided and the installed handler is not a CookieManager");
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (failureCount >= 2) {
                PlayEventDispatcher.notifyError("IllegalStateException:" + e.getMessage());
                failureCount = 0;
                return false;
            }
            // The retry passes the new field value, not the parameter, so the recursive call works
            // on the fresh player.
            mMediaPlayer.release();
            mMediaPlayer = null;
            mMediaPlayer = new MediaPlayer();
            failureCount++;
            return prepareDataSource(mMediaPlayer, dataPath);
        }
        // Error and buffering listeners are attached only after setup succeeds, because every
        // failure path returns earlier.
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        return true;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer skips OnCompletionListener.
     * Returning false makes it call the completion listener, which advances to the next track.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
            Log.e("IPlayImpl", "Music Server Error what: " + what + " extra: " + extra);
            isPrepared = false;
            switch (what) {
                // The replacement player has a partial wake lock but no listeners or source until
                // prepareDataSource runs again.
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    mMediaPlayer.release();
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
                    //如果实只有一首歌并且是单曲循环就重新播放
                    if (playlist != null && playlist.size() == 1 && playMode == 1) {
                        // With one track the cursor wraps back: 0 becomes 1, and 1 % 1 gives 0.
                        if (++playlistIndex >= playlist.size()) playlistIndex = playlistIndex % playlist.size();
                    }
                    PlayEventDispatcher.notifyError("MEDIA_ERROR_SERVER_DIED:service 异常退出");
                    return true;
                default:
                    // With one track, or in single-loop mode, playback stops with an error.
                    // Otherwise returning false hands over to the completion listener, which moves
                    // to the next track.
                    if (playlist.size() <= 1 || playMode == 1) {
                        PlayEventDispatcher.notifyError("当前歌曲播放异常：" + what + "," + extra + ",停止播放");
                    } else {
                        PlayEventDispatcher.notifyError("当前歌曲播放异常:" + what + "," + extra + "，自动进入下一首");
                        return false;
                    }
                    return true;
            }
        }
    };

    /**
     * Reports the finished span and clears playingMusic so that the next onPrepared does not
     * report it again. It then calls setMuted(false); in mode 1 the cursor stays put, so the same
     * track replays.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            isPrepared = false;
            if (playingMusic != null) {
                reportPlayback(playingMusic);
                playingMusic = null;
            }
            if (playlist != null && playlist.size() > 0) {
                setMuted(false);
            }
        }
    };

    /**
     * Ignored while isFirstPlay is set, so a source prepared before any playSong or stop call
     * stays idle.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if(isFirstPlay){
                return;
            }
            isPrepared = true;
            // playingMusic is still set when a track is replaced before it completes, so that
            // interrupted span is reported here.
            if (playingMusic != null) {
                reportPlayback(playingMusic);
            }
            playStartTime = System.currentTimeMillis();
            // The started track is taken from the playlist cursor set in startPlayback, not from
            // currentMusic.
            playingMusic = playlist.get(playlistIndex);
            mediaPlayer.start();
            PlayEventDispatcher.notifyPlayChange();
            PlayEventDispatcher.notifyPlaying();
            savePosition();
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            // The buffered percentage goes to listeners as a string.
            PlayEventDispatcher.notifyBufferChange(String.valueOf(i));
        }
    };

    /**
     * Example: playStartTime 10000 and now 16000 give a span of 6000 ms; if the last report was
     * more than 5000 ms ago, the track is reported with 10000 and 16000. A 3000 ms span is
     * skipped, but lastReportTime still moves to now.
     */
    private void reportPlayback(MusicInfo lavaMusic) {
        // 本地音乐不需要上报
        if (lavaMusic.isLocal())
            return;

        long time = System.currentTimeMillis();  // 当前时间
        long playTime = time - playStartTime;  // 本次播放时长

        if (time - lastReportTime > minReportIntervalMillis &&
                playTime > minReportIntervalMillis &&
                playTime < maxPlayIntervalMillis) {   // 满足条件，可以上报
            PlayRecordReporter.report(lavaMusic.getMusicId(), "", "", playStartTime, time);
        }
        lastReportTime = time;
    }


    /**
     * Counts IllegalStateException retries in prepareDataSource; it goes back to 0 only when the
     * retry limit is hit.
     */
    private int failureCount;
    /**
     * True only from onPrepared until the next reset, completion, error or release; the
     * MediaPlayer calls that are illegal in other states check it first.
     */
    private volatile boolean isPrepared = false; // 是否已初始化
    /**
     * Holds the result of the last focus request: true when focus was not granted.
     * abandonAudioFocus clears it.
     */
    private boolean isAudioFocusDenied = false;

    /**
     * Local tracks, and tracks that already have a listen URL, go straight to startPlayback on the
     * calling thread. Other tracks are looked up by music id; the URL is stored on the same
     * MusicInfo and playback is posted to PlayMsgCenter.
     */
    private void checkMusicListenUrl(MusicInfo lavaMusic, boolean isOrder) {
        if (!lavaMusic.isLocal() && TextUtils.isEmpty(lavaMusic.getListenUrl())) {
            HttpClientManager.findMusicInfoByid(lavaMusic.getMusicId(), new ResultCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailed(String code, String failedInfo) {
                    PlayEventDispatcher.notifyError("get play url failed! code:" + code + ";failedInfo:" + failedInfo);
                }

                @Override
                public void onSuccess(Result data) {
                    handleResult((MusicinfoResult) data);
                }

                // The NullPointerException catch covers a null result or a null music info in the
                // response, and reports them the same way as an empty URL.
                public void handleResult(MusicinfoResult data) {
                    try {
                        if (!TextUtils.isEmpty(data.getMusicInfo().getListenUrl())) {
                            lavaMusic.setListenUrl(data.getMusicInfo().getListenUrl());
                            // Any pending task is removed first, so when lookups overlap only the
                            // most recent track is started.
                            if (runnable != null) {
                                PlayMsgCenter.getInstance().removeTask(runnable);
                            }
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    startPlayback(lavaMusic, isOrder);
                                }
                            };
                            PlayMsgCenter.getInstance().postTask(runnable);
                            Log.e("iplay", "checkMusicListenUrl" + Thread.currentThread().getName() + "--" + Thread.currentThread().getId());
                        } else {
                            PlayEventDispatcher.notifyError("get play url failed,use copyrightid get the play url;");
                        }

                    } catch (NullPointerException e) {
                        PlayEventDispatcher.notifyError("get play url failed,use copyrightid get the play url;");
                    }
                }

            });
        } else {
            startPlayback(lavaMusic, isOrder);
        }
    }

    /**
     * With isOrder the list is kept: a track not yet in it is appended, and the cursor moves to
     * its first equal entry. Without isOrder the list becomes this one track at index 0. A local
     * path takes precedence over the listen URL.
     */
    private void startPlayback(MusicInfo audio, boolean isOrder) {
        if (isOrder) {
            int index = playlist.indexOf(audio);
            if (index == -1) {
                playlist.add(audio);
                index = playlist.size() - 1;
            }
            playlistIndex = index;
        } else {
            playlist.clear();
            playlist.add(audio);
            playlistIndex = 0;
        }
        currentMusic = audio;
        String source;
        if (!TextUtils.isEmpty(currentMusic.getLocalPath())) {
            source = currentMusic.getLocalPath();
        } else {
            source = currentMusic.getListenUrl();
        }
        if (isAudioFocus) {
            // 1 is AUDIOFOCUS_REQUEST_GRANTED; requestAudioFocus returns 0 when the manager or
            // listener is null, which counts as denied.
            isAudioFocusDenied = requestAudioFocus() != 1;
            if (isAudioFocusDenied) {
                return;
            }
        }
        // failoverIndex counts failed prepares. While it is below the playlist size, the player
        // skips ahead; otherwise the count resets and an error is sent. Example: with 3 tracks,
        // the first three failures advance and the fourth reports an error.
        if (!prepareDataSource(mMediaPlayer, source)) {
            if (failoverIndex < playlist.size()) {
                failoverIndex++;
                setMuted(false);
            } else {
                failoverIndex = 0;
                PlayEventDispatcher.notifyError("play err , please check media source");
            }
        }
    }

    private int failoverIndex;

    /**
     * On gain the volume goes back to full, but a paused player is not restarted. Permanent loss
     * pauses and gives focus up, transient loss only pauses, and ducking lowers the volume to 0.1.
     * Each change applies only while playing.
     */
    private void initAudioFocus() {
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (isPlaying()) {
                            setVolume(1.0f);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (isPlaying()) {
                            pause();
                        }
                        abandonAudioFocus();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (isPlaying()) {
                            pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (isPlaying())
                            setVolume(0.1f);
                        break;
                }
            }
        };
    }

    /**
     * The module hook is notified before focus is released; with no manager or listener, only the
     * flag and the hook change.
     */
    private void abandonAudioFocus() {
        isAudioFocusDenied = false;
        PlayMusicModuleInit.getInstance().onAudioFocusAbandon();
        if (audioManager != null && afChangeListener != null)
            audioManager.abandonAudioFocus(afChangeListener);

    }

    private int requestAudioFocus() {
        PlayMusicModuleInit.getInstance().onAudioFocusRequest();
        if (audioManager != null && afChangeListener != null) {
            return audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        return 0;
    }


    /**
     * Stores the cursor under "pos", which next() reads back together with the list saved by
     * savePlaylist.
     */
    private void savePosition() {
        sp.edit().putInt("pos", playlistIndex).apply();
    }

    /**
     * Stops and resets only a prepared player, then empties the playlist, sets the cursor to -1,
     * drops currentMusic and saves the empty list.
     */
    @Override
    public void resume() {
        try {
            if (mMediaPlayer != null && isPrepared) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                isPrepared = false;
            }
            playlistIndex = -1;
            currentMusic = null;
            playlist.clear();
            savePlaylist();
        } catch (IllegalStateException e) {
            PlayEventDispatcher.notifyMessage("internal player engine has not been initialized");
        }
    }

    @Override
    public void setVolume(float volume) {
        // Both channels get the same gain, and the call has no effect unless a track is playing.
        if (isPlaying()) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * 顺序 0 ；单曲循环 1 ；随机 2
     */
    @Override
    public void setPlayMode(@IntRange(from = 0, to = 2) int mode) {
        // 0 plays in order, 1 loops one track and 2 shuffles; setMuted, setAutoPlay and the error
        // listener read it.
        playMode = mode;
    }

    /**
     * 跳转到指定位置播放
     */
    @Override
    public void seekTo(long mesc) {
        // From API 26 the long overload seeks to the sync frame at or before the target; older
        // versions cast to int.
        if (mMediaPlayer != null && isPrepared) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mMediaPlayer.seekTo(mesc, MediaPlayer.SEEK_PREVIOUS_SYNC);
            } else {
                mMediaPlayer.seekTo((int) mesc);
            }
        }

    }

    @Override
    public void playSong(final MusicInfo info, final boolean isOrder) {
        // Clearing isFirstPlay before loading lets onPrepared start this track.
        if (isFirstPlay) {
            isFirstPlay = false;
        }
        if (info == null) {
            PlayEventDispatcher.notifyEmptyPlaylist();
            return;
        }
        checkMusicListenUrl(info, isOrder);
    }


    /**
     * 播放列表
     *
     * @param list  音乐列表
     * @param music 音乐
     * @param pos   列表中的位置
     */
    @Override
    public void setPlayList(LinkedList<MusicInfo> list, MusicInfo music, int pos) {
        // Rejects a null or empty list, a position outside it and a null track. Example: a 3-item
        // list with pos 3 is rejected.
        if (list == null || list.size() == 0 || list.size() <= pos || pos < 0 || music == null) {
            PlayEventDispatcher.notifyEmptyPlaylist();
            return;
        }
        // Uses equals, so an equal but different instance at pos is accepted.
        if (!music.equals(list.get(pos))) {
            PlayEventDispatcher.notifyMessage("music和pos对应位置的music不一致");
            return;
        }
        // The caller's list object is kept as the playlist, so later changes to that list change
        // the playlist too.
        playlist = list;
        currentMusic = music;
        playlistIndex = pos;
        // isOrder true keeps this list, and startPlayback moves the cursor to the first entry
        // equal to music. The list is saved after the call, which may come before playback starts
        // if a URL lookup is pending.
        playSong(music, true);

        savePlaylist();
    }

    /**
     * 播放上一首
     *
     * @param isPaly 若播放模式为单曲循环，为 true 时切到上一首，为 false 仍旧单曲循环
     */
    @Override
    public void setAutoPlay(boolean isPaly) {
        // Moves back one track. A single-track list simply replays it. In mode 1 the cursor moves
        // only when isPaly is true or nothing is current.
        synchronized (this) {
            if (playlist.size() == 0) {
                return;
            } else if (playlist.size() == 1) {
                playlistIndex = 0;
                playSong(playlist.get(0), true);
                return;
            }
            switch (playMode) {
                case 2:
                    // 输出 0 到1
                    double r = Math.random();
                    int size = playlist.size();
                    // Example: size 4 and r = 0.5 give round(1.5) = 2. The first and last indexes
                    // each cover only half as much of the range as the others.
                    playlistIndex = (int) Math.round(r * (size - 1));
                    break;
                case 1:
                    if (isPaly || currentMusic == null) {
                        if (currentMusic == null) {
                            playlistIndex = 0;
                        } else {
                            int index = playlist.indexOf(currentMusic);
                            if (index == -1) {
                                playlistIndex = 0;
                            } else if (0 == index) {
                                // Going back from index 0 wraps: with 5 tracks the cursor becomes
                                // 4.
                                index = playlist.size();
                                playlistIndex = index - 1;
                            } else {
                                playlistIndex = index - 1;
                            }
                        }
                    }
                    break;
                case 0:
                    if (currentMusic == null) {
                        playlistIndex = 0;
                    } else {
                        int index = playlist.indexOf(currentMusic);
                        if (index == -1) {
                            playlistIndex = 0;
                        } else if (0 == index) {
                            index = playlist.size();
                            playlistIndex = index - 1;
                        } else {
                            playlistIndex = index - 1;
                        }
                    }
                    break;
            }
            // isOrder true keeps the playlist and only moves the cursor to the chosen track.
            playSong(playlist.get(playlistIndex), true);
        }
    }

    @Override
    public synchronized boolean removeSong(MusicInfo currentMusic) {
        if (currentMusic == null) {
            return false;
        }
        if (playlist.size() == 0) {
            return false;
        } else if (playlist.size() == 1) {
            if (playlist.contains(currentMusic)) {
                resume();
                return true;
            }
            return false;
        } else if (currentMusic.equals(this.currentMusic)) {
            if (isPlaying()) {
                mMediaPlayer.stop();
            }
            this.currentMusic = null;
            playlistIndex = -1;
            isPrepared = false;
            PlayEventDispatcher.notifyEmptyPlaylist();
            return playlist.remove(currentMusic);
        } else {
            return playlist.remove(currentMusic);
        }
    }

    /**
     * 暂停当前的歌曲
     */
    @Override
    public void pause() {
        try {
            // Does nothing unless a track is prepared and playing; any exception is sent as a
            // message instead of being thrown.
            if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                PlayEventDispatcher.notifyPause();
            }
        } catch (Exception e) {
            PlayEventDispatcher.notifyMessage("internal player engine has not been initialized or has been released");
        }

    }


    /**
     * 播放下一首
     *
     * @param isForced 若播放模式为单曲循环，为 true 时切到下一首，为 false 仍旧单曲循环
     */
    @Override
    public void setMuted(boolean isForced) {
        // Moves forward one track by mode. Example in mode 0: with 3 tracks, index 2 becomes (2 +
        // 1) % 3 = 0. In mode 1 the cursor stays unless isForced is true or nothing is current,
        // which makes the track repeat after completion.
        synchronized (this) {
            if (playlist.size() == 0) {
                return;
            } else if (playlist.size() == 1) {
                playlistIndex = 0;
                playSong(playlist.get(0), true);
                return;
            }
            switch (playMode) {
                case 2:
                    // 输出 0 到1
                    double r = Math.random();
                    int size = playlist.size();
                    playlistIndex = (int) Math.round(r * (size - 1));
                    break;
                case 0:
                    if (currentMusic == null) {
                        playlistIndex = 0;
                    } else {
                        int index = playlist.indexOf(currentMusic);
                        if (index == -1) {
                            playlistIndex = 0;
                        } else {
                            playlistIndex = (index + 1) % playlist.size();
                        }
                    }
                    break;
                case 1:
                    if (isForced || currentMusic == null) {
                        if (currentMusic == null) {
                            playlistIndex = 0;
                        } else {
                            int index = playlist.indexOf(currentMusic);
                            if (index == -1) {
                                playlistIndex = 0;
                            } else {
                                playlistIndex = (index + 1) % playlist.size();
                            }
                        }
                    }
                    break;
            }
            playSong(playlist.get(playlistIndex), true);
        }
    }

    /**
     * 继续播放当前的歌曲
     */
    @Override
    public void stop() {
        // A current track that is not prepared is loaded again from the start through playSong. A
        // prepared, paused track asks for focus again if needed and then carries on from where it
        // stopped. A track that is already playing is left alone.
        if(isFirstPlay){
            isFirstPlay = false;
        }
        try {
            if (mMediaPlayer != null && currentMusic != null && !isPrepared) {
                playSong(currentMusic, true);
                return;
            }
            if (mMediaPlayer != null && isPrepared && !mMediaPlayer.isPlaying()) {
                if (isAudioFocus) {
                    isAudioFocusDenied = requestAudioFocus() != 1;
                    if (isAudioFocusDenied) {
                        return;
                    }
                }
                mMediaPlayer.start();
                PlayEventDispatcher.notifyPlaying();
            }
        } catch (Exception e) {
            PlayEventDispatcher.notifyMessage("internal player engine has not been initialized or has been released");
        }
    }


    @Override
    public LinkedList<MusicInfo> getPlayList() {
        // Returns the live list, not a copy.
        return playlist;
    }

    /**
     * 获得总时长
     */
    @Override
    public long getDuration() {
        // Returns 0 when nothing is prepared; getPosition returns -1 in the same state.
        if (mMediaPlayer != null && isPrepared) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 获得播放模式
     */
    @Override
    public int getCurrentIndex() {
        // Returns the play mode value from setPlayMode.
        return playMode;
    }

    /**
     * 是否在播放
     */
    @Override
    public boolean isPlaying() {
        // Exceptions from a released player are turned into false plus a message event.
        if (mMediaPlayer != null && isPrepared) {
            try {
                return mMediaPlayer.isPlaying();
            } catch (Exception e) {
                PlayEventDispatcher.notifyMessage("internal player engine has not been initialized or has been released");
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isPaused() {
        // Returns isPrepared, which stays true for a paused track as well as a playing one.
        return isPrepared;
    }

    /**
     * 获得当前播放音频的大小
     */
    @Override
    public int getPlayMode() {
        // Returns the current track's size string parsed as an int, or -1 when no track is
        // current.
        return currentMusic != null ? Integer.parseInt(currentMusic.getSize()) : -1;
    }

    /**
     * 获得音频索引
     */
    @Override
    public int getVolume() {
        // Returns the current track's first index in the playlist, or -1.
        return currentMusic != null && playlist != null ? playlist.indexOf(currentMusic) : -1;
    }

    @Override
    public boolean isLooping() {
        // Returns the current track's isLocal flag, or false when no track is current.
        return currentMusic != null ? currentMusic.isLocal() : false;
    }

    /**
     * 获得当前播放时间
     */
    @Override
    public long getPosition() {
        // Returns -1 when no track is prepared.
        if (mMediaPlayer != null && isPrepared) {
            return mMediaPlayer.getCurrentPosition();
        }
        return -1;
    }


    @Override
    public void next() {
        // Restores the playlist and cursor from preferences without preparing or starting
        // anything. A saved position outside the list falls back to 0. An empty or unreadable list
        // leaves the current state unchanged.
        String bandle = sp.getString("list", "");
        int pos = sp.getInt("pos", -1);
        LinkedList<MusicInfo> linkedList = (LinkedList<MusicInfo>) JsonUtil.fromJson2(bandle, new TypeToken<LinkedList<MusicInfo>>() {
        }.getType());
        if (linkedList != null && linkedList.size() > 0) {
            if (pos < 0 || pos >= linkedList.size()) {
                playlistIndex = 0;
                currentMusic = linkedList.get(0);
            } else {
                currentMusic = linkedList.get(pos);
                playlistIndex = pos;
            }
            playlist = linkedList;
        }
    }

    @Override
    public void release() {
        // Focus is given up even when it was never requested; the module hook is notified either
        // way.
        abandonAudioFocus();
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mMediaPlayer != null) {
            // Not through resume(), which would save an empty list over the one that next()
            // restores.
            isPrepared = false;
            mMediaPlayer.release();
        }

        // With these cleared, any later requestAudioFocus returns 0, so playback with focus
        // enabled is treated as denied.
        audioManager = null;
        afChangeListener = null;

    }

    /**
     * Saves the playlist as JSON under "list"; next() reads the same key back.
     */
    public void savePlaylist() {
        sp.edit().putString("list", JsonUtil.toJson2(playlist, null)).apply();
    }


    //------------------------------------ 电话呼入事件 ------------------------------------

    public class PhoneListener extends PhoneStateListener {

        private Context context;
        /**
         * Set only when a track was playing as the call began, and cleared on idle before playback
         * resumes.
         */
        private boolean isPausedByCall = false;

        public PhoneListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 无电话时继续播放音乐
                    try {
                        // Skips resuming before the first play request, and when the call found
                        // nothing playing.
                        if (isFirstPlay || !isPausedByCall)
                            return;
                        isPausedByCall = false;
                        // stop() here resumes the paused track and asks for audio focus again if
                        // needed.
                        stop();
                    } catch (IllegalStateException e) {
                        PlayEventDispatcher.notifyMessage("PhoneListener IllegalStateException:" + e.getMessage());
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 当手机处于通话时，暂停音乐。
                    try {
                        // pause() is called either way; it does nothing when nothing is playing.
                        if (isPlaying())
                            isPausedByCall = true;
                        pause();
                    } catch (IllegalStateException e) {
                        PlayEventDispatcher.notifyMessage("PhoneListener IllegalStateException:" + e.getMessage());
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        // Ringing is handled the same way as an active call.
                        if (isPlaying())
                            isPausedByCall = true;
                        pause();
                    } catch (IllegalStateException e) {
                        PlayEventDispatcher.notifyMessage("PhoneListener IllegalStateException:" + e.getMessage());
                    }
                    break;
            }
        }
    }


}
