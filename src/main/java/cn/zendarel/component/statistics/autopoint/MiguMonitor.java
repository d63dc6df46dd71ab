/*
 * Singleton hub for automatic tracking. On create, each activity's window callback is wrapped so
 * touches reach TouchHandle, whose click listener turns a released view into a button event.
 * Resume and pause drive page start and end in EventResult, and set or clear the activity as the
 * extra-data listener. Fragment visibility changes open and close one fragment span at a time.
 * Every instance entry point, and the static onEvent, does nothing while collectMode is false.
 */
package cn.zendarel.component.statistics.autopoint;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.EditText;

import cn.zendarel.component.statistics.autopoint.database.AutoPointManager;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ViewUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MiguMonitor  {
    /**
     * A click is reported only on ACTION_UP, and CardView is skipped. The tag is the activity
     * class name plus the view's resource name, for example com.app.MainActivity_btn_ok.
     */
    TouchHandle.OnViewClickListener myViewClickListener = (activity, event, view) -> {
        try {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (view instanceof CardView) {
                    return;
                }
                //ID
                String buttonEn = ViewUtils.getSimpleResourceName(view.getContext(), view.getId());
                String activityEn = activity.getClass().getName();
                //按钮名称
                String buttonCh = null;
                buttonCh = ViewUtils.getViewName(view);
                // A view that has a click listener but no resource name uses its text as the name
                // instead. The text must be non-empty and at most 8 characters after trimming, or
                // the click is dropped.
                if (view.hasOnClickListeners() && TextUtils.isEmpty(buttonEn)) {
                    if (TextUtils.isEmpty(buttonCh)) {
                        SLog.d("btn view name is null");
                        return;
                    }
                    if (buttonCh.trim().length() > 8) {
                        SLog.d("btn view name is null");
                        return;
                    }
                    byte[] temp_t = buttonCh
                            .getBytes();
                    buttonCh = new String(
                            temp_t, "UTF-8");
                    buttonEn = buttonCh;
                }
                //按钮类型
                String buttonType = "";
                if (view instanceof EditText) {
                    buttonType = "text";
                } else {
                    buttonType = "button";
                }
                String tag = activityEn + "_" + buttonEn;
                EventResult.get().onClickButton(tag, buttonCh, buttonType);
            }
        } catch (Exception e) {
            SLog.e("TouchHandle Exception");
        }
    };

    private MiguMonitor() {
        // mTouchHandle is initialised in its field declaration, which Java runs before this
        // constructor body even though it is written below.
        mTouchHandle.registerViewClickListener(myViewClickListener);
    }

    public static MiguMonitor get() {
        return MonitorHolder.holder;
    }

    private static class MonitorHolder {
        private static MiguMonitor holder = new MiguMonitor();
    }

    private long startTime;
    private long endTime;

    private boolean isFragmentStart = false;
    private Fragment mStartedFragment;
    private String sLastPageName = "";
    private String sCurrentPageName = "";
    private TouchHandle mTouchHandle = new TouchHandle();
    /**
     * Set when an activity that implements EventExtraListener resumes and cleared when it pauses.
     * EventResult reads it directly.
     */
    public EventExtraListener mListener;


    /**
     * Set to true once, by EventResult.onAppStart; nothing in this class resets it.
     */
    public AtomicBoolean sStart = new AtomicBoolean(false);
    public static boolean sShowLog = true;
    /**
     * Starts as true. init overwrites it, and false makes the static onEvent and every instance
     * entry point a no-op.
     */
    public static boolean collectMode = true;


    public static void init(boolean isCollectMode) {
        collectMode = isCollectMode;
    }

    private void setEventExtraListener(EventExtraListener listener) {
        mListener = listener;
    }

    private void removeEventExtraListener() {
        mListener = null;
    }

    public static void onEvent(String category) {
        onEvent(category, null, false);
    }

    public static void onEvent(String category, Map<String, String> params) {
        onEvent(category, params, false);
    }

    public static void onEvent(String category, Map<String, String> extra, boolean isImmediate) {
        if (!collectMode) return;
        try {
            EventResult.get().customEvent(category, extra, isImmediate);
        } catch (Exception e) {
            SLog.e("onEvent getclass Exception");
        }
    }

    public static void immediatelyUploadPoint() {
        AutoPointManager.getInstance().immediatelyUploadPoint();
    }

    public static void appColdOpen() {
        EventResult.get().onColdOpen();
    }

    private void onActivityPageStart(Activity activity) {
        if (!collectMode) return;
        try {
            sCurrentPageName = activity.getClass().getName();
            startTime = System.currentTimeMillis();
            EventResult.get().onAppStart(activity);
            EventResult.get().onPageStart(activity);
        } catch (Exception e) {
            SLog.e("onActivityPageStart Exception");
        }
    }

    /**
     * This has no collectMode check or try block of its own; onActivityPaused checks collectMode
     * before calling it.
     */
    private void onActivityPageEnd(Activity activity) {
        endTime = System.currentTimeMillis();
        EventResult.get().onPageEnd(activity);
        sLastPageName = sCurrentPageName;
    }

    /**
     * Fragment统计页面开始
     */
    public void onFragmentStart(Fragment fragment) {
        // All three conditions must hold, so a fragment that is hidden, not yet resumed or
        // off-screen in a pager opens no span.
        if (fragment.getUserVisibleHint() && !fragment.isHidden() && fragment.isResumed()) {
            // One flag covers all fragments, so only one fragment span is open at a time. Only
            // ending the fragment that opened it closes it.
            if (!isFragmentStart) {
                isFragmentStart = true;
                mStartedFragment = fragment;
                EventResult.get().onFragmentPageStart(fragment);
            }
        }
    }

    public void onFragmentEnd(Fragment fragment) {
        // Only the fragment instance that opened the span can close it. Ends from other fragments
        // are ignored.
        if (!isFragmentStart || fragment != mStartedFragment) {
            return;
        }
        isFragmentStart = false;
        mStartedFragment = null;
        EventResult.get().onFragmentPageEnd(fragment);
    }

    public void onActivityCreated(Activity activity) {
        if (!collectMode) return;
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        // Replaces the window callback with a MonitorCallback built from the activity and the
        // previous callback. This happens on create, before any touch arrives.
        window.setCallback(new MonitorCallback(activity, callback));
    }

    /**
     * Activity 统计start,end
     */
    public void onActivityResumed(Activity activity) {
        if (!collectMode) return;
        if (activity instanceof EventExtraListener) {
            // The listener is set before the page start, so onPageStart reads this activity's
            // extras.
            setEventExtraListener((EventExtraListener) activity);
        }
        onActivityPageStart(activity);
    }

    public void onActivityPaused(Activity activity) {
        if (!collectMode) return;
        // The page end runs before the listener is cleared, so the ending record still carries
        // this activity's extras.
        onActivityPageEnd(activity);
        if (activity instanceof EventExtraListener) {
            removeEventExtraListener();
        }
    }

    //点击事件的监听
    public void dispatchTouchEvent(Activity activity, MotionEvent ev) {
        if (!collectMode) return;
        if (mTouchHandle != null) {
            mTouchHandle.eventViewHit(activity, ev);
        }
    }

    /**
     * Fragment统计方法调用
     */
    public void onFragmentResume(Fragment fragment) {
        if (!collectMode) return;
        onFragmentStart(fragment);
    }

    public void onFragmentPaused(Fragment fragment) {
        if (!collectMode) return;
        onFragmentEnd(fragment);
    }

    public void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        if (!collectMode) return;
        // Hide changes and visibility hints count only while the fragment is resumed. Resume and
        // pause cover the other cases.
        if (!fragment.isResumed()) {
            return;
        }
        if (hidden) {
            onFragmentEnd(fragment);
        } else {
            onFragmentStart(fragment);
        }
    }

    public void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        if (!collectMode) return;
        if (!fragment.isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            onFragmentStart(fragment);
        } else {
            onFragmentEnd(fragment);
        }
    }
}
