/*
 * Previews a camera through the Meicam streaming engine and records a clip as a series of
 * segments. Each segment adds a file path plus matching entries in lists for speed, beauty flag,
 * strength, whitening, filter name and, when music is chosen, music play time. A bar of segment
 * views grows as time passes. Its filled width against the bar's full width stands for recorded
 * time against MAX_CAPTURE_TIME, and the same widths drive the maximum and minimum checks. A
 * record click runs either a countdown or enterCaptureMode then startRecordVideo, and stopping
 * runs quitCaptureMode. Completing hands the paths and music to PreVideoActivity, whose result can
 * clear the segments or finish this screen.
 */
package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.PermissionUtils;
import cn.zendarel.library.base.util.SLog;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.external.ugcmusic.helper.UgcMediaPlayerHelper;
import com.milelio.shanpao.external.ugcmusic.interfaces.UgcMusicCallback;
import com.milelio.shanpao.external.ugcmusic.manage.UgcMusicDialogManager;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.community.floatwindow.BaseFloatWindowActivity;
import com.milelio.shanpao.ui.community.floatwindow.view.LastWindowInfo;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Declares camera and microphone permissions to the permission-dispatch library, with string
 * resources for the denial message and button and a route to the settings screen.
 */
@NeedPermission( permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
        deniedMsgResId = R.string.permissons_camera_audio, deniedBtnResId = R.string.permissons_cancel_btn, needGotoSetting = true)
public class LocalVideoActivity extends BaseFloatWindowActivity implements NvsStreamingContext.CaptureDeviceCallback, AdjustOptionsCtl.OnAdjustOptionsCtlListener {

    // Mode codes compared with the mode that AdjustOptionsCtl passes to onCancel and onComplete;
    // CUT_MUSIC_MODE is handled only in onComplete.
    private static final int BEAUTY_MODE = 1;
    private static final int CUT_MUSIC_MODE = 2;
    private static final int FILTER_MODE = 3;

    // Message code the capture timer posts every 100 ms so the handler can resize the current
    // segment view.
    private static final int MESSAGE_REFRESHTHUMB = 1;

    // A fully filled thumbnail bar equals this many milliseconds; the handler scales elapsed time
    // against it to get a width in pixels.
    public static final int  MAX_CAPTURE_TIME = 30000;//这里是时长，单位是ms
    // checkTimeIsDown turns this into a width of MIN/MAX of the bar, one tenth, before completion
    // is allowed.
    private static final int MIN_CAPTURE_TIME = 3000;
    private NvsStreamingContext m_streamingContext;
    private NvsLiveWindow m_liveWindow;
    // Starts true and is flipped by the camera switch; quitCaptureMode reads it to decide whether
    // the flash button is enabled.
    private boolean m_captureDeviceBackFacing = true;
    private boolean m_permissionGranted;
    // Device index passed to startCapturePreview; the switch button sets it to 0 or 1.
    private int m_currentDeviceIndex;
    // Stored into filterName for every segment; no code here changes it from "None".
    private String m_currentFxName = "None";
    private boolean isBeautyOn = false;
    private NvsCaptureVideoFx fx;
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 2;

    // These lists run in parallel with recordVideoList: index i of each describes segment i.
    // startRecordVideo appends to all of them together and captureDel pops the last of each.
    // musicValue is the exception, gaining an entry only when music is chosen, so its size can
    // differ.
    private ArrayList<Float>   Tran_speed;
    private ArrayList<Boolean> beauty;
    private ArrayList<Double>  strengthValue;
    private ArrayList<Double>  whiteningValue;
    private ArrayList<String>  filterName;
    private ArrayList<Integer> musicValue;
    private File mSaveVideoDir;



    // Current beauty parameters; setBeauty resets both to 0.5 and the slider callbacks overwrite
    // them.
    private double      m_strengthValue;
    private double      m_whiteningValue;
    // Divides elapsed time in the handler; nothing here changes it from 1, so wall time maps
    // straight to bar width.
    private float       speed        = 1;

    // Pixel width last given to the segment view being recorded.
    private int           mCaptureTimeCount;
    // Set in enterCaptureMode; the handler measures elapsed recording time from it.
    private long          mStartRecordTime;
    // The bar view for the segment in progress, created in enterCaptureMode with zero width.
    private View       mCurrentThumbview;
    private UgcMediaPlayerHelper ugcMediaPlayerHelper;
    private TextView mCountDown_Now;
    private TextView mCountDown_3ms;
    private TextView mCountDown_5ms;
    private LinearLayout mCountDown_Group;
    private RoundImageView mMusic_image;
    private ImageButton m_flash_switch;
    private ImageButton m_capture_switch;
    private ImageView m_capture_delete;
    private ImageView m_capture_record;
    private ImageButton mVideo_page_close;
    private ImageButton mVideo_countDown;
    private TimeDownView mCountDownView;

    private Button m_capture_complete;
    private ImageView m_beauty_image;
    private LinearLayout m_beauty;
    // Absolute paths of recorded segments in recording order; this is the list handed to the
    // preview screen.
    private ArrayList<String> recordVideoList;
    private LinearLayout m_thumbnail_view;
    private AdjustOptionsCtl mAdjustOptionsCtl;
    private LinearLayout m_music;
    // Null means no music is chosen; then quitCaptureMode logs no music time and recording starts
    // no playback.
    private String mMusicPath = null;
    private UgcMusicDialogManager mMusicDialogManager;
    // Segment count when completion was pressed, so a "clearVideo" result can delete exactly that
    // many segments.
    private int mVideoNum;
    // True until the first segment stops; quitCaptureMode clears it and captureDel sets it again
    // once every segment is deleted, so the countdown only applies to the first segment.
    private boolean mIsOpenCountDown = true;
    // Read from the "openfollow" intent extra in onResume; when set, the music sheet hides the
    // float window and every sheet callback shows it again.
    private boolean mIsOpenFollow =false;
    // Passed to the music sheet to mark the current choice; emptied when the choice is cancelled.
    private String mSelectedId;
    private String  mMusicImg;
    // A new timer is made for each segment in enterCaptureMode and cancelled in quitCaptureMode
    // and releaseVideo.
    private Timer mCaptureTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The engine must exist before initUI, which counts capture devices and connects the
        // preview window.
        initEngineContext();

        setContentView(R.layout.activity_main_localvideo);
        // The segment lists are created before any listener is attached, so a click never sees a
        // null list.
        setData();
        initUI();
        setControlListener();
        mMusicDialogManager = UgcMusicDialogManager.get();
        mMusicDialogManager.prepareHere(this);
        ugcMediaPlayerHelper = UgcMediaPlayerHelper.getInstance();
        // isBeautyOn starts false, so this simulated click runs beautyOn and the beauty effect is
        // on from the start.
        m_beauty.performClick();
    }


    private void setData() {
        recordVideoList = new ArrayList<String>();
        Tran_speed = new ArrayList<>();
        beauty = new ArrayList<>();
        strengthValue = new ArrayList<>();
        whiteningValue = new ArrayList<>();
        filterName = new ArrayList<>();
        musicValue = new ArrayList<>();
    }

    private void initUI() {
        m_capture_record = (ImageView) findViewById(R.id.capture_record);
        m_capture_complete = (Button) findViewById(R.id.capture_complete);
        m_capture_switch = (ImageButton) findViewById(R.id.capture_switch);
        m_flash_switch = (ImageButton) findViewById(R.id.flash_lamp_switch);
        m_capture_delete = (ImageView) findViewById(R.id.capture_delete);
        m_beauty_image = (ImageView) findViewById(R.id.beauty_image);
        m_beauty = (LinearLayout) findViewById(R.id.beauty);
        m_music = (LinearLayout) findViewById(R.id.music);
        mVideo_page_close = (ImageButton) findViewById(R.id.video_page_close);
        mVideo_countDown = (ImageButton) findViewById(R.id.video_countdown);
        mCountDownView = (TimeDownView) findViewById(R.id.countDownTextView);
        mCountDown_Group = (LinearLayout) findViewById(R.id.countdown_group);
        mCountDown_Now = (TextView) findViewById(R.id.countdown_now);
        mCountDown_3ms = (TextView) findViewById(R.id.countdown_3ms);
        mCountDown_5ms = (TextView) findViewById(R.id.countdown_5ms);
        mMusic_image = (RoundImageView) findViewById(R.id.music_image);
        // setBackground only exists from API 16, so newer devices put the placeholder in the
        // background, leaving the image slot free for cover art; older ones use the image itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mMusic_image.setBackground(getResources().getDrawable(R.drawable.video_music_able));
        } else {
            mMusic_image.setImageDrawable(getResources().getDrawable(R.drawable.video_music_able));
        }
        m_thumbnail_view = (LinearLayout) findViewById(R.id.thumbnail_view);
        m_liveWindow = (NvsLiveWindow) findViewById(R.id.liveWindow);
        m_capture_switch.setVisibility(View.VISIBLE);
        mVideo_page_close.setVisibility(View.VISIBLE);
        mVideo_countDown.setVisibility(View.VISIBLE);
        // Stored codes 2 and 4 select the two countdown icons; 0, the default, or any other value
        // shows the immediate-start icon.
        int countDownMs = SharedPreferencesUtils.getSharedPreferences(LocalVideoActivity.this, "video_countDown",0);
        if(2 == countDownMs) {
            mVideo_countDown.setImageResource(R.drawable.countdown_3ms);
        } else if (4 == countDownMs) {
            mVideo_countDown.setImageResource(R.drawable.countdown_5ms);
        }else {
            mVideo_countDown.setImageResource(R.drawable.countdown_now);
        }
        // Resets preview and device state each time the UI is built.
        m_permissionGranted = false;
        m_currentDeviceIndex = 0;
        m_currentFxName = "None";

        mAdjustOptionsCtl = (AdjustOptionsCtl) findViewById(R.id.adjust_options_ctl);
        mAdjustOptionsCtl.setOnAdjustOptionsCtlListener(this);
        // The switch is enabled only with more than one camera; with exactly one it is disabled
        // and the index stays 0.
        if (m_streamingContext.getCaptureDeviceCount() > 1) {
            m_capture_switch.setEnabled(true);
        } else if (m_streamingContext.getCaptureDeviceCount() == 1) {
            m_capture_switch.setEnabled(false);
            if (m_streamingContext.isCaptureDeviceBackFacing(0))
                m_currentDeviceIndex = 0;
        }
        // The callback is registered before the early return, so it is set even when no camera
        // exists.
        m_streamingContext.setCaptureDeviceCallback(this);
        // With no camera the preview window is never connected and no preview starts.
        if (m_streamingContext.getCaptureDeviceCount() == 0) {
            return;
        }

        // Preview frames need the live window connected first; on failure the preview is left
        // unstarted and only a log is written.
        if (!m_streamingContext.connectCapturePreviewWithLiveWindow(m_liveWindow)) {
            SLog.e("连接预览窗口失败");
            return;
        }

        // False skips the restart when the engine already reports preview.
        startCapturePreview(false);

    }


    private void initEngineContext() {

        m_streamingContext = NvsStreamingContext.init(this, "assets:/LICENSE_PLACEHOLDER.lic");
    }


    //获取当前状态
    private int getCurrentEngineState() {
        // Rebuilds the engine when it is null, as after releaseVideo. Callers treat 2 as recording
        // and 1 as preview.
        if (m_streamingContext == null)
            initEngineContext();
        return m_streamingContext.getStreamingEngineState();
    }

    //将界面中的部分view根据传入的值正常可见不可见
    private void setCaptureLayoutVisibility(int visibility) {
        // Only the record button follows this; complete and delete are shown separately by their
        // callers.
        m_capture_record.setVisibility(visibility);
    }

    //删除方法
    private void captureDel() {
        // Removes the newest segment: deletes its file, then drops the bar view at the last index.
        // That index is read before recordVideoList shrinks, so it still points at the matching
        // view. Afterwards each parallel list is popped.
        if (recordVideoList.size() != 0) {
            removeFile(recordVideoList.get(recordVideoList.size() - 1));
            m_thumbnail_view.removeViewAt(recordVideoList.size() - 1);

            recordVideoList.remove(recordVideoList.size() - 1);
            Tran_speed.remove(Tran_speed.size() - 1);
            beauty.remove(beauty.size() - 1);
            strengthValue.remove(strengthValue.size() - 1);
            whiteningValue.remove(whiteningValue.size() - 1);
            filterName.remove(filterName.size() - 1);

            if(musicValue.size()!=0){
                // Rewinds the music by the last segment's play time so the next segment picks up
                // where the deleted one began. Example: musicValue [4000, 2500] passes 2500 and
                // leaves [4000].
                ugcMediaPlayerHelper.seedBackward(musicValue.get(musicValue.size() - 1));
                musicValue.remove(musicValue.size() - 1);
            }
        }
        // While segments remain the music choice stays locked. With none left the screen returns
        // to its first state: countdown usable again, music enabled, start icon shown.
        if (recordVideoList.size() != 0) {
            m_music.setEnabled(false);
            m_music.setAlpha(0.3f);
        } else {
            m_capture_complete.setVisibility(View.INVISIBLE);
            m_capture_delete.setVisibility(View.INVISIBLE);
            mVideo_countDown.setAlpha(1.0f);
            mVideo_countDown.setClickable(true);
            mIsOpenCountDown = true;
            m_music.setEnabled(true);
            m_music.setAlpha(1.0f);
            m_capture_record.setImageResource(R.drawable.video_start);
        }

    }


    //控制
    private void setControlListener() {

        m_flash_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里是打开闪光灯
                if (m_streamingContext.isFlashOn()) {
                    m_streamingContext.toggleFlash(false);
                    m_flash_switch.setImageResource(R.drawable.flash_close);
                } else {
                    m_streamingContext.toggleFlash(true);
                    m_flash_switch.setImageResource(R.drawable.flash_open);
                }
            }
        });

        m_capture_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to device 0 only if it is back-facing and the front camera is active;
                // otherwise it goes to device 1, treated as front, with the flash icon reset and
                // the button disabled. Example: on the back camera the else branch runs and
                // selects index 1.
                if (m_streamingContext.isCaptureDeviceBackFacing(0) && !m_captureDeviceBackFacing) {

                    m_currentDeviceIndex = 0;

                    m_captureDeviceBackFacing = true;
                    m_flash_switch.setEnabled(true);
                    m_flash_switch.setAlpha(1.0f);
                } else {
                    //这里是向前
                    m_currentDeviceIndex = 1;
                    m_captureDeviceBackFacing = false;
                    m_flash_switch.setImageResource(R.drawable.flash_close);
                    m_flash_switch.setEnabled(false);
                    m_flash_switch.setAlpha(0.5f);
                }
                // True forces a restart even though the engine is already previewing, so the new
                // device takes effect.
                startCapturePreview(true);
            }
        });

        m_capture_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bar is full, checkTimeIsUp has already stopped any recording and opened
                // the preview, so the click does nothing more.
                if(checkTimeIsUp()) {
                    return;
                }
                if (getCurrentEngineState() == 2) {
                    m_streamingContext.stopRecording();
                    quitCaptureMode();
                } else {
                    // The saved countdown applies only while mIsOpenCountDown holds, which means
                    // before the first segment is recorded.
                    int countDown =SharedPreferencesUtils.getSharedPreferences(LocalVideoActivity.this, "video_countDown",0);
                    if (2 == countDown && mIsOpenCountDown) {
                        countDownMs(2);
                    } else if (4 == countDown && mIsOpenCountDown)
                        countDownMs(4);
                    else{
                        // enterCaptureMode must come first: it sets the start time and adds the
                        // bar view that cancelCaptureMode removes if startRecordVideo fails.
                        enterCaptureMode();
                        startRecordVideo();
                    }
                }

            }
        });
        m_capture_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoAlert.OnClick dialog_del = new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        captureDel();
                    }
                };
                // The newest segment is removed only after the user confirms.
                showDelDialog(dialog_del, "删除最新录制的一段?");
            }
        });
        m_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter panel is hidden before toggling, so only beauty state changes here.
                mAdjustOptionsCtl.setFilterLayoutVisibility(View.GONE);
                if (!isBeautyOn)
                    beautyOn();
                else
                    beautyOff();
            }
        });
        m_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIsOpenFollow) {
                    hideFloatWindow();
                }
                mMusicDialogManager.showMusicSheet(LocalVideoActivity.this, new UgcMusicCallback() {
                    @Override
                    public void onDismiss() {
                        if(mIsOpenFollow) {
                            showFloatWindow();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling clears every music field and puts the placeholder back; on
                        // API 16+ the loaded cover image is also cleared.
                        mMusicPath = null;
                        mSelectedId = "";
                        mMusicImg = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mMusic_image.setImageDrawable(null);
                            mMusic_image.setBackground(getResources().getDrawable(R.drawable.video_music_able));
                        } else {
                            mMusic_image.setImageDrawable(getResources().getDrawable(R.drawable.video_music_able));
                        }
                        if(mIsOpenFollow) {
                            showFloatWindow();
                        }
                    }

                    @Override
                    public void onSelected(String path, String img, String id) {
                        mMusicImg = img;
                        mMusicPath = path;
                        mSelectedId = id;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The placeholder background is removed so the loaded cover is what
                            // shows.
                            mMusic_image.setBackground(null);
                        }
                        DisplayUtil.displayHead(img, mMusic_image);//选择音乐加载图片
                        if(mIsOpenFollow){
                            showFloatWindow();
                        }
                    }
                }, mSelectedId);
            }
        });
        m_capture_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blocks completion until the minimum recorded width is reached.
                if(checkTimeIsDown()) {
                    return;
                }
                //这里判断完成，保存视频信息，进入预览/编辑界面
                m_streamingContext.removeAllCaptureVideoFx();
                // The topic passed to this screen is forwarded unchanged to the preview screen.
                ComuTopicBean comuTopic = (ComuTopicBean) getIntent().getSerializableExtra("comuTopic");
                PreVideoActivity.actionStart(LocalVideoActivity.this, recordVideoList, mMusicPath, mSelectedId, mMusicImg, comuTopic);
                // Stores the count for onActivityResult, which may delete that many segments.
                mVideoNum = recordVideoList.size();
            }
        });

        mVideo_page_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoAlert.OnClick dialog_close = new AutoAlert.OnClick() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                };
                // A visible delete button stands for unsaved segments, so leaving then needs
                // confirmation; otherwise the screen closes at once.
                if(m_capture_delete.getVisibility() == View.VISIBLE) {
                    showDelDialog(dialog_close, "尚未完成拍摄，确认退出?");
                } else {
                    finish();
                }
            }
        });

        // Only the final callback acts: it hides the countdown, shows the record button that
        // countDownMs hid, and starts a segment.
        mCountDownView.setOnTimeDownListener(new TimeDownView.DownTimeWatcher() {
            @Override
            public void onTime(int times) {

            }

            @Override
            public void onLastTime(int times) {

            }

            @Override
            public void onLastTimeFinish(int times) {
                mCountDownView.closeDefaultAnimate();
                mCountDownView.setVisibility(View.INVISIBLE);
                m_capture_record.setVisibility(View.VISIBLE);
                enterCaptureMode();
                startRecordVideo();
            }
        });

        mVideo_countDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The countdown picker cannot be opened once the bar is full.
                if(checkTimeIsUp()) {
                    return;
                }

                // Tapping toggles the picker; its option listeners are attached again each time it
                // opens.
                if (mCountDown_Group.getVisibility() == View.VISIBLE) {
                    mCountDown_Group.setVisibility(View.GONE);
                } else {
                    mCountDown_Group.setVisibility(View.VISIBLE);
                    mCountDown_Now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCountDown_Group.setVisibility(View.GONE);
                            mVideo_countDown.setImageResource(R.drawable.countdown_now);
                            m_capture_record.setVisibility(View.VISIBLE);
                            // Saves 0, 2 or 4, the codes read back when the record button is
                            // clicked and when the UI is built.
                            SharedPreferencesUtils.saveSharedPreferences(LocalVideoActivity.this, "video_countDown", 0);
                        }
                    });
                    mCountDown_3ms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mVideo_countDown.setImageResource(R.drawable.countdown_3ms);
                            mCountDown_Group.setVisibility(View.GONE);
                            SharedPreferencesUtils.saveSharedPreferences(LocalVideoActivity.this, "video_countDown", 2);
                        }
                    });
                    mCountDown_5ms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mVideo_countDown.setImageResource(R.drawable.countdown_5ms);
                            mCountDown_Group.setVisibility(View.GONE);
                            SharedPreferencesUtils.saveSharedPreferences(LocalVideoActivity.this, "video_countDown", 4);
                        }
                    });
                }
            }
        });
    }

    // Hides every control so only the countdown shows, then starts it with the given value;
    // recording begins in onLastTimeFinish.
    private void countDownMs(int countdown) {
        mCountDown_Group.setVisibility(View.GONE);
        m_capture_record.setVisibility(View.INVISIBLE);
        m_flash_switch.setVisibility(View.INVISIBLE);
        m_capture_switch.setVisibility(View.INVISIBLE);
        m_beauty.setVisibility(View.INVISIBLE);
        m_music.setVisibility(View.INVISIBLE);
        mVideo_countDown.setVisibility(View.INVISIBLE);
        mVideo_page_close.setVisibility(View.INVISIBLE);
        m_capture_complete.setVisibility(View.INVISIBLE);
        m_capture_delete.setVisibility(View.INVISIBLE);
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.downSecond(countdown);
    }

    // Closes the filter panel and shows complete and delete only when at least one segment view
    // exists.
    private void filterOff() {
        mAdjustOptionsCtl.setFilterLayoutVisibility(View.GONE);
        setCaptureLayoutVisibility(View.VISIBLE);
        if (m_thumbnail_view.getChildCount() > 0) {
            m_capture_complete.setVisibility(View.VISIBLE);
            m_capture_delete.setVisibility(View.VISIBLE);
        }
    }

    //打开滤镜
    private void beautyOn() {
        // The effect is inserted before the flag is set, so the slider callbacks find an effect at
        // index 0 once beauty counts as on.
        setBeauty();
        isBeautyOn=true;
        m_beauty_image.setImageResource(R.drawable.beauty_open);
    }

    //关闭滤镜
    private void beautyOff() {
        // The flag is cleared before removal; if removal fails the method returns early and leaves
        // the icon and panel unchanged.
        isBeautyOn=false;
        if(!removeBeauty()){
            SLog.d("remove beauty failed!");
            return;
        }
        m_beauty_image.setImageResource(R.drawable.beauty_close);
        mAdjustOptionsCtl.setBeautyLayoutVisibility(View.GONE);
        if (m_thumbnail_view.getChildCount() > 0) {
            m_capture_complete.setVisibility(View.VISIBLE);
            m_capture_delete.setVisibility(View.VISIBLE);
        }
        setCaptureLayoutVisibility(View.VISIBLE);
    }

    //进入录制状态
    private void enterCaptureMode() {

        // Start time for the handler's elapsed-time math.
        mStartRecordTime = System.currentTimeMillis();

        // Music cannot be changed while a segment records.
        m_music.setEnabled(false);
        m_music.setAlpha(0.5f);
        mAdjustOptionsCtl.setFilterLayoutVisibility(View.GONE);

        m_capture_record.setImageResource(R.drawable.video_end);
        m_flash_switch.setVisibility(View.GONE);
        m_capture_switch.setVisibility(View.INVISIBLE);
        m_beauty.setVisibility(View.INVISIBLE);
        m_music.setVisibility(View.INVISIBLE);
        mVideo_page_close.setVisibility(View.INVISIBLE);
        mVideo_countDown.setVisibility(View.INVISIBLE);
        m_capture_complete.setVisibility(View.INVISIBLE);
        m_capture_delete.setVisibility(View.INVISIBLE);
        m_capture_switch.setEnabled(false);
        mCountDown_Group.setVisibility(View.GONE);
        // A zero-width orange view is appended for this segment; the handler widens it as time
        // passes.
        mCurrentThumbview = new View(this);
        mCurrentThumbview.setBackgroundColor(Color.parseColor("#ff8f00"));
        LinearLayout.LayoutParams paramsSequence = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        m_thumbnail_view.addView(mCurrentThumbview, paramsSequence);

        // A position above 0 means earlier segments played music, so playback resumes; otherwise
        // chosen music is loaded from the start, and with none nothing plays.
        if (ugcMediaPlayerHelper.getCurrentPosition() > 0){
            ugcMediaPlayerHelper.resumeCurrent();
        } else if(mMusicPath != null) {
            ugcMediaPlayerHelper.loadToPlay(mMusicPath,false);
        }
        //启动定时器给handler发送消息来刷新UI
        mCaptureTimer = new Timer();
        TimerTask action = new TimerTask() {
            public void run() {
                mCaptureHandler.sendEmptyMessage(MESSAGE_REFRESHTHUMB);
            }
        };
        // Fires at once and then every 100 ms on the timer's own thread; the handler moves the UI
        // work onto the main thread.
        mCaptureTimer.schedule(action, 0, 100);
    }

    //开始录制
    private void startRecordVideo()
    {
        // Segments go into a tempVideo folder under external storage; if it cannot be created the
        // capture is undone.
        File captureDir = new File(Environment.getExternalStorageDirectory(), "shanpao" + File.separator + "tempVideo");
        if(!captureDir.exists()) {
            if (!captureDir.mkdirs()) {
                SLog.i("Failed to make DouYin directory");
                cancelCaptureMode();
                return;
            }
        }
        // Remembered so onDestroy can delete the folder and every segment in it.
        mSaveVideoDir = captureDir;

        // Names have one-second resolution plus the segment index, so two segments started within
        // the same second get distinct paths. An existing file of the same name is deleted first.
        final String filename = getCharacterAndNumber() + "_" + recordVideoList.size() + ".mp4";
        File file = new File(captureDir, filename);
        if (file.exists())
            file.delete();

        m_streamingContext.getCompileVideoBitrateMultiplier();
        // Recording settings are applied before startRecording so they hold for this segment.
        m_streamingContext.setRecordVideoBitrateMultiplier(1.5f);
        Hashtable<String, Object> config = new Hashtable<>();
        config.put("gopsize", 5);
        // On failure the capture is undone and nothing is appended, which keeps the parallel lists
        // aligned with the bar.
        if (!m_streamingContext.startRecording(file.getAbsolutePath(), 0, config)) {
            cancelCaptureMode();
            return;
        }

        // Paths and settings are appended only after recording has started, so every list gains
        // one entry per segment.
        recordVideoList.add(file.getAbsolutePath());

        Tran_speed.add(speed);
        beauty.add(isBeautyOn);
        // With beauty off, zeros are stored so strength and whitening keep one entry per segment.
        if (isBeautyOn){
            strengthValue.add(m_strengthValue);
            whiteningValue.add(m_whiteningValue);
        }else {
            strengthValue.add(0.0);
            whiteningValue.add(0.0);
        }
        filterName.add(m_currentFxName);
    }

    // Undoes enterCaptureMode when no segment could be started.
    private void cancelCaptureMode() {
        // quitCaptureMode also appends a music entry when music is chosen. That entry is popped
        // and the player rewound, so music time stays matched to real segments.
        m_thumbnail_view.removeView(mCurrentThumbview);
        quitCaptureMode();
        if (mMusicPath != null && musicValue.size() != 0) {
            ugcMediaPlayerHelper.seedBackward(musicValue.remove(musicValue.size() - 1));
        }
        // With no segments, captureDel runs only its reset branch, hiding the complete and delete
        // buttons that quitCaptureMode showed.
        if (recordVideoList.size() == 0) {
            captureDel();
        }
    }

    //检查录制时间
    private boolean checkTimeIsUp()
    {
        //检查时间是否超过最大值
        int width = 0;
        // Sums the laid-out widths of all segment views. Because each width is time divided by
        // MAX_CAPTURE_TIME times bar width, a sum at the bar width means the limit is reached.
        // Example: 600 + 400 px on a 1000 px bar counts as full.
        for (int i=0; i < m_thumbnail_view.getChildCount(); i++)
        {
            View view = m_thumbnail_view.getChildAt(i);
            int viewWidth = view.getWidth();
            width += viewWidth;
        }

        int totalWidth = m_thumbnail_view.getWidth();//获取UI中的宽度
        if (width >= totalWidth){//总宽度大于UI宽度就结束
            // While recording it stops, restores controls and moves straight to completion. It
            // returns true either way so the caller aborts its own action.
            if (getCurrentEngineState() == 2) {
                m_streamingContext.stopRecording();
                quitCaptureMode();
                m_capture_complete.performClick();
                return true;
            }else {
                return true;
            }
        }
        return false;
    }
//检查时间是否够
    private boolean checkTimeIsDown() {
        // getWidth reports the last layout pass, so the newest resize may lag one frame behind.
        int width = 0;
        for (int i=0; i < m_thumbnail_view.getChildCount(); i++) {
            View view = m_thumbnail_view.getChildAt(i);
            int viewWidth = view.getWidth();
            width += viewWidth;
        }
        int totalWidth = m_thumbnail_view.getWidth();
        // Multiplies before dividing in integer math. Example: a 1080 px bar needs 1080 * 3000 /
        // 30000 = 108 px filled; less shows the toast and returns true to block.
        if (width < totalWidth * MIN_CAPTURE_TIME/MAX_CAPTURE_TIME) {
            Toast.makeText(this, "视频至少录制3秒", Toast.LENGTH_SHORT).show();
            return true;
        }else {
            return false;
        }
    }

    //退出录制
    private void quitCaptureMode() {
        // The flash button comes back on either camera, but only the back camera leaves it
        // enabled.
        if (mCaptureTimer != null)
            mCaptureTimer.cancel();
        if (m_captureDeviceBackFacing) {
            m_flash_switch.setVisibility(View.VISIBLE);
            m_flash_switch.setEnabled(true);
            m_flash_switch.setAlpha(1.0f);
        } else {
            m_flash_switch.setVisibility(View.VISIBLE);
            m_flash_switch.setEnabled(false);
            m_flash_switch.setAlpha(0.5f);
        }

        // Complete and delete are shown because a segment has just ended.
        m_capture_record.setImageResource(R.drawable.video_start);
        m_capture_switch.setVisibility(View.VISIBLE);
        m_beauty.setVisibility(View.VISIBLE);
        m_music.setVisibility(View.VISIBLE);
        mVideo_countDown.setVisibility(View.VISIBLE);
        mVideo_page_close.setVisibility(View.VISIBLE);
        m_capture_complete.setVisibility(View.VISIBLE);
        m_capture_delete.setVisibility(View.VISIBLE);

        // After a segment the countdown is greyed out and disabled.
        mVideo_countDown.setAlpha(0.5f);
        mVideo_countDown.setClickable(false);
        mIsOpenCountDown = false;
        // The camera switch is re-enabled only when more than one device exists.
        if (m_streamingContext.getCaptureDeviceCount() > 1) {
            m_capture_switch.setEnabled(true);
        }
        ugcMediaPlayerHelper.pauseCurrent();
        if (mMusicPath == null)
            return;
        // musicValue keeps each segment's own play time: current position minus the sum of earlier
        // entries. Example: entries [4000] and position 6500 append 2500.
        int currentMusicTime = 0;
        if (musicValue.size() > 0 ){
            for(Integer MusicTime :musicValue) {
                currentMusicTime += MusicTime;
            }
            musicValue.add(ugcMediaPlayerHelper.getCurrentPosition()-currentMusicTime);
        }else
            musicValue.add(ugcMediaPlayerHelper.getCurrentPosition());
    }

    //删除文件
    private void removeFile(String filename) {
        // Deletes only when the path exists; a missing file is ignored.
        File file = new File(filename);
        if(file.exists()) {
            file.delete();
        }
    }


    //加载滤镜
    private void setBeauty() {

        // Inserts a fresh beauty effect at position 0 with both values reset to 0.5 and keeps its
        // handle in fx. The slider callbacks assume the effect sits at index 0.
        m_strengthValue = 0.5;
        m_whiteningValue = 0.5;
        fx = m_streamingContext.insertBeautyCaptureVideoFx(0);
        fx.setFloatVal("Strength", m_strengthValue);
        fx.setFloatVal("Whitening", m_whiteningValue);
    }

    //删除滤镜
    private boolean removeBeauty() {
        // Removes the effect by the index the stored handle reports; the result tells beautyOff
        // whether to update the UI.
        return m_streamingContext.removeCaptureVideoFx(fx.getIndex());
    }

    //将当前时间转成yyyyMMddHHmmss格式
    private String getCharacterAndNumber() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }


    //启动预览
    private boolean startCapturePreview(boolean useNewCaptureResolution) {
        // Without camera and audio permission this returns true without starting any preview.
        if(!PermissionUtils.checkPermissions(LocalVideoActivity.this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
            return true;
        }

        // 1 为预览状态，未切换设备且已在预览时无需重新启动
        if (!useNewCaptureResolution && getCurrentEngineState() == 1)
            return true;

        // On failure the record button is disabled so nothing records without a preview; success
        // enables it again.
        if (!m_streamingContext.startCapturePreview(m_currentDeviceIndex, 1, 4, null)) {
            SLog.e("Failed to start capture preview!");
            m_capture_record.setEnabled(false);
            return false;
        }
        m_capture_record.setEnabled(true);
        return true;
    }

    // The no-argument Handler binds to the looper of the thread that builds the activity, the main
    // thread, so resizing views here is allowed.
    private Handler mCaptureHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case MESSAGE_REFRESHTHUMB:{
                    // Ticks are ignored unless a segment view exists and the engine reports
                    // recording, so late ticks after a stop do nothing.
                    if (mCurrentThumbview != null && getCurrentEngineState() == 2){
                        long recordDuration = mStartRecordTime;
                        long currentRecordTime = (long)((System.currentTimeMillis() - recordDuration)/speed);
                        int totalWidth = m_thumbnail_view.getWidth();
                        // The long elapsed value keeps the product from overflowing int. Example:
                        // 1000 px and 4500 ms give 1000 * 4500 / 30000 = 150 px.
                        mCaptureTimeCount = (int) (totalWidth * currentRecordTime / MAX_CAPTURE_TIME);
                        LinearLayout.LayoutParams paramsSequence = new LinearLayout.LayoutParams(
                                mCaptureTimeCount, LinearLayout.LayoutParams.MATCH_PARENT);
                        mCurrentThumbview.setLayoutParams(paramsSequence);
                        mCurrentThumbview.setBackgroundColor(Color.parseColor("#ff8f00"));
                        // A full bar makes checkTimeIsUp stop recording and open the preview; the
                        // extra quit runs only if the engine still reports recording.
                        if(checkTimeIsUp()){
                            if (getCurrentEngineState() == 2) {
                                quitCaptureMode();
                            }
                        }
                    }
                    break;
                }

            }
        }
    };

    // Frees the engine before closing it, releases the music dialog and player, then deletes the
    // temporary segment folder.
    protected void onDestroy() {
        releaseVideo();
        NvsStreamingContext.close();
        mMusicDialogManager.releaseHere();
        ugcMediaPlayerHelper.releaseMediaPlayer();
        if (mSaveVideoDir != null){
            deleteFile(mSaveVideoDir);
        }
        super.onDestroy();
    }
    // Back goes through the close button, so unsaved segments still trigger the exit prompt.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mVideo_page_close.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void releaseVideo() {

        // Stops the engine, drops pending ticks and the timer, then clears references; a later
        // getCurrentEngineState would initialise a new engine.
        m_streamingContext.clearCachedResources(false);
        m_streamingContext.stop();

        mCaptureHandler.removeMessages(MESSAGE_REFRESHTHUMB);
        if (mCaptureTimer != null)
            mCaptureTimer.cancel();
        m_streamingContext = null;
        mAdjustOptionsCtl.setOnAdjustOptionsCtlListener(null);
        mAdjustOptionsCtl = null;
    }

    @Override
    protected void onPause() {
        // Music is started in enterCaptureMode and paused in quitCaptureMode. Engine state 2 or
        // playing music therefore shows that a segment is being captured, and that capture is
        // wound down before the engine stops.
        if (getCurrentEngineState() == 2 || ugcMediaPlayerHelper.isPlaying()) {
            quitCaptureMode();
        }
        // Stopping the engine ends the preview; onResume starts it again.
        m_streamingContext.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the preview if needed and restores the record controls, showing complete and
        // delete only when segments exist.
        startCapturePreview(false);
        mAdjustOptionsCtl.setBeautyLayoutVisibility(View.GONE);
        if (m_thumbnail_view.getChildCount() > 0) {
            m_capture_complete.setVisibility(View.VISIBLE);
            m_capture_delete.setVisibility(View.VISIBLE);
        }
        setCaptureLayoutVisibility(View.VISIBLE);
        super.onResume();
        // Follow mode is read on every resume. The float window is sized from the intent,
        // defaulting to 640 x 960, and its video address is set 200 ms after openFloatWindowDelay
        // is called.
        mIsOpenFollow = getIntent().getBooleanExtra("openfollow", false);
        if(mIsOpenFollow){
            floatWindowType = 12;
            LastWindowInfo.getInstance().clear();
            LastWindowInfo.getInstance().setWidth(getIntent().getIntExtra("videoWidth", 640));
            LastWindowInfo.getInstance().setHeight(getIntent().getIntExtra("videoHeight", 960));
            openFloatWindowDelay();
            SPExecutor.get().runOnUiThreadDelayed(() -> {
                setUri(getIntent().getStringExtra("videoUrl"), 0);
            }, 200);
        }
    }

    //调节白度
    @Override
    public void setWhiteningFloatVal(double val) {
        // The value is always stored but applied only while beauty is on; it reads the effect at
        // index 0 rather than the stored handle.
        m_whiteningValue = val;
        if(isBeautyOn){
            NvsCaptureVideoFx fx = m_streamingContext.getCaptureVideoFxByIndex(0);
            fx.setFloatVal("Whitening", m_whiteningValue);
            SLog.d("setWhiteningFloatVal: " +m_whiteningValue);
        }
    }

    //调节级别
    @Override
    public void setStrengthFloatVal(double val) {
        // Same as whitening: stored always, applied to the index-0 effect only while beauty is on.
        m_strengthValue = val;
        if(isBeautyOn){
            NvsCaptureVideoFx fx = m_streamingContext.getCaptureVideoFxByIndex(0);
            fx.setFloatVal("Strength", m_strengthValue);
            SLog.d("setStrengthFloatVal: " +m_strengthValue);
        }
    }

    @Override
    public void onInTimeChanged(long inTime) {

    }

    @Override
    public void onOutTimeChanged(long outTime) {

    }

    @Override
    public void onFilterSelected(int filterIndex) {

    }

    @Override
    public void onCancel(int mode) {
        // Cancelling beauty removes the effect and cancelling filter closes its panel; other modes
        // are ignored.
        switch (mode) {
            case BEAUTY_MODE:
                beautyOff();
                break;
            case FILTER_MODE:
                filterOff();
                break;
        }
    }

    @Override
    public void onComplete(int mode) {
        // Completing beauty keeps the effect and only hides the panel; completing music cutting
        // releases the player.
        switch (mode) {
            case BEAUTY_MODE:
                mAdjustOptionsCtl.setBeautyLayoutVisibility(View.GONE);
                if (m_thumbnail_view.getChildCount() > 0) {
                    m_capture_complete.setVisibility(View.VISIBLE);
                    m_capture_delete.setVisibility(View.VISIBLE);
                }
                setCaptureLayoutVisibility(View.VISIBLE);
                break;
            case FILTER_MODE:
                filterOff();
                break;
            case CUT_MUSIC_MODE:
                ugcMediaPlayerHelper.releaseMediaPlayer();
                break;
        }
    }

    // Engine device and recording callbacks are accepted with no action; errors and recording
    // completion are not handled here.
    @Override
    public void onCaptureDeviceCapsReady(int deviceIndex) {
    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int deviceIndex) {
    }

    @Override
    public void onCaptureDevicePreviewStarted(int deviceIndex) {
    }

    @Override
    public void onCaptureDeviceError(int deviceIndex, int errorCode) {
    }

    @Override
    public void onCaptureDeviceStopped(int deviceIndex) {
    }

    @Override
    public void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean state) {
    }

    @Override
    public void onCaptureRecordingFinished(int i) {

    }

    @Override
    public void onCaptureRecordingError(int i) {

    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2002 is matched here. A "clearVideo" result deletes the segments sent to
        // the preview: with mVideoNum 3, captureDel runs three times. Any other OK result is
        // passed upward and this screen closes.
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            if(data.getBooleanExtra("clearVideo", false)) {
                int i;
                for (i = 0; i < mVideoNum; i++) {
                    captureDel();
                }
            } else {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        // Completion removed all capture effects, so the beauty effect is inserted again on return
        // when it was on.
        if (requestCode == 2002 && isBeautyOn){
            setBeauty();
        }
    }

    // Deletes a directory tree depth first, removing children before the directory itself; this
    // overload takes a File, unlike the Context method that takes a name.
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for(int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
            file.delete();
        } else if (file.exists()) {
            file.getAbsoluteFile().delete();
        }
    }

    // Builds a confirm dialog with fixed title and button text; the caller's callbacks decide what
    // confirm does.
    private AutoAlert showDelDialog(AutoAlert.OnClick event, String content) {
        return AutoAlert.getAlert(this,event).setTitle("提示").setContentText(content).setCancelText("取消").setConfirmText("确定").show();
    }

}
