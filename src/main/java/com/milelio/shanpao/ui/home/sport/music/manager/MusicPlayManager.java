/*
 * Process-wide singleton that drives song-list playback through PlayMusicClient and coordinates it
 * with audio focus, the run metronome and voice prompts, and the web radio. Each start path (play,
 * previous, next and both sheet players) first takes focus and media buttons, silences metronome
 * and prompts, and stops a showing web radio. It then calls the client and undoes any volume
 * ducking. The online sheet id lives in mPlaySheetId; sheet listeners hear when it changes.
 * Collect calls notify collect listeners and, for songs, patch the flag in the playing list.
 */
package com.milelio.shanpao.ui.home.sport.music.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.run.tool.helper.MediaPlayerHelper;
import cn.zendarel.component.run.tool.manager.MetronomeManager;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.home.sport.music.listener.OnCollectChangeListener;
import com.milelio.shanpao.ui.home.sport.music.listener.OnSheetChangeListener;
import com.milelio.shanpao.ui.home.sport.music.util.DataUtils;
import com.rich.czlylibary.bean.MusicInfo;
import com.rich.czlylibary.bean.MusicSheetInfo;
import com.rich.player.sdk.PlayMusicClient;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音乐播放管理器
 */
public class MusicPlayManager {
  /**
   * Set only when suppressVolume starts a fade-down; restoreVolume reverses only while it is true,
   * so a restore with no earlier suppress does nothing.
   */
  private volatile boolean mSuppressedState = false;

  /**
   * 标记是否已经获取了音频焦点
   * */
  private volatile boolean mGainAudioFocus = false;

  /**
   * Looked up once, from the application context, when the singleton is built.
   */
  private AudioManager mAudioManager = (AudioManager) AppUtils.getContext().getSystemService(Context.AUDIO_SERVICE);

  /**
   * On permanent loss, the client's play listener is released and playback pauses. The flag is
   * cleared so the next start path requests focus and media buttons again. Other focus changes are
   * ignored.
   */
  private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = focusChange -> {
    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
      getMusicClient().releasePlayListener();
      mGainAudioFocus = false;
      pause();
    }
  };

  /**
   * Created lazily by getVolumeAnimator and reused for both fade directions.
   */
  private ValueAnimator mValueAnimator;
  /**
   * Online sheet being played. Local playback, stop and release set it to null, and
   * isOnlinePlaying reads it.
   */
  private String mPlaySheetId;

  /**
   * Copy-on-write lists let the notify loops walk a snapshot while listeners register or
   * unregister.
   */
  private final CopyOnWriteArrayList<OnSheetChangeListener> mSheetChangeListenerContainer =
      new CopyOnWriteArrayList<>();

  private final CopyOnWriteArrayList<OnCollectChangeListener> mCollectChangeListenerContainer =
      new CopyOnWriteArrayList<>();

  /**
   * Asks for permanent music-stream focus; only setMediaButtonEventListener inspects the returned
   * result code.
   */
  private int requestAudioFocus() {
    return mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN);
  }

  private void abandonAudioFocus() {
    mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
  }

  /**
   * Built once through Holder: it tries to take focus and media buttons right away, then maps the
   * client's media-button codes to actions.
   */
  private MusicPlayManager() {
    setMediaButtonEventListener();
    // 媒体按键事件：1 播放/暂停，2 上一首，3 下一首，4 暂停
    getMusicClient().setMediaButtonEventListener(event -> {
      switch (event) {
        case 1:
          toggle();
          break;
        case 2:
          previous();
          break;
        case 3:
          next();
          break;
        case 4:
          pause();
          break;
        default:
          break;
      }
    });
  }

  /**
   * 音量衰减
   */
  public void suppressVolume() {
    // Fades only while playing, and records that it did so.
    if (isPlaying()) {
      mSuppressedState = true;
      doTaskInMainThread(() -> getVolumeAnimator().start());
    }
  }

  /**
   * 音量恢复
   */
  public void restoreVolume() {
    if (mSuppressedState) {
      mSuppressedState = false;
      doTaskInMainThread(() -> getVolumeAnimator().reverse());
    }
  }

  private ValueAnimator getVolumeAnimator() {
    // Cancels a fade in flight so the two directions never run at once; once stopped, start plays
    // from 1.0 and reverse from 0.15.
    if (mValueAnimator != null && mValueAnimator.isRunning()) {
      mValueAnimator.cancel();
    }

    if (mValueAnimator == null) {
      // Linear fade of the volume factor, for example at 250 ms: 1.0 - 0.5 * 0.85 = 0.575.
      mValueAnimator = ValueAnimator.ofFloat(1.0f, 0.15f);
      mValueAnimator.setDuration(500);
      mValueAnimator.setInterpolator(new LinearInterpolator());
      mValueAnimator.addUpdateListener(animation -> {
        Float value = (Float) animation.getAnimatedValue();
        getMusicClient().setVolume(value);
      });
    }

    return mValueAnimator;
  }

  private void doTaskInMainThread(Runnable runnable) {
    // ValueAnimator needs a Looper thread, so off the main thread the task is posted through
    // SPExecutor; on the main thread it runs at once.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      SPExecutor.get().runOnUiThread(runnable);
    } else {
      runnable.run();
    }
  }

  private void setMediaButtonEventListener() {
    // Skips the request while focus is held. A grant also registers the client for media buttons;
    // a denial leaves the flag false so the next start path tries again.
    if (!mGainAudioFocus) {
      int result = requestAudioFocus();
      mGainAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

      if (mGainAudioFocus) {
        getMusicClient().setMediaButtonListener();
      }
    }
  }

  /**
   * Holder's class initialisation creates the instance on the first call.
   */
  public static MusicPlayManager getInstance() {
    return Holder.sInstance;
  }

  public void registerSheetChangeListener(@NonNull OnSheetChangeListener listener) {
    // Registering the same listener twice throws IllegalArgumentException.
    if (mSheetChangeListenerContainer.contains(listener)) {
      throw new IllegalArgumentException("listener has been registered");
    }

    synchronized (mSheetChangeListenerContainer) {
      mSheetChangeListenerContainer.add(listener);
    }
  }

  public void unregisterSheetChangeListener(OnSheetChangeListener listener) {
    // Unknown listeners are ignored.
    if (!mSheetChangeListenerContainer.contains(listener)) {
      return;
    }

    synchronized (mSheetChangeListenerContainer) {
      mSheetChangeListenerContainer.remove(listener);
    }
  }

  public void registerCollectChangeListener(@NonNull OnCollectChangeListener listener) {
    if (mCollectChangeListenerContainer.contains(listener)) {
      throw new IllegalArgumentException("listener has been registered");
    }

    synchronized (mCollectChangeListenerContainer) {
      mCollectChangeListenerContainer.add(listener);
    }
  }

  public void unregisterCollectChangeListener(OnCollectChangeListener listener) {
    if (!mCollectChangeListenerContainer.contains(listener)) {
      return;
    }

    synchronized (mCollectChangeListenerContainer) {
      mCollectChangeListenerContainer.remove(listener);
    }
  }

  public PlayMusicClient getMusicClient() {
    return PlayMusicClient.getInstance();
  }

  /**
   * 播放
   */
  public void play() {
    // Common prelude of every start path; the final restoreVolume only acts if an earlier
    // suppressVolume ducked the volume.
    setMediaButtonEventListener();
    checkRunVoice();
    checkOnlineRadio();
    requestAudioFocus();

    getMusicClient().play();
    restoreVolume();
  }

  public void pause() {
    getMusicClient().pause();
  }

  /**
   * 停止播放
   */
  public void stop() {
    // Clears the sheet id without notifying sheet listeners, then drops focus so the next start
    // requests it again.
    mPlaySheetId = null;
    getMusicClient().stop();
    mGainAudioFocus = false;
    abandonAudioFocus();
  }

  /**
   * 上一首
   */
  public void previous() {
    setMediaButtonEventListener();
    checkRunVoice();
    checkOnlineRadio();
    requestAudioFocus();

    getMusicClient().preSong(true);
    restoreVolume();
  }

  /**
   * 下一首
   */
  public void next() {
    setMediaButtonEventListener();
    checkRunVoice();
    checkOnlineRadio();
    requestAudioFocus();

    getMusicClient().next(true);
    restoreVolume();
  }

  /**
   * 切换播放状态
   */
  public void toggle() {
    if (isPlaying()) {
      pause();
    } else {
      play();
    }
  }

  /**
   * 播放本地歌单
   *
   * @param musicSheet 音乐列表
   * @param playMusic, 播放的音乐
   * @param playOffset 音乐的偏移
   */
  public void playLocalSheet(final List<MusicInfo> musicSheet, final MusicInfo playMusic,
      final int playOffset) {
    setMediaButtonEventListener();
    mPlaySheetId = null;

    checkRunVoice();
    checkOnlineRadio();
    requestAudioFocus();

    // The caller's list is copied into a new LinkedList, so later adds or removes on it do not
    // change the queue.
    getMusicClient().play(new LinkedList<>(musicSheet), playMusic, playOffset);
    restoreVolume();
  }

  /**
   * 播放在线歌单
   *
   * @param sheetId 歌单ID
   * @param musicSheet 音乐列表
   * @param playMusic, 播放的音乐
   * @param playOffset 音乐的偏移
   */
  public void playOnlineSheet(String sheetId, final List<MusicInfo> musicSheet,
      final MusicInfo playMusic, final int playOffset) {
    setMediaButtonEventListener();

    checkRunVoice();
    checkOnlineRadio();
    requestAudioFocus();

    getMusicClient().play(new LinkedList<>(musicSheet), playMusic, playOffset);
    restoreVolume();

    // Listeners hear only a change of id: replaying sheet "A" after "A" returns here, and
    // TextUtils.equals treats two nulls as equal.
    if (TextUtils.equals(mPlaySheetId, sheetId)) {
      return;
    }

    mPlaySheetId = sheetId;
    // 通知歌单ID发生变更
    for (OnSheetChangeListener listener : mSheetChangeListenerContainer) {
      listener.onSheetChanged(sheetId);
    }
  }

  /**
   * Replays the current queue from another song. The id passed is mPlaySheetId itself, so no
   * listener fires, and the called overload runs the prelude and restoreVolume a second time.
   */
  public void playOnlineSheet(final MusicInfo playMusic, final int playOffset) {
    setMediaButtonEventListener();

    checkRunVoice();
    checkOnlineRadio();
    requestAudioFocus();

    playOnlineSheet(mPlaySheetId, new LinkedList<>(getCurrentMusicSheet()), playMusic,
        playOffset);
    restoreVolume();
  }

  private void checkOnlineRadio() {
    // A showing web radio is stopped before music starts, so the two do not play together.
    if (RadioPlayManager.getRadioManager().isShowing()) {
      RadioPlayManager.getRadioManager().stop();
    }
  }

  private void checkRunVoice() {
    // Works on the current sport type's preferences: the metronome setting is set to 0 and that
    // type's metronome is stopped.
    int type = SportModel.getInstance().getSportType();
    RunPreferenceHelper helper = RunDataRepository.getRunPreferenceHelper(type);
    helper.setMetronome(0);
    MetronomeManager.get().stop(type);

    // Speech is stopped only when synthetic speech is enabled and working; otherwise a playing
    // MediaPlayerHelper clip is stopped.
    if (helper.isSyntheticSpeech() && VoiceManager.getInstance().isWorking()) {
      VoiceManager.getInstance().stopPlayingVoice();
    } else if (MediaPlayerHelper.getInstance().isPlaying()) {
      MediaPlayerHelper.getInstance().stopMediaPlayer();
    }
  }

  /**
   * 收藏歌单
   *
   * @param musicSheetInfo 歌单
   */
  public void collectSheet(MusicSheetInfo musicSheetInfo) {
    // A null sheet returns with no callbacks; sheet changes never touch the playing list.
    if (musicSheetInfo == null) {
      return;
    }

    for (OnCollectChangeListener listener : mCollectChangeListenerContainer) {
      listener.onSheetCollectChange(musicSheetInfo, true);
    }
  }

  /**
   * 取消收藏歌单
   *
   * @param musicSheetInfo 歌单
   */
  public void cancelCollectSheet(MusicSheetInfo musicSheetInfo) {
    if (musicSheetInfo == null) {
      return;
    }

    for (OnCollectChangeListener listener : mCollectChangeListenerContainer) {
      listener.onSheetCollectChange(musicSheetInfo, false);
    }
  }

  /**
   * 收藏单曲
   *
   * @param musicInfo 歌曲
   */
  public void collectMusic(MusicInfo musicInfo) {
    if (musicInfo == null) {
      return;
    }

    for (OnCollectChangeListener listener : mCollectChangeListenerContainer) {
      listener.onMusicCollectChange(musicInfo, true);
    }

    // After the listeners, the change is mirrored into the client's playing list so that song's
    // flag matches.
    updatePlayingSheet(true, musicInfo.getMusicId());
  }

  /**
   * 取消收藏单曲
   *
   * @param musicInfo 歌曲
   */
  public void cancelCollectMusic(MusicInfo musicInfo) {
    if (musicInfo == null) {
      return;
    }

    for (OnCollectChangeListener listener : mCollectChangeListenerContainer) {
      listener.onMusicCollectChange(musicInfo, false);
    }

    updatePlayingSheet(false, musicInfo.getMusicId());
  }

  private void updatePlayingSheet(boolean isCollect, String musicId) {
    // 更新当前歌单的数据
    List<MusicInfo> sheet = getCurrentMusicSheet();
    // Nothing to patch when no queue exists or it is empty.
    if (sheet == null || sheet.isEmpty()) {
      return;
    }

    int index = DataUtils.findItemPosition(musicId, sheet,
        (id, music) -> TextUtils.equals(id, music.getMusicId()));

    // Only a position inside the list is written.
    if (index >= 0 && index < sheet.size()) {
      // Stored as the string "1" for collected and "0" otherwise.
      sheet.get(index).setIsCollection(isCollect ? "1" : "0");
    }
  }

  /**
   * 获取在播歌单
   *
   * @return 歌单ID
   */
  public String getOnlineSheetId() {
    return mPlaySheetId;
  }

  /**
   * 是否正在播放中
   *
   * @return true is playing
   */
  public boolean isPlaying() {
    return getMusicClient().isPlaying();
  }

  /**
   * 是否正在播放在线歌单
   *
   * @return true is playing online
   */
  public boolean isOnlinePlaying() {
    // A null or empty id counts as not online.
    return !TextUtils.isEmpty(mPlaySheetId);
  }

  /**
   * 获取在播音乐的所在位置
   *
   * @return 在播位置
   */
  public int getCurrentPlayingPosition() {
    return getMusicClient().getPlayPos();
  }

  /**
   * 获取在播歌单
   *
   * @return 当前歌单
   */
  public List<MusicInfo> getCurrentMusicSheet() {
    return getMusicClient().getPlayingMusic();
  }

  /**
   * 获取当前正在播放的歌曲
   *
   * @return 当前歌曲
   */
  public MusicInfo getCurrentMusic() {
    MusicInfo musicInfo = null;
    // Returns null unless the position indexes the list; for example, position 3 in a three-song
    // list gives null.
    int currentPosition = getMusicClient().getPlayPos();
    List<MusicInfo> musicSheet = getCurrentMusicSheet();

    if (musicSheet != null && !musicSheet.isEmpty() &&
        (currentPosition >= 0 && currentPosition < musicSheet.size())) {
      musicInfo = musicSheet.get(currentPosition);
    }

    return musicInfo;
  }

  public void release() {
    mPlaySheetId = null;
    // Hands the client a null queue at offset 0, then stops and drops focus as stop does.
    getMusicClient().play(null, null, 0);
    getMusicClient().stop();
    mGainAudioFocus = false;
    abandonAudioFocus();
  }

  private static class Holder {
    static MusicPlayManager sInstance = new MusicPlayManager();
  }
}
