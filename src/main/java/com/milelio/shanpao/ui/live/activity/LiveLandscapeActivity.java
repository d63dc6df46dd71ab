/*
 * Landscape live room that puts one of three fragment states on screen, chosen by comparing the
 * server's current time with the room's start and end times. While the live has not started or is
 * running, a Timer fires every second, and each tick posts a message to a WeakHandler. The handler
 * counts the remaining seconds down on the main thread and switches state at zero: state 1 moves
 * to 2, and state 2 moves to 3. onStop and onDestroy release the fragments, and onDestroy also
 * cancels the timer and clears pending messages.
 */
package com.milelio.shanpao.ui.live.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.baseui.WeakHandler;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.fragment.LiveLandscapeFragment;
import com.milelio.shanpao.ui.live.manager.LiveLandscapeFragmentManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 横屏的直播间，支持横竖屏切换
 */
public class LiveLandscapeActivity extends SPBaseActivity {


    /**
     * Intent and bundle key for the room as JSON. The same key passes the room on to the fragment
     * manager.
     */
    public static final String LIVE_ROOM_RESPONSE = "liveRoomResponse";

    private LiveLandscapeFragmentManager mFragmentManager;
    private LiveRoomResponse liveRoomResponse;//直播间信息

    private Timer mTimer = new Timer();
    private Handler handler = new LiveHandler(this);
    /**
     * Seconds left, counted down once per handler message with what = 1.
     */
    private long time2begin;//开始直播剩余时间（s）
    private long time2end;//结束直播剩余时间（s)

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }//如果必须要加载的话，创建一个TitleParams。否则 返回null

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getIntent().hasExtra(LIVE_ROOM_RESPONSE)) {
            // Parsed before initView, which reads liveRoomResponse right away, so the extra must
            // be present.
            liveRoomResponse = GsonUtils.toObject
                    (getIntent().getExtras().getString(LIVE_ROOM_RESPONSE), LiveRoomResponse.class);
        }
        setContentView(R.layout.activity_live_landscape);
        initView();
    }

    /**
     * 初始化容器
     */
    private void initView() {
        Bundle bundle = new Bundle();
        // Converts the room back to JSON so the fragments can get it through their bundle.
        bundle.putString(LIVE_ROOM_RESPONSE, GsonUtils.toString(liveRoomResponse));
        mFragmentManager = new LiveLandscapeFragmentManager(getSupportFragmentManager(), bundle);
        //根据服务器给出的当前时间与直播开始、结束时间确定直播间状态，没有开始就等时间到
        if (liveRoomResponse.present < liveRoomResponse.roominfo.begintime) {
            time2begin = liveRoomResponse.roominfo.begintime - liveRoomResponse.present;
            mTimer.schedule(task2begin, 0, 1000);
            mFragmentManager.show(1);
        } else if (liveRoomResponse.present >= liveRoomResponse.roominfo.begintime
                && liveRoomResponse.present < liveRoomResponse.roominfo.endtime) {
            // The remaining running time is endtime - present. At present == begintime this is the
            // full length of the live.
            time2end = liveRoomResponse.roominfo.endtime - liveRoomResponse.present;
            mTimer.schedule(task2end, 0, 1000);
            mFragmentManager.show(2);
        } else {
            // Once present has reached endtime, no timer is started and state 3 is shown straight
            // away.
            mFragmentManager.show(3);
        }
    }

    /**
     * 计数器
     */
    private TimerTask task2begin = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer thread, so it only posts to the handler. The countdown itself
            // changes on the main thread, about a second after each tick.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    private TimerTask task2end = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };


    @Override
    protected void onStop() {
        mFragmentManager.releaseOtherFragment();//直播间离开的时候释放直播间上不可见资源
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mFragmentManager.releaseAllFragment();//直播间退出的时候，释放直播间所有资源
        // Drops any tick messages still queued so that none arrive after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // stretch_flag is a static field shared through LiveLandscapeFragment. When it is false,
        // Back first turns the screen to portrait and sets it true, and only a second press
        // leaves.
        if (!LiveLandscapeFragment.stretch_flag) {
            //横屏变竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LiveLandscapeFragment.stretch_flag = true;
        } else {
            super.onBackPressed();
        }
    }


    private static class LiveHandler extends WeakHandler<LiveLandscapeActivity> {

        LiveHandler(LiveLandscapeActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(LiveLandscapeActivity liveActivity, Message msg) {
            switch (msg.what) {
                case 1:
                    liveActivity.time2begin--;
                    if (liveActivity.time2begin == 0) {
                        // At the start the countdown switches to the full running time, e.g.
                        // begintime 1000 and endtime 4600 give 3600 seconds.
                        liveActivity.time2end = liveActivity.liveRoomResponse.roominfo.endtime
                                - liveActivity.liveRoomResponse.roominfo.begintime;
                        liveActivity.mFragmentManager.show(2);
                        if (liveActivity.mTimer != null) {
                            liveActivity.mTimer.cancel();
                            liveActivity.mTimer = null;
                        }
                        // A cancelled Timer cannot be reused, so a new one is created to drive
                        // task2end.
                        liveActivity.mTimer = new Timer();
                        liveActivity.mTimer.schedule(liveActivity.task2end, 0, 1000);
                    }
                    break;

                case 2:
                    liveActivity.time2end--;
                    // At zero the timer stops and state 3 is shown, so no more ticks arrive.
                    if (liveActivity.time2end == 0) {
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
