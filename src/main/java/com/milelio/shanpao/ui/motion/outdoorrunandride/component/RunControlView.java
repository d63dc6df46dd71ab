/*
 * Bottom control bar for a run screen. It inflates its layout into itself, keeps references to the
 * camera, map, start, pause and stop buttons and to the music and media panels, and sets their
 * visibility from outside state. Clicks are not handled here; setOtherListener and
 * setMusicPanelListener hand them to the caller. changeRunState switches the buttons by run state,
 * setRunType by run type, and updateMusicInfo by RadioStationManager's radio type and
 * MusicPlayManager's playback. onTouchEvent consumes touches so the views behind the bar do not
 * get them.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.music.manager.RadioStationManager;
import com.milelio.shanpao.ui.home.sport.music.wedgit.MusicBottomPanel;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.List;

public class RunControlView extends LinearLayout {

    View mBtnMyCamera;
    View mBtnMap;
    View mMotionControlLayout;
    View mBtnStart;
    View mBtnPause;
    View mBtnStop;

    private int mRunType;
    Context mContext;

    private MusicBottomPanel mMusicPanel;
    private TextView mTvListen;
    private View mMediaPanel;

    public RunControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RunControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunControlView(Context context) {
        this(context, null);
    }

    /**
     * Inflation must come before initView, which finds child views of the inflated layout.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.oof_run_view_continue_x, this);
        initView();
        bindListener();
    }

    private void initView() {
        mBtnMyCamera = findViewById(R.id.img_camera);
        mBtnMap = findViewById(R.id.img_map);
        mMotionControlLayout = findViewById(R.id.layout_motion_control);

        mBtnStart = findViewById(R.id.btn_start);
        mBtnPause = findViewById(R.id.btn_pause);
        mBtnStop = findViewById(R.id.btn_stop);

        mMusicPanel = findViewById(R.id.music_panel);
        mMusicPanel.setPanelInRun(true);
        mTvListen = findViewById(R.id.tv_listen);
        mMediaPanel =  findViewById(R.id.layout_multimedia);
    }

    private void bindListener(){

    }

    /**
     * One listener serves every button, so it must tell them apart by view id. iv_to_station is
     * looked up here rather than in initView.
     */
    public void setOtherListener(OnClickListener otherListener) {
        mBtnMyCamera.setOnClickListener(otherListener);
        mBtnMap.setOnClickListener(otherListener);
        mBtnStart.setOnClickListener(otherListener);
        mBtnPause.setOnClickListener(otherListener);
        mBtnStop.setOnClickListener(otherListener);

        mTvListen.setOnClickListener(otherListener);
        findViewById(R.id.iv_to_station).setOnClickListener(otherListener);
    }

    public void setMusicPanelListener(MusicBottomPanel.OnPanelOperateListener listener) {
        mMusicPanel.setOnPanelClickListener(listener);
    }

    /**
     * Type 3 hides the map with INVISIBLE, which keeps its space, and removes the camera with
     * GONE; any other value shows both.
     */
    public void setRunType(int runType) {
        mRunType = runType;

        if( mRunType == 3 ) {
            findViewById(R.id.img_map).setVisibility(View.INVISIBLE);
            mBtnMyCamera.setVisibility(View.GONE);
        } else {
            findViewById(R.id.img_map).setVisibility(View.VISIBLE);
            mBtnMyCamera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Types 0 and 3 show the media panel with a fixed label, and types 1 and 2 show the music
     * panel; any other type leaves the views as they are.
     */
    public void updateMusicInfo() {
        switch (RadioStationManager.getInstance().getCurrentRadioType()) {
            case 0:
                mMusicPanel.setVisibility(GONE);
                mMediaPanel.setVisibility(VISIBLE);
                mTvListen.setText(R.string.no_select_music);
                break;
            case 1:
            case 2:
                mMusicPanel.setVisibility(VISIBLE);
                mMediaPanel.setVisibility(GONE);

                // The panel's onResume or onPause is called to match whether MusicPlayManager is
                // playing.
                if( MusicPlayManager.getInstance().isPlaying() ) {
                    mMusicPanel.onResume();
                } else {
                    mMusicPanel.onPause();
                }

                int position = MusicPlayManager.getInstance().getCurrentPlayingPosition();
                List<MusicInfo> sheet = MusicPlayManager.getInstance().getCurrentMusicSheet();
                // The sheet is passed to the panel only when the position indexes it. Position 3
                // with a 3-item sheet returns early, after visibility and play state are already
                // set.
                if( sheet == null || sheet.isEmpty() || position < 0 || position >= sheet.size() ) {
                    return;
                }
                mMusicPanel.updateSheetInfo(sheet, position);
                break;
            case 3:
                mMusicPanel.setVisibility(GONE);
                mMediaPanel.setVisibility(VISIBLE);
                mTvListen.setText(R.string.migu_book_play);
                break;
        }
    }

    /**
     * States 1 and 2 show only pause. States 3 and 4 show start with the run_start background,
     * plus stop. Unknown states change nothing.
     */
    public void changeRunState(int state) {
        switch (state) {
            case 1:
            case 2:
                {
                    mBtnStart.setVisibility(INVISIBLE);
                    mBtnStart.setBackgroundResource(R.drawable.run_pause);

                    mBtnPause.setVisibility(View.VISIBLE);
                    mBtnStop.setVisibility(View.GONE);
                }
                break;
            case 3:
                {
                    mBtnStart.setVisibility(VISIBLE);
                    mBtnPause.setVisibility(INVISIBLE);
                    mBtnStart.setBackgroundResource(R.drawable.run_start);
                    mBtnStop.setVisibility(VISIBLE);
                }
                break;
            case 4:
                {
                    mBtnStart.setVisibility(VISIBLE);
                    mBtnPause.setVisibility(INVISIBLE);
                    mBtnStart.setBackgroundResource(R.drawable.run_start);
                    mBtnStop.setVisibility(VISIBLE);

                    // Only this case touches the enabled flags; the other cases leave them as they
                    // were.
                    mBtnStart.setEnabled(false);
                    mBtnStop.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Calling super keeps LinearLayout's own handling, and returning true claims the whole
     * gesture, so the later move and up events also come here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // 禁止向下传递事件，禁止点击背后的模块
        return true;
    }
}
