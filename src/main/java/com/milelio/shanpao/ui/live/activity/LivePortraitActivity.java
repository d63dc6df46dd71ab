/*
 * Hosts one live room in portrait: the room arrives as JSON in the launching intent, and its
 * present time is compared with the room's begin and end times to show stage 1 (countdown), 2
 * (live) or 3 (ended) through LivePortraitFragmentManager. A Timer fires every second, and each
 * firing posts a message to LiveHandler, delayed by one more second. LiveHandler counts time2begin
 * or time2end down on the main thread and moves to the next stage once the counter drops below
 * zero. onDestroy drops pending messages and cancels the timer.
 */
package com.milelio.shanpao.ui.live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.manager.LivePortraitFragmentManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播容器
 */
public class LivePortraitActivity extends SPBaseActivity {

    public final static String LIVE_ROOM_RESPONSE = "liveRoomResponse";
    //region　成员变量
    private LiveRoomResponse liveRoomResponse;
    //控制fragment的切换
    private LivePortraitFragmentManager mFragmentManager;
    /**
     * When the countdown turns into the live stage, this Timer is replaced by a new one. It is set
     * to null once cancelled, so it is null-checked before each use.
     */
    private Timer mTimer = new Timer();
    /**
     * Ticks left before the start, computed as begintime minus present; each message 1 lowers it
     * by one.
     */
    private long time2begin;
    private long time2end;
    private Handler handler = new LiveHandler(this);
    /**
     * Runs on the Timer thread, so it only posts message 1 and leaves the counting to the handler
     * on the main thread.
     */
    private TimerTask task2begin = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    private TimerTask task2end = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };
    //endregion

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (getIntent().hasExtra(LIVE_ROOM_RESPONSE) && getIntent().getExtras() != null) {
            liveRoomResponse = GsonUtils.toObject(getIntent().getExtras().getString(LIVE_ROOM_RESPONSE), LiveRoomResponse.class);
        }
        setContentView(R.layout.activity_live_portrait);
        initView();
    }

    /**
     * 初始化显示
     */
    private void initView() {
        Bundle bundle = new Bundle();
        // The room is serialised again so the fragments get the same data through their arguments
        // bundle.
        bundle.putString(LIVE_ROOM_RESPONSE, GsonUtils.toString(liveRoomResponse));
        mFragmentManager = new LivePortraitFragmentManager(getSupportFragmentManager(), bundle);
        // Example: present 100, begintime 103 and endtime 110 give time2begin 3 and stage 1. With
        // present 105, time2end is 5 and the stage is 2. At present 110 or later the stage is 3,
        // because the end time itself counts as ended.
        if (liveRoomResponse.present < liveRoomResponse.roominfo.begintime) {
            mTimer.schedule(task2begin, 0, 1000);//多长时间后，每隔多长时间执行任务
            time2begin = liveRoomResponse.roominfo.begintime - liveRoomResponse.present;
            //倒计时
            mFragmentManager.show(1);
        } else if (liveRoomResponse.present >= liveRoomResponse.roominfo.begintime && liveRoomResponse.present < liveRoomResponse.roominfo.endtime) {
            time2end = liveRoomResponse.roominfo.endtime -  liveRoomResponse.present;
            mTimer.schedule(task2end, 0, 1000);
            //直播中
            mFragmentManager.show(2);
        } else {
            //直播结束
            mFragmentManager.show(3);
        }
    }

    @Override
    protected void onStop() {
        mFragmentManager.releaseOtherFragment();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //释放所有fragment
        mFragmentManager.releaseAllFragment();
        // Without this, tick messages still queued would reach handleMessage after the fragments
        // are released.
        handler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private static class LiveHandler extends WeakHandler<LivePortraitActivity> {
        public LiveHandler(LivePortraitActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(LivePortraitActivity liveActivity, Message msg) {
            switch (msg.what) {
                case 1:
                    liveActivity.time2begin--;
                    if (liveActivity.time2begin < 0) {//播放中
                        liveActivity.time2end = liveActivity.liveRoomResponse.roominfo.endtime - liveActivity.liveRoomResponse.roominfo.begintime;
                        if (liveActivity.mTimer != null) {
                            liveActivity.mTimer.cancel();
                            liveActivity.mTimer = null;
                        }
                        liveActivity.mTimer = new Timer();
                        liveActivity.mTimer.schedule(liveActivity.task2end, 0, 1000);
                        liveActivity.mFragmentManager.show(2);
                    }
                    break;
                case 2:
                    liveActivity.time2end--;
                    // Nothing is scheduled after stage 3, so ticking stops here for good.
                    if (liveActivity.time2end < 0) {//播放结束
                        if (liveActivity.mTimer != null) {
                            liveActivity.mTimer.cancel();
                            liveActivity.mTimer = null;
                        }
                        liveActivity.mFragmentManager.show(3);
                    }
                    break;
            }
        }
    }


}
