/*
 * Shows a loading screen that fetches a live room's details and hands off to the matching room
 * screen. onCreate passes control through PermissionAspect, which runs the real setup in
 * onCreate_aroundBody0 by way of LiveActivity$AjcClosure1. Setup reads the room id, schedules a
 * one-second timer that requests the room through LiveCountdownRepository, and observes the
 * repository's room data. A successful response opens a landscape, portrait or web view room
 * activity and finishes this one; a failure shows the network-error layout, whose refresh repeats
 * the request. onStart registers a connectivity receiver, and onDestroy unregisters it along with
 * the repository and the timer.
 */
package com.milelio.shanpao.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.GsonUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.live.bean.LiveRoomResponse;
import com.milelio.shanpao.ui.live.utils.NetBroadcastReceiver;
import com.milelio.shanpao.ui.live.utils.NetEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveActivity extends SPBaseActivity implements NetEvent {

    /**
     * The MSG_ values run 0 to 6, while the draw event codes 0 to 2 and the task codes 0 and 1
     * reuse those numbers, so each code should be compared only within its own group.
     */
    public static final int MSG_LIVE_WAITING_COUNTDOWN = 0;
    public static final int MSG_LIVE_DO_COUNTDOWN_TASK = 1;
    public static final int MSG_LIVE_DO_COUNTDOWN = 2;
    public static final int MSG_LIVE_GET_COUNTDOWN = 3;
    public static final int MSG_LIVE_COUNTDOWN_OVER = 4;
    public static final int MSG_LIVE_NULL_COUNTDOWN = 5;
    public static final int MSG_LIVE_TIMER_COUNT = 6;
    public static final String LIVE_DRAW_CONTENT = "live_draw_content";
    public static final String LIVE_DRAW_CONTENT_CONTENT = "live_draw_content_content";
    public static final String LIVE_USER_LOGIN_MESSAGE_DISPLAY = "live_user_login_message_display";
    public static final String LIVE_DRAW_SUBSCRIBE = "live_draw_subscribe";
    public static final String LIVE_DRAW_SHARE = "live_draw_share";
    public static final int LIVE_DRAW_SUBSCRIBE_EVENT = 0;
    public static final int LIVE_DRAW_CONTENT_EVENT = 1;
    public static final int LIVE_DRAW_SHARE_EVENT = 2;
    public static final int LIVE_DRAW_TASK_CANCEL = 0;
    public static final int LIVE_DRAW_TASK_OK = 1;
    /**
     * Static description of the onCreate execution, filled by ajc$preClinit during class
     * initialisation so it is set before any onCreate builds its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private String roomid;
    /**
     * Ticks once per second on the UI thread: it decrements time and reschedules itself while time
     * stays positive, then requests the room once. With time set to 1 by setup, the first tick
     * after one second gives 0, so the request goes out without rescheduling.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            time--;

            if (time > 0) {
                SPExecutor.get().runOnUiThreadDelayed(this, 1000);
            } else {
                //加载直播室数据
                if (roomid != null) {
                    // Skipped when no ROOMID extra was given, so no request is made and the screen
                    // keeps waiting.
                    SPRepository.get(LiveCountdownRepository.class).getLiveRoomInfo(Integer.parseInt(roomid));
                }
            }
        }
    };
    /**
     * Seconds remaining before the room request; set during setup and decremented only by
     * runnable.
     */
    private int time;
    private NetworkAnomalyLayout net;
    private LiveRoomResponse roomResponse;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Latest network type reported by the receiver through onNetChange.
     */
    private int netMobile;
    private LiveCountdownRepository mLiveCountdownRepository;

    static {
        ajc$preClinit();
    }

    /**
     * 创建onCreate的AspectJ连接点静态信息
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveActivity.java", LiveActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.live.activity.LiveActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 81);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    /**
     * Real onCreate body, run through LiveActivity$AjcClosure1 when the aspect proceeds. It runs
     * the base onCreate first and then builds the screen, so setContentView and findViewById come
     * after the base setup.
     */
    static final void onCreate_aroundBody0(LiveActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The content layout's parent stops fitting system windows so the layout can extend under
        // the translucent status bar set just above.
        ViewGroup rootView = (ViewGroup) activity.getContentLayout().getParent();
        rootView.setFitsSystemWindows(false);
        activity.setContentView(R.layout.activity_live);
        // roomid stays null when the extra is absent, and the timer then never requests the room.
        if (activity.getIntent().hasExtra("ROOMID")) {
            activity.roomid = activity.getIntent().getStringExtra("ROOMID");
        }
        activity.showPendingDialog();
        // One tick: the room request fires about one second after creation.
        activity.time = 1;
        SPExecutor.get().runOnUiThreadDelayed(activity.runnable, 1000);
        // The repository is registered here and unregistered in onDestroy; its view model supplies
        // the data observed below.
        activity.mLiveCountdownRepository = SPRepository.get(LiveCountdownRepository.class);
        activity.mLiveCountdownRepository.register();
        activity.net = (NetworkAnomalyLayout) activity.findViewById(R.id.netWorkAnomalyLayout);
        // Refresh on the error layout re-requests the room directly, independent of the timer.
        activity.net.setOnClickRefreshListener(() -> SPRepository.get(LiveCountdownRepository.class).getLiveRoomInfo(Integer.parseInt(activity.roomid)));
        activity.observeRoomLiveData();
    }

    /**
     * 经PermissionAspect的环绕通知执行onCreate_aroundBody0
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The join point records this activity as both this and target, with the bundle as its
            // argument; the closure's state array must keep the order activity, bundle, join
            // point, because LiveActivity$AjcClosure1.run casts the entries back in that order.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new LiveActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ lets any Throwable from the advice, checked or not, propagate unchanged.
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        this.netMobile = netMobile;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null when onStart never ran, so unregistering is guarded.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        mLiveCountdownRepository.unregister();
        // Cancels a pending tick so no room request is made after the activity is gone.
        SPExecutor.get().removeUiThreadCallbacks(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The null check registers the receiver once per activity instance, even though onStart
        // runs every time the activity returns to the foreground.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, filter);
            netBroadcastReceiver.setNetEvent(this);
        }
    }

    /**
     * Observes room data with this activity as lifecycle owner. A failCode shows the network-error
     * layout; otherwise a resultCode equal to SUCCESS stores the data, opens the room and
     * finishes. Any other response, or null, leaves the screen as it is.
     */
    private void observeRoomLiveData() {
        //获取直播室数据
        mLiveCountdownRepository.getmLiveRoomViewModel().getObservableLiveRoomData().observe(this, liveRoomResponse -> {
            if (liveRoomResponse != null) {
                if (liveRoomResponse.failCode != null) {
                    net.showNetworkAnomaly(liveRoomResponse.failCode, 1);
                } else if (liveRoomResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                    roomResponse = liveRoomResponse.data;
                    gotoActivity();
                    // Finishing after the hand-off keeps this loading screen out of the back
                    // stack.
                    finish();
                }
            }
        });
    }

    /**
     * 跳转到房间
     */
    private void gotoActivity() {
        // With no room data nothing is started, yet the observer still finishes this activity.
        if (roomResponse != null) {
            Intent intent;
            // livestreamtype 0 with live_screen 0 opens LiveLandscapeActivity, and livestreamtype
            // 0 with any other live_screen opens LivePortraitActivity; any non-zero livestreamtype
            // opens LiveIframeWebViewActivity. Each target gets the room serialised to JSON under
            // liveRoomResponse.
            if (roomResponse.roominfo.livestreamtype == 0) {
                // 根据属性判断是横屏或是竖屏 非0竖屏 0横屏
                if (roomResponse.roominfo.live_screen == 0) {
                    intent = new Intent(this, LiveLandscapeActivity.class);
                    intent.putExtra("liveRoomResponse", GsonUtils.toString(roomResponse));
                    startActivity(intent);
                    overridePendingTransition(R.anim.live_activity_open,
                            R.anim.live_activity_open);
                } else {
                    intent = new Intent(this, LivePortraitActivity.class);
                    intent.putExtra("liveRoomResponse", GsonUtils.toString(roomResponse));
                    startActivity(intent);
                    overridePendingTransition(R.anim.live_activity_open,
                            R.anim.live_activity_open);
                }
            } else {
                intent = new Intent(this, LiveIframeWebViewActivity.class);
                intent.putExtra("liveRoomResponse", GsonUtils.toString(roomResponse));
                startActivity(intent);
                overridePendingTransition(R.anim.live_activity_open,
                        R.anim.live_activity_open);
            }
            // Stops the timer so a pending tick cannot request the room again after the hand-off.
            SPExecutor.get().removeUiThreadCallbacks(runnable);
        }
    }

    /**
     * 系统点击返回事件
     */
    @Override
    public void onBackPressed() {
        // Finishes without calling the base back handling; onDestroy then releases the receiver,
        // the repository and the timer.
        finish();
    }

    /**
     * 以task_type为键将time存入preference中
     */
    public static void saveLuckdrawPreference(Context context, String time, String task_type) {
        SharedPreferencesUtils.saveSharedPreferences(context, task_type, time);
    }

    /**
     * The cast to the unbound type parameter is erased, so the original Throwable is thrown as is
     * without being wrapped; the RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreate_aroundBody0 access to SPBaseActivity.onCreate, which only super
     * can reach.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
