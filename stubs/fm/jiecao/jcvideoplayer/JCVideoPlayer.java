// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer, the 4.x line with this app's
// additions), the part the code uses: the base player view. It shows one video from a URL
// through the shared JCMediaManager: start/pause button, seek bar and times, fullscreen in the
// activity's content view, and the optional thumb, loading, title and back views of its layout.
package fm.jiecao.jcvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Constructor;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Set once the user accepted playing over a mobile network. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;

    private static final int PROGRESS_INTERVAL_MS = 300;

    protected static JCBuriedPoint JC_BURIED_POINT;
    /** The player view that the media player plays for now. */
    static JCVideoPlayer sCurrentPlayer;
    /** The fullscreen copy shown in the activity's content view, if any. */
    static JCVideoPlayer sFullscreenPlayer;

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects = new Object[0];
    /** True while a fullscreen copy of this player is shown. */
    public boolean isFullScreen;

    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ImageView thumbImageView;
    public ImageView backButton;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public TextView titleTextView;

    protected OnProgressChange progressChange;
    protected int noWifiTips;
    /** Size of the video in MB, shown when asking to play over a mobile network. */
    protected float dataFlow;
    protected OnPlayedListener playedListener;
    /** The small player that this fullscreen copy stands for. */
    JCVideoPlayer originPlayer;
    private boolean playRequested;
    private boolean playedReported;
    private boolean touchingProgressBar;
    private int originOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                    || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                updateProgress();
                progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        progressBar = (SeekBar) findViewById(R.id.progress);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        textureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        topContainer = (ViewGroup) findViewById(R.id.layout_top);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        backButton = (ImageView) findViewById(R.id.back);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        titleTextView = (TextView) findViewById(R.id.title);
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }
        if (thumbImageView != null) {
            thumbImageView.setOnClickListener(this);
        }
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(this);
        }
        if (textureViewContainer != null) {
            textureViewContainer.setOnClickListener(this);
        }
    }

    /** Shows url; objects[0], if any, is the title. False if it already shows this url. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (!TextUtils.isEmpty(this.url) && TextUtils.equals(this.url, url) && sCurrentPlayer == this) {
            return false;
        }
        if (sCurrentPlayer == this && !TextUtils.equals(this.url, url)) {
            releaseAllVideos();
        }
        this.url = url == null ? "" : url;
        this.currentScreen = screen;
        this.objects = objects == null ? new Object[0] : objects;
        if (titleTextView != null && this.objects.length > 0 && this.objects[0] != null) {
            titleTextView.setText(String.valueOf(this.objects[0]));
        }
        if (backButton != null) {
            backButton.setVisibility(screen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setImageResource(screen == SCREEN_WINDOW_FULLSCREEN ? R.drawable.jc_shrink
                    : R.drawable.jc_enlarge);
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public int getScreenType() {
        return currentScreen;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start || id == R.id.thumb) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), R.string.no_url, Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
                startWithChecks();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                onEvent(JCBuriedPoint.ON_CLICK_PAUSE);
                pauseMedia();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onEvent(JCBuriedPoint.ON_CLICK_RESUME);
                resumeMedia();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onEvent(JCBuriedPoint.ON_CLICK_START_AUTO_COMPLETE);
                prepareVideo();
            }
        } else if (id == R.id.fullscreen) {
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                return;
            }
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                startWindowFullscreen();
            }
        } else if (id == R.id.surface_container) {
            if (bottomContainer != null && (currentState == CURRENT_STATE_PLAYING
                    || currentState == CURRENT_STATE_PAUSE)) {
                bottomContainer.setVisibility(bottomContainer.getVisibility() == VISIBLE ? GONE : VISIBLE);
                updateChrome();
            }
        }
    }

    /** Starts playback as the start button does: asks first when offline or off Wi-Fi. */
    public void autoStartPlay() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startWithChecks();
    }

    private void startWithChecks() {
        boolean remote = url.startsWith("http");
        if (remote && !JCUtils.isNetworkConnected(getContext())) {
            showNoNetConnectionDialog();
            return;
        }
        if (remote && !JCUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
            showWifiDialog();
            return;
        }
        prepareVideo();
        onEvent(currentState != CURRENT_STATE_ERROR ? JCBuriedPoint.ON_CLICK_START_ICON
                : JCBuriedPoint.ON_CLICK_START_ERROR);
    }

    /** Asks whether to play over a mobile network (the standard player shows a dialog). */
    public void showWifiDialog() {
    }

    /** Says that there is no network (the standard player shows a dialog). */
    public void showNoNetConnectionDialog() {
    }

    /** Makes this player the playing one and starts preparing its video. */
    public void prepareVideo() {
        prepareVideoWithoutStateChange();
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
    }

    /** Prepares the video without changing what the player shows. */
    public void prepareVideoWithoutStateChange() {
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            sCurrentPlayer.onCompletion();
        }
        sCurrentPlayer = this;
        addTextureView();
        JCMediaManager.instance().prepare(getContext(), url);
    }

    private void addTextureView() {
        if (textureViewContainer == null) {
            return;
        }
        View texture = JCMediaManager.instance().newTextureView(getContext());
        textureViewContainer.addView(texture, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
    }

    /** Pauses a playing video, or plays this one (preparing it first when needed). */
    public void playOrPause() {
        JCMediaManager manager = JCMediaManager.instance();
        if (sCurrentPlayer == this && manager.mediaPlayer != null && manager.prepared) {
            if (manager.mediaPlayer.isPlaying()) {
                pauseMedia();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            } else {
                resumeMedia();
            }
            return;
        }
        playRequested = true;
        if (sCurrentPlayer != this || manager.mediaPlayer == null) {
            prepareVideoWithoutStateChange();
        }
    }

    private void pauseMedia() {
        JCMediaManager manager = JCMediaManager.instance();
        if (sCurrentPlayer == this && manager.mediaPlayer != null && manager.prepared
                && manager.mediaPlayer.isPlaying()) {
            manager.mediaPlayer.pause();
        }
    }

    private void resumeMedia() {
        JCMediaManager manager = JCMediaManager.instance();
        if (sCurrentPlayer == this && manager.mediaPlayer != null && manager.prepared) {
            manager.applyVolume();
            manager.mediaPlayer.start();
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            reportPlayed();
        } else {
            playOrPause();
        }
    }

    /** The media player is ready: starts playing unless the video was only prepared. */
    void onPrepared() {
        if (currentState != CURRENT_STATE_PREPARING && currentState != CURRENT_STATE_PLAYING && !playRequested) {
            return;
        }
        playRequested = false;
        resumeMedia();
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(JCUtils.stringForTime(getDuration()));
        }
    }

    private void reportPlayed() {
        if (!playedReported && playedListener != null) {
            playedReported = true;
            playedListener.onPlayed();
        }
    }

    /** The video played to its end. */
    public void onAutoCompletion() {
        onEvent(JCBuriedPoint.ON_AUTO_COMPLETE);
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
    }

    /** Another player took the media player, or it was released. */
    void onCompletion() {
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        if (textureViewContainer != null && JCMediaManager.instance().textureView != null
                && JCMediaManager.instance().textureView.getParent() == textureViewContainer) {
            textureViewContainer.removeView(JCMediaManager.instance().textureView);
        }
        if (sCurrentPlayer == this) {
            sCurrentPlayer = null;
        }
    }

    void onError(int what, int extra) {
        if (what != 38 && what != -38) {
            setUiWitStateAndScreen(CURRENT_STATE_ERROR);
            JCMediaManager.instance().releaseMediaPlayer();
        }
    }

    void onInfo(int what) {
        if (what == tv.danmaku.ijk.media.player.IMediaPlayer.MEDIA_INFO_BUFFERING_START
                && currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == tv.danmaku.ijk.media.player.IMediaPlayer.MEDIA_INFO_BUFFERING_END
                && currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    void setBufferProgress(int percent) {
        if (percent > 1 && progressBar != null) {
            progressBar.setSecondaryProgress(percent);
        }
    }

    /** Shows the given state: buttons, thumb, loading and progress. */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        progressHandler.removeCallbacks(progressTicker);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                resetProgress();
                setKeepScreenOn(false);
                break;
            case CURRENT_STATE_PREPARING:
                resetProgress();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                setKeepScreenOn(state != CURRENT_STATE_PAUSE);
                progressHandler.post(progressTicker);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                setKeepScreenOn(false);
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                if (bottomProgressBar != null) {
                    bottomProgressBar.setProgress(100);
                }
                break;
            case CURRENT_STATE_ERROR:
                setKeepScreenOn(false);
                break;
            default:
                break;
        }
        updateChrome();
        updateStartImage();
    }

    /** Shows thumb, loading and control bars for the state. */
    protected void updateChrome() {
        boolean idle = currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_AUTO_COMPLETE
                || currentState == CURRENT_STATE_ERROR || currentState == -1;
        if (thumbImageView != null) {
            thumbImageView.setVisibility(idle ? VISIBLE : INVISIBLE);
        }
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(currentState == CURRENT_STATE_PREPARING
                    || currentState == CURRENT_STATE_PLAYING_BUFFERING_START ? VISIBLE : INVISIBLE);
        }
        if (bottomContainer != null && idle) {
            bottomContainer.setVisibility(INVISIBLE);
        } else if (bottomContainer != null && currentState == CURRENT_STATE_PAUSE) {
            bottomContainer.setVisibility(VISIBLE);
        }
        if (bottomProgressBar != null) {
            boolean barShown = bottomContainer != null && bottomContainer.getVisibility() == VISIBLE;
            bottomProgressBar.setVisibility(!idle && !barShown ? VISIBLE : INVISIBLE);
        }
    }

    /** Shows the start button's image for the state. */
    protected void updateStartImage() {
        if (startButton == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
        startButton.setVisibility(currentState == CURRENT_STATE_PREPARING
                || currentState == CURRENT_STATE_PLAYING_BUFFERING_START ? INVISIBLE : VISIBLE);
    }

    private void resetProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(JCUtils.stringForTime(0));
        }
    }

    private void updateProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (!touchingProgressBar && progressBar != null && progress != 0) {
            progressBar.setProgress(progress);
        }
        if (bottomProgressBar != null && progress != 0) {
            bottomProgressBar.setProgress(progress);
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(JCUtils.stringForTime(position));
        }
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(JCUtils.stringForTime(duration));
        }
        onPlayProgress(position, duration);
        if (progressChange != null) {
            progressChange.onProChange(progress);
        }
    }

    /** Called with the position on each progress tick. */
    protected void onPlayProgress(int positionMs, int durationMs) {
    }

    private int getCurrentPositionWhenPlaying() {
        JCMediaManager manager = JCMediaManager.instance();
        if (sCurrentPlayer != this || manager.mediaPlayer == null || !manager.prepared) {
            return 0;
        }
        try {
            return (int) manager.mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Duration of the playing video in ms, 0 while none is prepared for this player. */
    public int getDuration() {
        JCMediaManager manager = JCMediaManager.instance();
        if (sCurrentPlayer != this || manager.mediaPlayer == null || !manager.prepared) {
            return 0;
        }
        try {
            return (int) manager.mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = false;
        onEvent(JCBuriedPoint.ON_SEEK_POSITION);
        JCMediaManager manager = JCMediaManager.instance();
        if ((currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)
                && sCurrentPlayer == this && manager.mediaPlayer != null) {
            manager.mediaPlayer.seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
    }

    /** Reports a user action to the buried-point listener. */
    public void onEvent(int type) {
        JCBuriedPoint point = buriedPoint();
        if (point != null && !TextUtils.isEmpty(url)) {
            point.onEvent(type, url, currentScreen, objects);
        }
    }

    protected JCBuriedPoint buriedPoint() {
        return JC_BURIED_POINT;
    }

    /** Pauses a playing video (activity paused). */
    public void onPause() {
        if (sCurrentPlayer == this && currentState == CURRENT_STATE_PLAYING) {
            pauseMedia();
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
    }

    /** Pauses a playing video (activity stopped or the view scrolled away). */
    public void onStop() {
        onPause();
    }

    /** Releases the media player if this view plays. */
    public void onDestroy() {
        release();
    }

    public void release() {
        if (sCurrentPlayer == this || (sFullscreenPlayer != null && sFullscreenPlayer.originPlayer == this)) {
            releaseAllVideos();
        }
    }

    /** How to ask before playing over a mobile network: 1 = a tip over the video, else a dialog. */
    public void setNoWifiTips(int type) {
        noWifiTips = type;
    }

    public void setmDataFlow(float dataFlow) {
        this.dataFlow = dataFlow;
    }

    public void setChangeListener(OnProgressChange progressChange) {
        this.progressChange = progressChange;
    }

    public void setPlayerListener(OnPlayedListener playedListener) {
        this.playedListener = playedListener;
    }

    /** Shows this video in a copy of this player over the whole activity, in landscape. */
    public void startWindowFullscreen() {
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity == null || sFullscreenPlayer != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        JCVideoPlayer full;
        try {
            Constructor<? extends JCVideoPlayer> constructor = getClass().getConstructor(Context.class);
            full = constructor.newInstance(activity);
        } catch (ReflectiveOperationException e) {
            return;
        }
        full.setId(R.id.fullscreen);
        content.addView(full, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full.originPlayer = this;
        full.progressChange = progressChange;
        full.playedListener = playedListener;
        full.playedReported = playedReported;
        full.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        onFullscreenCopy(full);
        sFullscreenPlayer = full;
        isFullScreen = true;
        moveTextureTo(full);
        full.setUiWitStateAndScreen(currentState);
        originOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onEvent(JCBuriedPoint.ON_ENTER_FULLSCREEN);
    }

    /** Lets a subclass keep a reference to its fullscreen copy. */
    protected void onFullscreenCopy(JCVideoPlayer full) {
    }

    private void moveTextureTo(JCVideoPlayer target) {
        JCMediaManager manager = JCMediaManager.instance();
        if (sCurrentPlayer == this) {
            sCurrentPlayer = target;
            View texture = manager.textureView;
            if (texture != null && target.textureViewContainer != null) {
                if (texture.getParent() instanceof ViewGroup) {
                    ((ViewGroup) texture.getParent()).removeView(texture);
                }
                target.textureViewContainer.addView(texture, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
            }
        }
    }

    private void quitFullscreen() {
        JCVideoPlayer origin = originPlayer;
        Activity activity = JCUtils.scanForActivity(getContext());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        sFullscreenPlayer = null;
        progressHandler.removeCallbacks(progressTicker);
        if (origin != null) {
            origin.isFullScreen = false;
            origin.playedReported = playedReported;
            moveTextureTo(origin);
            origin.setUiWitStateAndScreen(currentState);
            origin.onEvent(JCBuriedPoint.ON_QUIT_FULLSCREEN);
            if (activity != null) {
                activity.setRequestedOrientation(origin.originOrientation);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /** Leaves fullscreen if a player shows it; true if it did. */
    public static boolean backPress() {
        if (sFullscreenPlayer != null) {
            sFullscreenPlayer.quitFullscreen();
            return true;
        }
        return false;
    }

    /** Stops and releases the playing video. */
    public static void releaseAllVideos() {
        if (sFullscreenPlayer != null) {
            sFullscreenPlayer.quitFullscreen();
        }
        JCVideoPlayer current = sCurrentPlayer;
        JCMediaManager.instance().releaseMediaPlayer();
        if (current != null) {
            current.onCompletion();
        }
        sCurrentPlayer = null;
    }

    /** Told of the playing progress, in percent. */
    public interface OnProgressChange {
        void onProChange(int progress);
    }

    /** Told when the video first starts playing. */
    public interface OnPlayedListener {
        void onPlayed();
    }

    /** Turns the playing video to fullscreen when the phone is turned on its side. */
    public static class JCAutoFullscreenListener implements SensorEventListener {

        private long lastAutoFullscreenTime;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            if (((x > -15 && x < -10) || (x < 15 && x > 10)) && Math.abs(y) < 1.5) {
                long now = System.currentTimeMillis();
                if (now - lastAutoFullscreenTime > 2000) {
                    lastAutoFullscreenTime = now;
                    JCVideoPlayer current = sCurrentPlayer;
                    if (current != null && current.currentState == CURRENT_STATE_PLAYING
                            && current.currentScreen != SCREEN_WINDOW_FULLSCREEN) {
                        current.startWindowFullscreen();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
