/*
 * Plays a fixed head clip, then each added video in order, then a fixed end clip, all on one
 * JCVideoPlayerStandard. The constructor copies both bundled clips from assets to files if they
 * are missing and registers this object as the play listener of the shared JCMediaManager.
 * addSource fills the play list, and preparePlay sets up the head clip without starting it. Each
 * onCompletion posts to the main thread to set up and start the next clip, using
 * mCurrentVideoDecor and the count index. When the end clip finishes, the head clip is set up
 * again, and the clip's role decides which player views are hidden.
 */
package com.milelio.shanpao.ui.community.post.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.ui.wheels.CityDB;

import fm.jiecao.jcvideoplayer.JCMediaManager;
import fm.jiecao.jcvideoplayer.JCPlayListener;
import fm.jiecao.jcvideoplayer.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @说明: 播放控制逻辑
 *
 */
public class VideoPlayerLogic implements JCPlayListener {

    /**
     * Both bundled clips are kept as files under StaticVariable.DB_PATH so they can be played by
     * URI; the constructor copies them there only when the file does not exist yet.
     */
    private static final String VIDEO_HEAD = StaticVariable.DB_PATH + File.separator + "video_head_v2.mp4";
    private static final String VIDEO_END = StaticVariable.DB_PATH + File.separator + "video_end.mp4";
    private static final VideoDecor videoHead = new VideoDecor(VideoDecor.VIDEO_HEAD, Uri.parse(VIDEO_HEAD));
    private static final VideoDecor videoEnd = new VideoDecor(VideoDecor.VIDEO_END, Uri.parse(VIDEO_END));

    private JCVideoPlayerStandard mPlayer;
    private VideoDecor mCurrentVideoDecor;

    private List<VideoDecor> mPlayList;
    private Handler mMainThreadHandler;
    /**
     * Index of the next play list entry to play. It is reset to 0 when the head clip completes, so
     * every pass starts again from the first added video.
     */
    private int count;

    public VideoPlayerLogic(JCVideoPlayerStandard jcVideoPlayerStandard) {
        this.mPlayer = jcVideoPlayerStandard;
        mPlayList = new ArrayList<>();
        // onCompletion posts every player change through this handler, so setUp and the start
        // click run on the main thread.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        JCMediaManager.instance().setPlayListener(this);

        // A failed copy is only logged. The head or end URI is still used later, even if its file
        // was never written.
        try {
            File videoHeadFile = new File(VIDEO_HEAD);
            if (!videoHeadFile.exists()) {
                CityDB.copyAssets(jcVideoPlayerStandard.getContext().getAssets().open("video_head_v2.mp4"), VIDEO_HEAD);
            }

            File videoEndFile = new File(VIDEO_END);
            if (!videoEndFile.exists()) {
                CityDB.copyAssets(jcVideoPlayerStandard.getContext().getAssets().open("video_end.mp4"), VIDEO_END);
            }
        } catch (IOException e) {
            SLog.e(e);
        }
    }

    /**
     * An entry equal to one already queued (same role and same URI, per VideoDecor.equals) is
     * skipped, so a single video is queued only once.
     */
    public void addSource(Uri playSource) {
        VideoDecor videoDecor = new VideoDecor(VideoDecor.VIDEO_FEATURE, playSource);
        if (mPlayList.contains(videoDecor))
            return;
        mPlayList.add(videoDecor);
    }

    /**
     * A null list is ignored. The whole list is appended unless every entry is already queued, so
     * partly known lists add duplicates: with [a] queued, adding [a, b] gives [a, a, b].
     */
    public void addSource(List<Uri> playSourceList) {
        if (playSourceList == null)
            return;
        List<VideoDecor> playVideoList = new ArrayList<>();
        for (Uri uri : playSourceList) {
            playVideoList.add(new VideoDecor(VideoDecor.VIDEO_FEATURE, uri));
        }
        if (mPlayList.containsAll(playVideoList))
            return;
        mPlayList.addAll(playVideoList);
    }

    /**
     * 准备播放
     */
    public void preparePlay() {
        // Always restarts from the head clip. It only sets the player up and does not start it;
        // the full-screen player gets screen type 2, the inline player 0.
        mCurrentVideoDecor = videoHead;
        if (mPlayer.isFullScreen) {
            mPlayer.mPlayerFull.setUp(mCurrentVideoDecor.getSource().toString(), 2, "", isHideControlView(), isHideThumbView(), isHideStartButton(), isHideFirstPlayStartButton());
        } else {
            mPlayer.setUp(mCurrentVideoDecor.getSource().toString(), 0, "", isHideControlView(), isHideThumbView(), isHideStartButton(), isHideFirstPlayStartButton());
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Finishing the head clip resets the index, so the next clip chosen is the first added
        // video.
        if (videoHead.equals(mCurrentVideoDecor)) {
            count = 0;
        }

        // After the end clip the cycle returns to the head clip in inline mode, set up but not
        // started, and the feature branch below is skipped.
        if (videoEnd.equals(mCurrentVideoDecor)) {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPlayer.isFullScreen = false;
                    preparePlay();
                }
            });
            return;
        }

        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                // Example with two added videos: head done gives index 0 and count 1, video 0 done
                // gives index 1 and count 2, video 1 done fails 2 < 2 and picks the end clip. With
                // no added videos the end clip follows the head directly.
                if (count < mPlayList.size()) {
                    mCurrentVideoDecor = mPlayList.get(count);
                    count++;

                } else {
                    mCurrentVideoDecor = videoEnd;
                }

                if (mPlayer.isFullScreen) {
                    mPlayer.mPlayerFull.setUp(mCurrentVideoDecor.getSource().toString(), 2, "", isHideControlView(), isHideThumbView(), isHideStartButton(), isHideFirstPlayStartButton());
                    // setUp only loads the clip; the simulated start-button click is what begins
                    // playback.
                    mPlayer.mPlayerFull.startButton.performClick();
                } else {
                    // The inline player keeps its current screen type here, unlike preparePlay,
                    // which passes 0.
                    mPlayer.setUp(mCurrentVideoDecor.getSource().toString(), mPlayer.getScreenType(), "", isHideControlView(), isHideThumbView(), isHideStartButton(), isHideFirstPlayStartButton());
                    mPlayer.startButton.performClick();
                }
            }
        });
    }

    /**
     * Hidden views by clip role: the head hides the controls, thumbnail and first-play start
     * button; a feature video hides only the thumbnail; the end clip hides the controls and the
     * start button.
     */
    private boolean isHideFirstPlayStartButton() {
        return mCurrentVideoDecor.getType() == VideoDecor.VIDEO_HEAD;
    }

    private boolean isHideStartButton() {
        return mCurrentVideoDecor.getType() == VideoDecor.VIDEO_END;
    }

    private boolean isHideThumbView() {
        return mCurrentVideoDecor.getType() == VideoDecor.VIDEO_HEAD || mCurrentVideoDecor.getType() == VideoDecor.VIDEO_FEATURE;
    }

    private boolean isHideControlView() {
        return mCurrentVideoDecor.getType() == VideoDecor.VIDEO_HEAD || mCurrentVideoDecor.getType() == VideoDecor.VIDEO_END;
    }

    /**
     * Pairs a clip role (head, feature or end) with its URI. Equality compares both the role and
     * the URI.
     */
    private static class VideoDecor {
        static final int VIDEO_HEAD = 0;
        static final int VIDEO_FEATURE = 1;
        static final int VIDEO_END = 2;

        private int type;

        public int getType() {
            return type;
        }

        public Uri getSource() {
            return source;
        }

        private Uri source;

        private VideoDecor(int type, Uri source) {
            this.type = type;
            this.source = source;
        }

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            VideoDecor tempObj = (VideoDecor) obj;
            return type == tempObj.getType() && source.equals(tempObj.source);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

}
