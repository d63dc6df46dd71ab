/*
 * Control panel for an indoor run. It inflates one layout, hides its title bar, and shows or hides
 * buttons and panels by the run state passed to changeRunState. The lock button toggles lock state
 * and the LockView unlock callback clears it; both redraw with the last stored state so the lock
 * overlay replaces the controls. Most clicks go to an external listener given to setOtherLintener,
 * while the host pushes figures in through updateSpeedInfoView and updateImgPhoto. scale and
 * getOffsetY collapse or expand the main section and report the panel height.
 */
package com.milelio.shanpao.ui.motion.indoorrun;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.run.calculateUtil;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.ui.motion.outdoorrunandride.MusicDialog;
import com.milelio.shanpao.widget.LockView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;

public class IndoorRunningControlView extends LinearLayout implements View.OnClickListener {
    View mBtnMyLock;
    View mBtnMyMusic;
    View mBtnMyLocation;
    View mBtnMyCamera;
    View mBtnIndoorCamera;
    ImageView mBtnScale;
    ImageView mImgPhotoIcon;
    View mLayoutPhoto;
    /**
     * Toggled by the lock button and cleared on unlock; changeRunState reads it to choose between
     * the lock overlay and the normal controls.
     */
    boolean isLocked = false;
    View mBtnCancel;
    View mBtnStartRunning;
    View mLayoutSearch;
    View mLayoutRunning;
    LockView mLockView;
    public TextView mTitle;

    View mBtnPause;
    View mBtnRecovery;
    View mBtnStop;
    TextView mTxtDistance;
    TextView mTxtSpeed;
    TextView mTxtTime;
    TextView mTxtCalorie;
    TextView mTxtPhotoNumber;

    View mBtnMySetting;

    /**
     * Last state given to changeRunState; lock and unlock redraw with it, because neither knows
     * the run state on its own.
     */
    IndoorRunStateEnum mStatus = IndoorRunStateEnum.STOP;

    Context mContext;
    boolean mSearchGps;
    /**
     * Bound to the main looper so the visibility work in changeRunState runs on the UI thread,
     * whichever thread calls it.
     */
    Handler handler;
    private RunCameraPicDir mPicMger;
    private MusicDialog mMusicDialog;

    /**
     * The other two constructors chain here, so the handler is always created before init inflates
     * the views.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public IndoorRunningControlView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new Handler(Looper.getMainLooper());
        init(context);
    }

    public IndoorRunningControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndoorRunningControlView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(
                R.layout.oof_indoor_run_view_continue, this);

        initView();
        bindLintener();

    }

    /**
     * Cancel, start and indoor camera start INVISIBLE; changeRunState decides later what each
     * state shows.
     */
    private void initView() {
        // 隐藏title
        findViewById(R.id.layout_top).setVisibility(GONE);
        mBtnMyLock = findViewById(R.id.btn_my_lock);
        mBtnMyMusic = findViewById(R.id.btn_my_music);
        mBtnMyLocation = findViewById(R.id.btn_my_location);
        mBtnMyCamera = findViewById(R.id.btn_my_camera);
        mBtnIndoorCamera = findViewById(R.id.btn_indoor_camera);
        mBtnIndoorCamera.setVisibility(INVISIBLE);
        mBtnScale = (ImageView) findViewById(R.id.btn_scale);
        mImgPhotoIcon = (ImageView)findViewById(R.id.img_photo_icon);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnCancel.setVisibility(INVISIBLE);
        mBtnStartRunning = findViewById(R.id.btn_start_running);
        mBtnStartRunning.setVisibility(INVISIBLE);
        mBtnPause = findViewById(R.id.btn_pause_running);
        mBtnRecovery = findViewById(R.id.btn_recovery_running);
        mBtnStop = findViewById(R.id.btn_stop_running);
        mTxtPhotoNumber = (TextView) findViewById(R.id.txt_photo_number);
        mTxtDistance = (TextView) findViewById(R.id.txt_distance);
        mTxtSpeed = (TextView) findViewById(R.id.txt_speed);
        mTxtTime = (TextView) findViewById(R.id.txt_time);
        mTxtCalorie = (TextView) findViewById(R.id.txt_calorie);
        mBtnMySetting = findViewById(R.id.btn_setting);
        mLayoutPhoto = findViewById(R.id.layout_photo_icon);
        mLayoutSearch = findViewById(R.id.layout_search);
        mLayoutRunning = findViewById(R.id.layout_running);
        mTitle = (TextView) findViewById(R.id.txt_title);

        mLockView = (LockView) findViewById(R.id.lock_view);
    }

    /**
     * Only the lock and music buttons use this view as their listener, and onClick has a case only
     * for the lock button.
     */
    private void bindLintener() {
        mBtnMyLock.setOnClickListener(this);
        mBtnMyMusic.setOnClickListener(this);

        mLockView.setListener(new LockView.UnlockListener() {

            @Override
            public void onUnlock() {
                // Clears the lock and redraws with the current state, so the controls for that
                // state come back and the overlay hides.
                UmengAnaly.onEvent(mContext, "running_main_run_indoor_unlockscreen");
                isLocked = false;
                changeRunState(mStatus);
            }
        });
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Call after construction; this replaces any listener on these buttons, and the caller must
     * tell them apart by view id.
     */
    public void setOtherLintener(OnClickListener llinterner) {
        mBtnMyCamera.setOnClickListener(llinterner);
        mBtnIndoorCamera.setOnClickListener(llinterner);
        mBtnMySetting.setOnClickListener(llinterner);
        mBtnMyLocation.setOnClickListener(llinterner);
        mBtnStartRunning.setOnClickListener(llinterner);
        mBtnStop.setOnClickListener(llinterner);
        mBtnRecovery.setOnClickListener(llinterner);
        mBtnPause.setOnClickListener(llinterner);
        mBtnCancel.setOnClickListener(llinterner);
        mImgPhotoIcon.setOnClickListener(llinterner);
        mBtnScale.setOnClickListener(llinterner);
    }

    /**
     * The count is the list size and the thumbnail is the last file. Example: 3 files whose last
     * one exists shows "3" with that image. If the last file is null or missing, the photo area is
     * hidden even when earlier files exist.
     */
    public void updateImgPhoto(ArrayList<File> allFiles) {
        int mPicNumber = allFiles.size();
        String mPicPath = "";
        if(allFiles.size()>0)
        {
            File tmpFile = allFiles.get(allFiles.size() - 1);
            if (tmpFile != null && tmpFile.exists())
                mPicPath = tmpFile.getAbsolutePath();
        }
        if(mPicNumber>0&&!mPicPath.equals(""))
        {
            mTxtPhotoNumber.setText(""+mPicNumber);
            mLayoutPhoto.setVisibility(VISIBLE);
            String uri = ImageDownloader.Scheme.FILE.wrap(mPicPath);
            BitmapCache.display(uri, mImgPhotoIcon);
        }
        else {
            mLayoutPhoto.setVisibility(INVISIBLE);
        }
    }

    public void updateSpeedInfoView(long sumTimer, long sumMeter) {
        // Milliseconds are truncated to whole seconds, e.g. 125400 ms gives 125 s.
        int seconds = (int) (sumTimer / 1000);
        double avaSpeed = 0.0f;
        // With no whole second yet the speed stays 0, which keeps the average from becoming
        // infinite.
        if (seconds > 0) {
            // Average speed in metres per second, e.g. 500 m over 125 s gives 4.0.
            avaSpeed = (double) sumMeter / seconds;
        }

        // Up to 10 m the pace shows as zero, so the first few metres do not show an extreme pace.
        if (sumMeter > 10) {
            mTxtSpeed.setText(SportUtils.toSpeed(avaSpeed));
        } else {
            mTxtSpeed.setText("00'00\"");
        }

        // cal
        double weight = 0;
        // Without user info the weight stays 0 and goes into the calorie calculation as is.
        if (ShanPaoApplication.sUserInfo != null) {
            weight = ShanPaoApplication.sUserInfo.getWeight();
        }
        // Minutes come from the untruncated time, e.g. 125000 ms gives about 2.083.
        double minute = sumTimer / 60000.0;
        String cal = "" + calculateUtil.CalcuCalorie(weight, minute, avaSpeed);
        mTxtCalorie.setText(cal);

        mTxtDistance.setText(SportUtils.toKM(sumMeter));

        String time = SportUtils.toTimer(seconds);
        mTxtTime.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_lock:
                UmengAnaly.onEvent(mContext, "running_main_run_indoor_lockscreen");
                // Toggles the lock, redraws with the current state, and then expands the main
                // section if it was collapsed.
                isLocked = !isLocked;
                changeRunState(mStatus);
                if(!isShowFull())
                {
                    scale();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The panel counts as full when the main control section is VISIBLE.
     */
    public boolean isShowFull() {
        View view = findViewById(R.id.layout_control_main);
        boolean isBig = view.getVisibility() == VISIBLE ? true : false;
        return isBig;
    }

    /**
     * Toggles the main section and returns the panel height: the title height, plus the main
     * section height when the call has just expanded it. Heights are read right away, before the
     * requested layout pass runs, so they reflect the last completed layout.
     */
    public int scale() {
        View view = findViewById(R.id.layout_control_main);
        boolean isBig = view.getVisibility() == VISIBLE ? true : false;
        if (isBig) {
            mBtnScale.setImageResource(R.drawable.oof_run_scale_big);
            view.setVisibility(GONE);
            requestLayout();
        } else {
            mBtnScale.setImageResource(R.drawable.oof_run_scale_mini);
            view.setVisibility(VISIBLE);
            requestLayout();
        }
        int h = findViewById(R.id.layout_control_title).getHeight();
        if (!isBig) {
            h += view.getHeight();
        }

        return h;
    }

    /**
     * Same height sum as scale returns, but read without toggling anything.
     */
    public int getOffsetY() {
        int h = findViewById(R.id.layout_control_title).getHeight();
        View view = findViewById(R.id.layout_control_main);
        boolean isShowFull = view.getVisibility() == VISIBLE ? true : false;
        if (isShowFull) {
            h += view.getHeight();
        }

        return h;
    }

    /**
     * Stops and dismisses the music dialog if one exists, and clears the reference so a second
     * call does nothing.
     */
    public void onDestroy() {
        if (mMusicDialog != null) {
            mMusicDialog.musicStop();
            mMusicDialog.dismiss();
            mMusicDialog = null;
        }
    }

    public void stopMusic() {

    }

    public void setHasGps(boolean hasGps) {
        mSearchGps = hasGps;
    }
    /**
     * 根据跑步状态切换按钮显示.
     */
    public void changeRunState(final IndoorRunStateEnum status) {
        mStatus = status;
        handler.post(new Runnable() {
            public void run() {
                mBtnCancel.setVisibility(View.GONE);
                mBtnStartRunning.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(GONE);
                mLayoutRunning.setVisibility(GONE);

                mBtnRecovery.setVisibility(GONE);
                mBtnPause.setVisibility(GONE);
                mBtnStop.setVisibility(GONE);

                findViewById(R.id.layout_gps_search_success).setVisibility(
                        GONE);
                findViewById(R.id.layout_gps_search_fail).setVisibility(GONE);
                findViewById(R.id.layout_gps_search).setVisibility(GONE);
                // States without a case keep every control from the reset above hidden.
                switch (status) {
                    case GPS_SEARCH:
                        mBtnCancel.setVisibility(View.INVISIBLE);
                        mBtnStartRunning.setVisibility(View.INVISIBLE);
                        mBtnStartRunning.setEnabled(false);
                        mLayoutSearch.setVisibility(VISIBLE);
                        findViewById(R.id.layout_gps_search).setVisibility(
                                VISIBLE);
                        break;
                    // Search finished: start and cancel become usable, and the main section is
                    // expanded if it was collapsed.
                    case GPS_SEARCH_OVER:
                        mBtnCancel.setVisibility(View.VISIBLE);
                        mBtnStartRunning.setVisibility(View.VISIBLE);
                        mLayoutSearch.setVisibility(INVISIBLE);
                        mBtnStartRunning.setEnabled(true);
                        if (!isShowFull()) {
                            scale();
                        }
                        break;

                    case RUNNING:
                        mBtnPause.setVisibility(VISIBLE);
                        mLayoutRunning.setVisibility(VISIBLE);
                        break;
                    // Both pause kinds show the same controls: resume and stop.
                    case MANUAL_PAUSE:
                    case AUTO_PAUSE:
                        mBtnRecovery.setVisibility(VISIBLE);
                        mBtnStop.setVisibility(VISIBLE);
                        mLayoutRunning.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }

                // Applied after the switch so a locked panel hides every run button and the lock
                // and settings buttons, and shows only the lock overlay.
                if (isLocked) {
                    mBtnCancel.setVisibility(GONE);
                    mBtnStartRunning.setVisibility(GONE);
                    mBtnPause.setVisibility(GONE);
                    mBtnRecovery.setVisibility(GONE);
                    mBtnStop.setVisibility(GONE);
                    mLockView.setVisibility(VISIBLE);
                    mBtnMyLock.setVisibility(GONE);
                    mBtnMySetting.setVisibility(GONE);
                } else {
                    mLockView.setVisibility(GONE);
                    mBtnMyLock.setVisibility(VISIBLE);
                    mBtnMySetting.setVisibility(VISIBLE);
                }
            }
        });

    }

    /**
     * Indices 0 to 2 pick a title string; any other index leaves the current title.
     */
    public void changeFragmentIndex(int index) {
        switch (index) {
            case 0:
                mTitle.setText(R.string.task_title);
                break;
            case 1:
                mTitle.setText(R.string.map_title);
                break;
            case 2:
                mTitle.setText(R.string.speed_title);
                break;
            default:
                break;
        }
    }

}
