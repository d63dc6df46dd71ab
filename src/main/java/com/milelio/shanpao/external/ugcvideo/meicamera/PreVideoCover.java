/*
 * Lets the user pick a cover frame from the shared main timeline. The activity gets the streaming
 * context and TimelineRepository, connects the repository's timeline to the live preview window
 * and lays out thumbnails of each clip. It maps the seek view's 0 to 100 value to a timeline
 * position. "Done" grabs a frame at the last picked position into the repository. Back, from the
 * title button or the key, stores null instead. Both paths stop playback, report RESULT_OK and
 * finish. initTimeline has to run before the thumbnail and progress setup, since those read the
 * timeline and track it sets.
 */
package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;

public class PreVideoCover extends SkinCommonActivity {
    //###################常量&工具变量#########################
    public static final int TIMEMODE_NONE = 0;
    public static final int TIMEMODE_REPEAT = 1;
    public static final int TIMEMODE_SLOW = 2;
    public static final int TIMEMODE_REVERSE = 3;
    public static final int SOUL_COLOR = Color.parseColor("#00abfc");        //魂魄
    public static final int IMAGE_COLOR = Color.parseColor("#00fce0");        //幻影
    public static final int SHAKE_COLOR = Color.parseColor("#fcb600");        //抖动
    public static final int WAVE_COLOR = Color.parseColor("#f8fc00");        //波动
    public static final int BLACK_MAGIC_COLOR = Color.parseColor("#5c00fc"); //暗黑
    public static final int HALLUCINATION_COLOR = Color.parseColor("#ff4d97");//致幻
    //###################界面控件#########################
    private NvsLiveWindow m_liveWindow;

    private ProgressBar m_waitProgressBar;
    private NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView;
    private FxSeekView m_ProcessSeekView;
    /**
     * Current position as a percentage of the timeline duration, 0 to 100, pushed to the seek view
     * by seekTimeline.
     */
    private float m_progress;

    //#################关键成员变量#####################
    private NvsTimeline m_timeline;
    private NvsVideoTrack m_videoTrack;
    private ArrayList<TimeFilterInfo> m_tlFilterInfos = new ArrayList<>();
    /**
     * Position last picked on the slider, in the same units as the timeline duration. It is the
     * frame grabbed on "Done", and it stays 0 if the slider is never moved, because seekTimeline
     * alone does not change it.
     */
    private long mCurrentTimeline = 0;

    /**
     * Static reference set by launch and cleared in onDestroy.
     */
    private static Activity mActivity;
    private TimelineRepository timelineRepository;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    private NvsStreamingContext m_streamingContext;

    @Override
    protected void initView() {
        m_liveWindow = findViewById(R.id.liveWindow);
        m_waitProgressBar = findViewById(R.id. waitProgressBar);
        m_multiThumbnailSequenceView = findViewById(R.id.sequenceView);
        m_ProcessSeekView =  findViewById(R.id.fxSeekView);
        m_multiThumbnailSequenceView.setStartPadding(0);
        m_multiThumbnailSequenceView.setEndPadding(0);
    }

    /**
     * Starts this screen for a result with request code 2004, so the caller's onActivityResult
     * must match that code. The chosen cover is not put in the result intent; it goes to
     * TimelineRepository.
     */
    public static  void launch(Activity activity) {
        mActivity = activity;
        Intent intent = new Intent(activity,PreVideoCover.class);
        activity.startActivityForResult(intent,2004);
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        // The timeline read in initTimeline and the cover bitmap written on exit both pass through
        // this repository.
        m_streamingContext = NvsStreamingContext.getInstance();
        timelineRepository = SPRepository.get(TimelineRepository.class);
        timelineRepository.register();
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        getBaseTitle().getLeftContainer().setForegroundGravity(Gravity.CENTER_HORIZONTAL);
        return new SPBaseActivity.TitleParams(new BaseTitle.BaseAction() {
            @Override
            public void doAction(View v) {
                // Clearing the bitmap tells readers of the repository that no cover was chosen,
                // even though the result code is still RESULT_OK.
                m_streamingContext.stop();
                timelineRepository.setBitmap(null);
                setResult(RESULT_OK);
                PreVideoCover.this.finish();
            }

            @Override
            public int getDrawable() {
                return R.drawable.res_title_back;
            }
        }, "选择封面", new BaseTitle.BaseAction() {
            @Override
            public void doAction(View v) {
                m_streamingContext.stop();
                // Keeps the grab position inside the timeline. With the slider at 100,
                // mCurrentTimeline equals the duration, e.g. 10,000,000, and is pulled back to
                // 9,999,998.
                if (mCurrentTimeline > (m_timeline.getDuration() - 1)){
                    mCurrentTimeline = m_timeline.getDuration() - 2;
                }
                Bitmap bitmap = m_streamingContext.grabImageFromTimeline(m_timeline, mCurrentTimeline, new NvsRational(1,1));
                timelineRepository.setBitmap(bitmap);
                setResult(RESULT_OK);
                PreVideoCover.this.finish();
            }

            @Override
            public View getView(Context context) {
                return getTextView("完成");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the down event of the back key, then still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                m_streamingContext.stop();
                timelineRepository.setBitmap(null);
                setResult(RESULT_OK);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected Object getContentView() {
        return R.layout.activity_preview_cover;
    }

    @Override
    protected void initData(){
        //初始化模板
        initTimeline();
        updateSequenceView();
        initProgress();

        m_ProcessSeekView.setFilterMode();
        // The seek view gets the filter list and duration only after it has been laid out. The
        // listener removes itself after the first layout on API 16 and later, so there it fires
        // once.
        ViewTreeObserver vto2 = m_ProcessSeekView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (m_timeline != null) {
                    m_ProcessSeekView.endAddingFilter(m_tlFilterInfos, m_timeline.getDuration());
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    m_ProcessSeekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        // Repeats the seek to 0 one second after setup. This moves the preview and slider back to
        // the start but leaves mCurrentTimeline unchanged, so a pick made within that second is
        // still the one grabbed.
        SPExecutor.get().runOnUiThreadDelayed(()->{
            seekTimeline(0);
        },1000);
    }

    /**
     * Returns early if the context, the repository timeline or the first video track is missing,
     * leaving m_timeline or m_videoTrack null. Later steps check these fields and skip their work.
     */
    private void initTimeline() {
        if (m_streamingContext == null) {
            SLog.e("streamingContext is null!");
            return;
        }

        //设置预览窗口显示长宽
        NvsSize size = new NvsSize(720, 1280);
        // Registered before the timeline check, so the preview is resized even when no timeline is
        // found. It fits a 720x1280 portrait frame inside the space the layout gave the window.
        ViewTreeObserver vto1 = m_liveWindow.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = m_liveWindow.getWidth();
                int height = m_liveWindow.getHeight();
                NvsSize size_window = new NvsSize(width, height);
                NvsSize result_size = getLiveWindowSize(size, size_window, false);
                ViewGroup.LayoutParams params = m_liveWindow.getLayoutParams();
                params.width = result_size.width;
                params.height = result_size.height;
                m_liveWindow.setLayoutParams(params);

                if (Build.VERSION.SDK_INT >= 16) {
                    m_liveWindow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        //获取主线
        m_timeline = timelineRepository.getM_mainTimeline();
        if (m_timeline == null) {
            SLog.e("timeline is null!");
            return;
        }
        //预览窗口连接timeline
        m_streamingContext.connectTimelineWithLiveWindow(m_timeline, m_liveWindow);

        //获取视频轨道
        m_videoTrack = m_timeline.getVideoTrackByIndex(0);
        if (m_videoTrack == null) {
            SLog.e("videoTrack is null!");
            return;
        }
        //设置预览填充模式
        m_liveWindow.setFillMode(1);
        m_liveWindow.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one thumbnail description per non-null clip from its file path and trim and in/out
     * points, so the strip lines up with the timeline. m_timeline is non-null here, because
     * m_videoTrack is set only after the timeline check.
     */
    private void updateSequenceView() {
        if (m_videoTrack == null) {
            return;
        }
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> infoDescArray = new ArrayList<>();
        for (int i = 0; i < m_videoTrack.getClipCount(); ++i) {
            NvsVideoClip clip = m_videoTrack.getClipByIndex(i);
            if (clip == null)
                continue;

            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc infoDesc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
            infoDesc.mediaFilePath = clip.getFilePath();
            infoDesc.trimIn = clip.getTrimIn();
            infoDesc.trimOut = clip.getTrimOut();
            infoDesc.inPoint = clip.getInPoint();
            infoDesc.outPoint = clip.getOutPoint();
            // 是否是静帧图片
            infoDesc.stillImageHint = false;
            infoDescArray.add(infoDesc);
        }

        /* 计算pixelPerMicrosecond
         */
        int thumbnailAreaWidth = DisplayUtils.getScreenWidth() - dip2px(this, 20);
        double pixelPerMicrosecond = (double) thumbnailAreaWidth / m_timeline.getDuration();
        m_multiThumbnailSequenceView.setPixelPerMicrosecond(pixelPerMicrosecond);
        m_multiThumbnailSequenceView.setThumbnailSequenceDescArray(infoDescArray);
    }

    /**
     * The seek view's first value is a percentage. onFirstDataChange turns 25 on a 10,000,000
     * timeline into 2,500,000, stores it as the pick and seeks there. The second value is ignored.
     */
    private void initProgress(){
       m_progress = 0;
        m_ProcessSeekView.setFirstValue(m_progress);
        m_ProcessSeekView.setFxMode(0);
        seekTimeline(0);
        m_ProcessSeekView.setOndataChanged(new RangeProgressBar.OnDataChanged() {
            @Override
            public void onFirstDataChange(float secondValue) {
                mCurrentTimeline = (long) (m_timeline.getDuration() * secondValue / 100);
                seekTimeline(mCurrentTimeline);
            }

            @Override
            public void onSecondDataChange(float secondValue) {
            }
        });
    }

    /**
     * Moves the preview to the given position, then turns it back into a percentage for the seek
     * view: 2,500,000 of 10,000,000 gives 25.0. Does nothing without a timeline.
     */
    private void seekTimeline(long timeline){
        if(m_timeline == null ){
            return;
        }
        m_streamingContext.seekTimeline(m_timeline,timeline,
                1,6);
        long duration = m_timeline.getDuration();
        m_progress = (timeline * 100.0f / duration);
        m_ProcessSeekView.setFirstValue(m_progress);
    }

    /**
     * Builds the title's "Done" label: 16 sp, primary button color, vertically centered, with 12
     * dp of padding on each side.
     */
    private TextView getTextView(String text){
        TextView textView = new TextView(PreVideoCover.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        textView.setTextColor(getResources().getColor(R.color.btn_primary));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DimensionUtils.getPixelFromDp(12f),0,DimensionUtils.getPixelFromDp(12f),0);
        return textView;
    }

    /**
     * Scales videoSize to fit inside windowSize, keeping its aspect ratio and filling along the
     * tighter side. Example: 720x1280 in 1080x1600 gives ratioW 1.5 and ratioH 1.25, so height
     * becomes 1600 and width 720*1600/1280 = 900. With IsExactFit set and a portrait video, the
     * window size is returned as is; this class always passes false.
     */
    private NvsSize getLiveWindowSize(NvsSize videoSize, NvsSize windowSize, boolean IsExactFit)
    {
        if (videoSize.height > videoSize.width && IsExactFit)
        {
            return windowSize;
        }

        NvsSize res;
        res = new NvsSize(videoSize.width, videoSize.height);
        float ratioW = (float)windowSize.width / videoSize.width;
        float ratioH = (float)windowSize.height / videoSize.height;
        if (ratioW < ratioH)
        {
            res.height = res.height * windowSize.width / res.width;
            res.width = windowSize.width;
            if (res.height > windowSize.height)
            {
                res.height = windowSize.height;
            }
        }
        else
        {
            res.width = res.width * windowSize.height / res.height;
            res.height = windowSize.height;
            if (res.width > windowSize.width)
            {
                res.width = windowSize.width;
            }
        }
        return res;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 20 dp at density 1.33
     * is 26.6, plus 0.5 gives 27.1, so 27.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
