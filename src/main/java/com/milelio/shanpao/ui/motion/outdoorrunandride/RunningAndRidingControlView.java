/*
 * Control panel for an outdoor run or ride: it inflates start, pause, resume, stop, cancel and
 * lock buttons plus music and book buttons that open a shared MusicDialog. Clicks on start, pause,
 * resume, stop, cancel and camera go to a listener the owner passes to setOtherLinstener; music,
 * book and lock clicks are handled here. changeRunState is where the button set is decided: it
 * stores the status, then on the main thread hides everything, shows what the status and lock flag
 * allow, adds or removes a shade window and posts an EventOutdoor. The lock flag and the dialog
 * are static, so they are shared by every instance.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionViewStatus;
import com.milelio.shanpao.widget.LockView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class RunningAndRidingControlView extends LinearLayout implements
        View.OnClickListener{

    /**
     * Static, so a new instance starts with the lock state left by an earlier one; the LockView
     * unlock listener clears it.
     */
    static boolean isLocked = false;

    LockView mLockView;

    Context mContext;
    /**
     * Static, so an open dialog outlives the view; the delayed runAnimation in init restarts the
     * spinning button for it on a new instance.
     */
    private static MusicDialog mMusicDialog;
    View mLayoutControlView;
    View mBtnStartRunning;
    View mBtnStop;
    View mBtnMyCamera;
    View mBtnMyMusic;
    View mBtnMyBook;
    View mBtnPause;
    View mBtnRecovery;
    View mBtn_ulock;
    View mBtnCancel;

    int mRunType;

    /**
     * Status last given to changeRunState; lock toggles and unlock redraw with it.
     */
    MotionViewStatus mStatus = MotionViewStatus.VSTATUS_GPS_SEARCH;

    /**
     * Main-looper handler so changeRunState can be called from any thread while the view updates
     * run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Button that is spinning for the open dialog, music or book; null after stopMusic.
     */
    View mPlayVeiw;

    private RunCameraPicDir mPicMger;

    public RunningAndRidingControlView(Context context) {
        this(context, null);
    }

    public RunningAndRidingControlView(Context context,
                                       AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RunningAndRidingControlView(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        mContext = context;
        LayoutInflater.from(context).inflate(
                R.layout.oof_run_view_continue_x, this);

        initView();
        bindListener();

        // Waits 300 ms, then starts the spin on the matching button if a dialog from an earlier
        // instance still exists; without a dialog it does nothing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                runAnimation();
            }
        }, 300);
    }

    /**
     * Returns true for every touch so touches on the panel are consumed here and do not reach
     * views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }



    /**
     * Full-screen overlay added to the WindowManager while locked; null when it is not attached.
     */
    View shade = null;


    private void initView() {

        mBtn_ulock = findViewById(R.id.btn_ulock);
        mBtnMyMusic = findViewById(R.id.btn_my_music);
        mBtnMyBook = findViewById(R.id.btn_my_book);
        mBtnMyCamera = findViewById(R.id.btn_my_camera);

        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnStartRunning = findViewById(R.id.btn_start_running);
        mBtnPause = findViewById(R.id.btn_pause_running);
        mBtnRecovery = findViewById(R.id.btn_recovery_running);
        mBtnStop = findViewById(R.id.btn_stop_running);

        mLockView = (LockView) findViewById(R.id.lock_view);

        mLayoutControlView = findViewById(R.id.ll_control_view);
    }

    private void bindListener() {

        mBtn_ulock.setOnClickListener(this);

        mBtnMyMusic.setOnClickListener(this);
        mBtnMyBook.setOnClickListener(this);

        // Unlocking through the LockView clears the flag and redraws the current status, which
        // also removes the shade and posts TYPE_UNLOCKED.
        mLockView.setListener(new LockView.UnlockListener() {

            @Override
            public void onUnlock() {
                isLocked = false;
                changeRunState(mStatus);
            }
        });
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * These buttons do nothing until the owner calls this; their clicks never reach onClick below.
     */
    public void setOtherLinstener(View.OnClickListener linstener) {
        mBtnMyCamera.setOnClickListener(linstener);
        mBtnStartRunning.setOnClickListener(linstener);
        mBtnStop.setOnClickListener(linstener);
        mBtnRecovery.setOnClickListener(linstener);
        mBtnPause.setOnClickListener(linstener);
        mBtnCancel.setOnClickListener(linstener);

    }

    /**
     * Takes the last file of the list as the newest; an empty list or a missing file leaves the
     * path empty. The list must not be null.
     */
    public void updateImgPhoto(ArrayList<File> allFiles) {
        int mPicNumber = allFiles.size();
        String mPicPath = "";
        if (allFiles.size() > 0) {
            File tmpFile = allFiles.get(allFiles.size() - 1);
            if (tmpFile != null && tmpFile.exists())
                mPicPath = tmpFile.getAbsolutePath();
        }
        if (mPicNumber > 0 && !mPicPath.equals("")) {
        }
    }

    /**
     * Speed is metres per whole second: sumTimer 125000 ms and sumMeter 400 give second 125 and
     * speed 3.2.
     */
    public void updateSpeedInfoView(long sumTimer, long sumMeter) {
        double speed = 0;
        double carolies = 0;
        int second = (int) (sumTimer / 1000);
        if (second > 0) {
            speed = (double) sumMeter / (double) second;
        }
        // Falls back to 60 when no user info is loaded.
        double weight = 60;
        if (ShanPaoApplication.sUserInfo != null) {
            weight = ShanPaoApplication.sUserInfo.getWeight();
        }
        // Minutes times weight: 125000 ms becomes 125 by integer division, 125 / 60.0 is about
        // 2.083, times 60 is about 125. Leftover milliseconds are dropped before the division.
        carolies = (sumTimer / 1000 / 60.0) * weight;

        SportUtils.toTimer(second);
    }

    public void onClick(View v) {
        boolean on;
        switch (v.getId()) {


            case R.id.btn_my_music:
                Analy.onEvent(mContext, "music", "sport_type", mRunType);
                showMusic(mBtnMyMusic);
                UmengAnaly.onEvent(mContext, "running_main_run_outdoor_migumusic");
                break;
            case R.id.btn_my_lock:
                // Toggles the lock and redraws the current status.
                on = !isLocked;
                isLocked = on;
                changeRunState(mStatus);
                // If the main panel is collapsed, scale expands it.
                if (!isShowFull()) {
                    scale();
                }
                break;
            case R.id.btn_ulock:
                // Toggles the lock and logs it. Run type 2 uses the ride event names, run type 0
                // the outdoor-run names, and any other type logs only the Analy event.
                on = !isLocked;
                isLocked = on;
                if (isLocked) {
                    Analy.onEvent(mContext, "lock");
                    if (mRunType == 2) {
                        UmengAnaly.onEvent(mContext, "running_main_ride_lockscreen");
                    } else if (mRunType == 0) {
                        UmengAnaly.onEvent(mContext, "running_main_run_outdoor_lockscreen");
                    }

                } else {
                    Analy.onEvent(mContext, "unlock");
                    if (mRunType == 2) {
                        UmengAnaly.onEvent(mContext, "running_main_ride_unlockscreen");
                    } else if (mRunType == 0) {
                        UmengAnaly.onEvent(mContext, "running_main_run_outdoor_unlockscreen");
                    }
                }
                changeRunState(mStatus);

                // If the main panel is collapsed, scale expands it so it shows with the new state.
                if (!isShowFull()) {
                    scale();
                }
                break;

            case R.id.btn_my_book:
                Analy.onEvent(mContext, "TBook", "sport_type", mRunType);
                showMusic(mBtnMyBook);
                UmengAnaly.onEvent(mContext, "ruuning_main_run_outdoor_migubook");
                break;

            default:
                break;
        }
    }

    /**
     * The panel counts as full when layout_control_main is visible.
     */
    public boolean isShowFull() {
        return findViewById(R.id.layout_control_main).getVisibility() == View.VISIBLE;
    }

    public void setRunType(int runType) {
        mRunType = runType;
    }

    /**
     * Switches the main part between VISIBLE and GONE and returns the title height, plus the main
     * height when it was just expanded. Heights are read before the requested layout runs, so they
     * come from the last layout pass (0 if main was never laid out). With title 80 and main 300,
     * collapsing returns 80 and expanding returns 380.
     */
    public int scale() {

        View main = findViewById(R.id.layout_control_main);

        boolean isBig = main.getVisibility() == View.VISIBLE;

        if (isBig) {
            main.setVisibility(View.GONE);
            requestLayout();
        } else {
            main.setVisibility(View.VISIBLE);
            requestLayout();
        }

        int h = findViewById(R.id.layout_control_title).getHeight();

        if (!isBig) {
            h += main.getHeight();
        }

        return h;
    }

    /**
     * Same sum as scale without changing anything: title 80 plus main 300 gives 380 when expanded,
     * 80 when collapsed.
     */
    public int getOffsetY() {
        int h = findViewById(R.id.layout_control_title).getHeight();

        View main = findViewById(R.id.layout_control_main);

        boolean isBig = main.getVisibility() == View.VISIBLE;

        if (isBig) {
            h += main.getHeight();
        }
        return h;
    }

    /**
     * Removes the shade so the overlay window is not left attached after the view goes away.
     */
    public void onDestroy() {
        removeShade();
    }

    /**
     * Hides the dialog but keeps its WebView, so the next showMusic shows the same page again.
     */
    public void onPasue() {
        if (mMusicDialog != null) mMusicDialog.hide();
    }

    /**
     * Destroys the WebView, dismisses the dialog, stops the spin and clears both references, so
     * the next showMusic builds a new dialog.
     */
    public void stopMusic() {
        if (mMusicDialog != null) {
            mMusicDialog.musicStop();
            try {
                mMusicDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mPlayVeiw != null) mPlayVeiw.clearAnimation();
            mMusicDialog = null;
            mPlayVeiw = null;
        }
    }

    public void setHasGps(int state) {

    }

    public void changeRunState(final MotionViewStatus status) {
        mStatus = status;
        // mStatus changes at once, but the views change later on the main thread. The runnable
        // uses the status passed to this call.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Everything starts hidden so each case only turns on what it needs.
                mBtn_ulock.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnStartRunning.setVisibility(View.GONE);
                mBtnRecovery.setVisibility(View.GONE);
                mBtnPause.setVisibility(View.GONE);
                mBtnStop.setVisibility(View.GONE);

                findViewById(R.id.layout_gps_search_success).setVisibility(View.GONE);
                findViewById(R.id.layout_gps_search_fail).setVisibility(View.GONE);
                findViewById(R.id.layout_gps_search).setVisibility(View.GONE);

                switch (status) {

                    // Each search state shows the search layout with cancel and start. Stop is
                    // INVISIBLE, so it keeps its space in the row.
                    case VSTATUS_GPS_SEARCH:
                    case VSTATUS_GPS_SEARCH_ING:
                    case VSTATUS_GPS_SEARCH_OVER:

                        findViewById(R.id.layout_gps_search).setVisibility(
                                View.VISIBLE);
                        mBtnCancel.setVisibility(View.VISIBLE);
                        mBtnStop.setVisibility(View.INVISIBLE);
                        mBtnStartRunning.setVisibility(View.VISIBLE);
                        mBtnStartRunning.setEnabled(true);

                        break;

                    // Running shows lock and pause, with stop keeping its space.
                    case VSTATUS_RUNNING:
                        mBtn_ulock.setVisibility(View.VISIBLE);
                        mBtnPause.setVisibility(View.VISIBLE);
                        mBtnStop.setVisibility(View.INVISIBLE);
                        break;

                    // Paused shows lock, resume and stop.
                    case VSTATUS_PAUSE:
                        mBtn_ulock.setVisibility(View.VISIBLE);
                        mBtnRecovery.setVisibility(View.VISIBLE);
                        mBtnStop.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // The lock overrides the status: every button is hidden again, the top bar goes
                // invisible and only the LockView and the shade remain.
                if (isLocked) {
                    findViewById(R.id.layout_top).setVisibility(View.INVISIBLE);

                    mBtn_ulock.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnStartRunning.setVisibility(View.GONE);
                    mBtnPause.setVisibility(View.GONE);
                    mBtnRecovery.setVisibility(View.GONE);
                    mBtnStop.setVisibility(View.GONE);
                    mLockView.setVisibility(View.VISIBLE);
                    addShade();
                    mLayoutControlView.setBackgroundResource(R.drawable.outrun_back_lock);
                    // Posted on every redraw, even when the lock state did not change.
                    EventBus.getDefault().post(new EventOutdoor(EventOutdoor.TYPE_LOCKED));
                } else {
                    findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
                    mLockView.setVisibility(View.GONE);
                    removeShade();
                    mLayoutControlView.setBackgroundResource(R.drawable.outrun_back);
                    EventBus.getDefault().post(new EventOutdoor(EventOutdoor.TYPE_UNLOCKED));
                }

            }


        });

    }

    /**
     * The shade is added once. FLAG_NOT_TOUCHABLE lets touches pass through it to the windows
     * below. If addView throws, the field stays set, so no second add is tried.
     */
    private void addShade() {
        if (shade == null) {
            shade = new View(getContext());
            shade.setBackgroundResource(R.color.lockview_shade);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);

            WindowManager wm = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            try {
                wm.addView(shade, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The field is cleared only when removal succeeds, so a failed removal is tried again on the
     * next call.
     */
    private void removeShade() {
        if (shade != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            try {
                wm.removeView(shade);
                shade = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void enableStartButton() {
        mBtnStartRunning.setEnabled(true);
    }

    /**
     * Opens the music or book dialog for the tapped button and starts its spin.
     */
    public void showMusic(final View view) {
        // The static dialog is built for one kind of page, so switching from music to book, or
        // back, destroys the current one first. Tapping the same button again reuses the open
        // dialog.
        if (mPlayVeiw != null && mPlayVeiw != view) {
            mPlayVeiw.clearAnimation();
            stopMusic();
        }

        if (mMusicDialog == null) {
            // Application context, so the dialog is not tied to the activity; this relies on
            // MusicDialog's TYPE_TOAST window outside indoor mode.
            mMusicDialog = new MusicDialog(getContext().getApplicationContext(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMusicDialog != null) {
                        try {
                            mMusicDialog.musicStop();
                            mMusicDialog.dismiss();
                            mMusicDialog = null;
                            view.clearAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, view == mBtnMyMusic);
        }
        // Shows the dialog again, whether newly built, hidden by onPasue or hidden by its own
        // right button.
        if (mMusicDialog != null) {
            mMusicDialog.show();
        }

        runAnimation();

    }

    /**
     * Picks the button by the dialog's kind rather than by the caller and spins it about its
     * centre, one turn every 1600 ms, repeating forever (-1 is INFINITE). Does nothing when no
     * dialog exists.
     */
    private void runAnimation() {

        if (mMusicDialog != null) {
            if (mMusicDialog.isMusic()) {
                mPlayVeiw = mBtnMyMusic;
            } else {
                mPlayVeiw = mBtnMyBook;
            }

            RotateAnimation animation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatCount(-1);
            animation.setDuration(1600);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            mPlayVeiw.startAnimation(animation);
        }
    }

    public void changeFragmentIndex(int index) {
        switch (index) {

            case 0:

                break;

            case 1:

                break;

            case 2:

                break;

        }
    }
}
