package com.milelio.shanpao.ui.community.post.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import cn.zendarel.library.image.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Video player of the video post page: shows the cover until the video plays, plays and loops the
 * video, and reports the played share (0 to 100) to its progress listeners while playing.
 */
public class VideoDetailPlayer extends FrameLayout {

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final VideoView mVideoView;
    private final ImageView mCoverView;
    private final List<ProgressListener> mListeners = new ArrayList<>();
    private int mPausedPosition;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            int duration = mVideoView.getDuration();
            if (duration > 0) {
                int progress = (int) (100L * mVideoView.getCurrentPosition() / duration);
                for (ProgressListener listener : new ArrayList<>(mListeners)) {
                    listener.onProgressChanged(progress);
                }
            }
            if (mVideoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoDetailPlayer(Context context) {
        this(context, null);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mCoverView.setVisibility(View.GONE);
                if (mPausedPosition > 0) {
                    mVideoView.seekTo(mPausedPosition);
                }
                mVideoView.start();
                removeCallbacks(mProgressTask);
                post(mProgressTask);
            }
        });
    }

    /**
     * Loads the video and its cover and starts playing from startPosition (milliseconds).
     */
    public void setUp(String videoUrl, String coverUrl, int startPosition) {
        mPausedPosition = startPosition;
        mCoverView.setVisibility(View.VISIBLE);
        BitmapCache.display(coverUrl, mCoverView);
        mVideoView.setVideoURI(Uri.parse(videoUrl));
    }

    public void addProgressListener(ProgressListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeProgressListener(ProgressListener listener) {
        mListeners.remove(listener);
    }

    public void onPause() {
        if (mVideoView.isPlaying()) {
            mPausedPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        removeCallbacks(mProgressTask);
    }

    public void onStop() {
        onPause();
    }

    public void onDestroy() {
        removeCallbacks(mProgressTask);
        mVideoView.stopPlayback();
        mPausedPosition = 0;
    }
}
