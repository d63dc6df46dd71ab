/*
 * Plays a queue of raw sound resources one after another through a single shared MediaPlayer. Each
 * clip is created and started on a queued IO executor, and its completion listener advances mIndex
 * and schedules the next one, so clips play strictly in order. While the queue plays, audio focus
 * is requested and the music volume is suppressed. Once the index passes the end, focus is
 * abandoned and volume restored. All fields are guarded by the instance's monitor, which the
 * executor task and the listeners also take.
 */
package cn.zendarel.component.run.tool.helper;

import android.media.MediaPlayer;

import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.tool.helper.VolumeAdjustHelper;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MediaPlayerHelper {

    private List<Integer> loadResIds = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    private ExecutorService mExecutorService;
    private int mIndex;

    private static class HelperHolder{
        static final MediaPlayerHelper sHelper = new MediaPlayerHelper();
    }

    public static MediaPlayerHelper getInstance(){
        return HelperHolder.sHelper;
    }

    private MediaPlayerHelper() {
        mExecutorService = SPExecutor.get().getQueueIOThreadExecutor();
    }

    /**
     * Replaces whatever is queued or playing and restarts from the first new clip.
     */
    public synchronized void setSoundResources(List<Integer> resIds){
        stopMediaPlayer();
        loadResIds.clear();
        loadResIds.addAll(resIds);
        mIndex = 0;
        startPlay();
    }

    /**
     * Starts playback only when the queue was empty before the add, since only then does its size
     * equal the added count; otherwise the new ids wait behind the current clip. Adding an empty
     * list to an empty queue runs startPlay's end-of-group branch.
     */
    public synchronized void addSoundResources(List<Integer> resIds){
        loadResIds.addAll(resIds);
        if(loadResIds.size() == resIds.size()){
            startPlay();
        }
    }

    /**
     * A queue with pending ids counts as playing even before its first clip is created.
     */
    public synchronized boolean isPlaying(){
        return mMediaPlayer != null || loadResIds.size() > 0;
    }

    private synchronized void startPlay(){
        if(mIndex >= loadResIds.size()){
            //播放完一组音频
            VolumeAdjustHelper.getInstance().abandonAudioFocusWithoutListener();
            MusicPlayManager.getInstance().restoreVolume();
            stopMediaPlayer();
            loadResIds.clear();
            mIndex = 0;
        }else {
            mExecutorService.execute(mRunnable);
        }
    }

    /**
     * Queue and index are reset only when a player exists; with no player this call leaves them
     * unchanged.
     */
    public synchronized void stopMediaPlayer(){
        if(mMediaPlayer != null){
            mIndex = 0;
            loadResIds.clear();
            try {
                if(mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();

            }catch (Exception e){
                SLog.w(e);
            }
            mMediaPlayer = null;
        }
    }

    /**
     * On any playback error, focus and volume are handed back and the rest of the queue is
     * dropped.
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = (mp, what, extra) -> {
        VolumeAdjustHelper.getInstance().abandonAudioFocusWithoutListener();
        MusicPlayManager.getInstance().restoreVolume();
        stopMediaPlayer();
        return false;
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            synchronized (MediaPlayerHelper.this) {
            mIndex++;
            if(mMediaPlayer != null){
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            startPlay();
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            synchronized (MediaPlayerHelper.this) {
            try {
                VolumeAdjustHelper.getInstance().requestAudioFocusWithoutListener();
                MusicPlayManager.getInstance().suppressVolume();
                // MediaPlayer.create returns an already prepared player. stop() followed by
                // prepare() returns it to the prepared state before start. A null result skips
                // that clip.
                mMediaPlayer = MediaPlayer.create(AppUtils.getContext(), loadResIds.get(mIndex));
                if(mMediaPlayer != null){
                    mMediaPlayer.stop();
                    mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                    mMediaPlayer.setOnErrorListener(mOnErrorListener);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } else {
                    mIndex++;
                    startPlay();
                }
            } catch (Exception e) {
                // After a failure the queue is cleared, so startPlay finds index 0 at or past size
                // 0 and hands back focus and volume.
                SLog.w(e);
                stopMediaPlayer();
                loadResIds.clear();
                startPlay();
            }
            }
        }
    };

}
