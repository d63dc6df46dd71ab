/*
 * Shows a live clock, a weekday-and-date line and an AM/PM label in views of one Activity.
 * initViews finds the views, picks the 12- or 24-hour pattern, paints once, then registers a time
 * broadcast receiver and a system-settings observer on the application context. Both listeners
 * hold the manager only weakly. They repaint through updateTime, or unregister themselves once the
 * manager has been collected. unregisterComponent removes both listeners and clears their fields,
 * so a later registerComponent can add them again.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.componet.aspect.BroadcastReceiverAspect;
import cn.zendarel.library.base.executor.SPExecutor;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScreenTimeStatusManager {

    /**
     * Month and day pattern whose literal characters mean "month" and "day". It is joined after
     * the weekday text in the date view.
     */
    private static final String DATE_FORMAT = "MM月dd日";
    /**
     * With the 12-hour pattern, 14:05 renders as "2:05" and the AM/PM label carries the half of
     * the day.
     */
    private static final String M12 = "h:mm";
    private static final String M24 = "kk:mm";

    private TextView mTimeView;
    private TextView mDateView;
    private String mFormat;
    private AmPm mAmPm;
    private Calendar mCalendar;
    private ContentObserver mFormatChangeObserver;
    private BroadcastReceiver mIntentReceiver;

    /**
     * The application context is used for registering and unregistering, so the listeners are not
     * tied to the Activity's context.
     */
    private final static Context mContext = ShanPaoApplication.getInstance();
    private Activity mActivity;

    public ScreenTimeStatusManager(Activity activity) {
        mActivity = activity;
    }

    private View findViewById(int id) {
        return mActivity.findViewById(id);
    }

    /**
     * Does nothing until initViews has created the calendar, both text views and the AM/PM helper.
     * A broadcast or settings change that arrives before then is ignored.
     */
    private void updateTime() {
        if (mCalendar == null || mTimeView == null || mDateView == null || mAmPm == null) {
            return;
        }

        // The same Calendar is reused and only its instant is moved. Its time zone stays whatever
        // it was created with, which is why the receiver replaces it when the zone changes.
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        mTimeView.setText(DateFormat.format(mFormat, mCalendar));
        mDateView.setText(SportUtils.toString(DateUtils.getWeek(mCalendar), " ", DateFormat.format(DATE_FORMAT, mCalendar)));
        // Calendar.AM is 0, so any hour before noon marks the label as morning.
        mAmPm.setIsMorning(mCalendar.get(Calendar.AM_PM) == 0);

    }

    private void setDateFormat() {
        // setDateFormat must run after mAmPm exists, because it calls into it. initViews keeps
        // that order.
        mFormat = DateFormat.is24HourFormat(mContext) ? M24 : M12;
        mAmPm.setShowAmPm(mFormat.equals(M12));
    }

    /**
     * Registers the time broadcast receiver and the settings observer, then refreshes the time.
     */
    private void registerComponent() {

        // Each listener is created only when its field is null, so calling this again while
        // registered does not register a second copy.
        if (null == mIntentReceiver) {
            mIntentReceiver = new TimeChangedReceiver(this);
            IntentFilter filter = new IntentFilter();

            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            mContext.registerReceiver(mIntentReceiver, filter);
        }

        if (null == mFormatChangeObserver) {
            mFormatChangeObserver = new FormatChangeObserver(this);
            // Watches all of Settings.System and its descendants, so a change to any system
            // setting re-reads the 24-hour preference.
            mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        }

        // Repaints at once so the views do not wait for the next minute tick.
        updateTime();
    }


    public void unregisterComponent() {

        if (null != mIntentReceiver) {
            mContext.unregisterReceiver(mIntentReceiver);
        }

        if (null != mFormatChangeObserver) {
            mContext.getContentResolver().unregisterContentObserver(mFormatChangeObserver);
        }

        // The fields are cleared even when they were already null. This leaves the manager ready
        // for a fresh registerComponent.
        mFormatChangeObserver = null;
        mIntentReceiver = null;
    }

    /**
     * Missing views are tolerated. A null time or date view makes updateTime a no-op, and a null
     * AM/PM view makes the label calls no-ops.
     */
    public void initViews(@IdRes int timeViewId, @IdRes int dateViewId, @IdRes int amPmViewId) {
        mTimeView = (TextView) findViewById(timeViewId);
        mDateView = (TextView) findViewById(dateViewId);
        // No typeface is passed, so the AM/PM view keeps its own.
        mAmPm = new AmPm(amPmViewId, null);

        setDateFormat();
        mCalendar = Calendar.getInstance();
        updateTime();
        // registerComponent calls updateTime again after registering, so the views are painted
        // twice during setup.
        registerComponent();
    }

    /**
     * Receives the minute tick, clock-set and time-zone broadcasts. onReceive routes every
     * delivery through BroadcastReceiverAspect's around advice before the real handling in
     * onReceiveAroundBody0 runs.
     */
    static class TimeChangedReceiver extends BroadcastReceiver {

        private static JoinPoint.StaticPart onReceiveStaticPart = null;
        /**
         * Held weakly so that a registered receiver does not keep the manager, its Activity and
         * its views alive.
         */
        private WeakReference<ScreenTimeStatusManager> mStatusViewManager;

        static {
            preClinit();
        }

        /**
         * Builds, once per class load, the static description of onReceive's execution that each
         * join point made in onReceive refers to.
         */
        private static void preClinit() {
            Factory factory = new Factory("ScreenTimeStatusManager.java", TimeChangedReceiver.class);
            onReceiveStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceive",
                            "com.milelio.shanpao.ui.motion.outdoorrunandride.component.ScreenTimeStatusManager$TimeChangedReceiver",
                            "android.content.Context:android.content.Intent", "context:intent", "", "void"), 94);
        }

        public TimeChangedReceiver(ScreenTimeStatusManager mStatusViewManager) {
            this.mStatusViewManager = new WeakReference<>(mStatusViewManager);
        }

        /**
         * Reached only through OnReceiveClosure.run. The join point argument is not used here.
         */
        static final void onReceiveAroundBody0(TimeChangedReceiver receiver, Context context, Intent intent, JoinPoint point) {

            // Read before any thread hop, so the lambda captures a plain boolean rather than the
            // intent.
            boolean timezoneChanged = Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction());
            ScreenTimeStatusManager mStatusManager = receiver.mStatusViewManager.get();

            if (null != mStatusManager) {
                // The view update is handed to SPExecutor's runOnUiThread, because the text views
                // are touched there.
                SPExecutor.get().runOnUiThread(() -> {
                    if (timezoneChanged) {
                        // Calendar.getInstance picks up the new default time zone. The old
                        // calendar would keep rendering in the previous zone.
                        mStatusManager.mCalendar = Calendar.getInstance();
                    }
                    mStatusManager.updateTime();
                });
            } else {
                // The manager has been collected, so the receiver removes itself. A
                // RuntimeException from unregistering, such as when it is no longer registered, is
                // swallowed.
                try {
                    mContext.unregisterReceiver(receiver);
                } catch (RuntimeException e) {
                }
            }
        }

        /**
         * Runs the receiver body inside the around advice of {@link BroadcastReceiverAspect}.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The join point records this receiver as both this and target, with the context
                // and intent as arguments.
                JoinPoint point = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
                BroadcastReceiverAspect aspect = BroadcastReceiverAspect.aspectOf();
                Object[] args = {this, context, intent, point};
                // The advice decides whether and when the closure's run executes
                // onReceiveAroundBody0. This method only builds the closure and hands it over.
                aspect.onReceiveMethodAround(new OnReceiveClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Reapplies the 12/24-hour choice and repaints whenever a system setting changes. It removes
     * itself once the manager is gone.
     */
    private static class FormatChangeObserver extends ContentObserver {

        private WeakReference<ScreenTimeStatusManager> mStatusViewManager;

        public FormatChangeObserver(ScreenTimeStatusManager mStatusViewManager) {
            // new Handler() binds callbacks to the looper of the thread that constructs the
            // observer, which is the thread calling initViews.
            super(new Handler());
            this.mStatusViewManager = new WeakReference<>(mStatusViewManager);
        }

        @Override
        public void onChange(boolean selfChange) {

            ScreenTimeStatusManager mStatusManager = mStatusViewManager.get();
            if (null != mStatusManager) {
                mStatusManager.setDateFormat();
                mStatusManager.updateTime();
            } else {
                try {
                    mContext.getContentResolver().unregisterContentObserver(this);
                } catch (RuntimeException e) {
                }
            }
        }
    }

    /**
     * Inner class, so that it can use the outer manager's Activity to find its view.
     */
    class AmPm {

        private TextView mAmPmTextView;
        private String mAmString;
        private String mPmString;

        AmPm(@IdRes int amPmViewId, Typeface tf) {
            mAmPmTextView = (TextView) findViewById(amPmViewId);

            if (mAmPmTextView != null && tf != null) {
                mAmPmTextView.setTypeface(tf);
            }

            // The strings come from the default locale. Index 0 is the morning string and index 1
            // the afternoon string.
            String[] ampm = new DateFormatSymbols().getAmPmStrings();
            mAmString = ampm[0];
            mPmString = ampm[1];
        }

        void setShowAmPm(boolean show) {
            if (mAmPmTextView == null) {
                return;
            }

            // GONE rather than INVISIBLE, so the label takes no space in 24-hour mode.
            mAmPmTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        void setIsMorning(boolean isMorning) {
            if (mAmPmTextView == null) {
                return;
            }

            mAmPmTextView.setText(isMorning ? mAmString : mPmString);

        }

    }


}
