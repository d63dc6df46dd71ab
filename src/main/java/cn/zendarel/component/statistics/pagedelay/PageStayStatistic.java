/*
 * Measures how long the app stays in the foreground and how long the current parent page and its
 * displayed child page stay visible, and posts each duration as a monitor event with start, end
 * and elapsed times. A stamp of 0 means no interval is open. onForeground opens the missing
 * intervals. onBackground and page switches post the outgoing intervals and close or restart them.
 * Durations under one second or over one day are dropped. The single instance is reached through
 * getInstance.
 */
package cn.zendarel.component.statistics.pagedelay;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.SLog;

import java.util.HashMap;
import java.util.Map;

public class PageStayStatistic {
    public static final String TAG = "PageStayStatistic";

    /**
     * Accepted duration window in milliseconds; anything outside it is discarded by
     * invalidateTimeRange.
     */
    private static final int RANGE_MIN_DELAY = 1000;//One Second
    private static final int RANGE_MAX_DELAY = 24 * 3600 * 1000;//One Day
    /**
     * Host names matched against getHostName() to choose which event ID is posted.
     */
    private static final String COMU_FRAGMENT = "ComuFragment";
    private static final String TRAIN_FRAGMENT = "TrainHomeFragment";
    private static final String SPORT_FRAGMENT = "SportFragment";
    private static final String DISCOVERY_FRAGMENT = "DiscoveryFragment";
    private static final String MINE_FRAGMENT = "FragmentMy2";

    private PageStayStatisticHost mCurrentParentPage;
    private PageStayStatisticHost mCurrentChildPage;
    /**
     * Start times in milliseconds; 0 means the interval is not running.
     */
    private long mAppForegroundStamp;
    private long mParentPageStartStamp;
    private long mChildPageStartStamp;

    private PageStayStatistic() {
    }

    public static PageStayStatistic getInstance() {
        return Holder.sInstance;
    }

    public void onForeground() {
        // Each start is set only when it is 0, so a repeated onForeground does not reset an
        // interval already running.
        if (mAppForegroundStamp == 0) {
            mAppForegroundStamp = System.currentTimeMillis();
        }
        if (mCurrentParentPage != null && mParentPageStartStamp == 0) {
            mParentPageStartStamp = System.currentTimeMillis();
        }
        if (mCurrentChildPage != null && mChildPageStartStamp == 0) {
            mChildPageStartStamp = System.currentTimeMillis();
        }
    }

    public void onBackground() {
        // All three intervals are posted, but the pages themselves are kept, so the next
        // onForeground restarts their timers.
        postAppForegroundStatistic();
        if (mCurrentParentPage != null) {
            postParentPageStatistic(mCurrentParentPage, mParentPageStartStamp);
            mParentPageStartStamp = 0;
        }
        if (mCurrentChildPage != null) {
            postChildPageStatistic(mCurrentChildPage, mChildPageStartStamp);
            mChildPageStartStamp = 0;
        }
    }


    /**
     * Clears pages and page stamps only; the app foreground stamp is left as is.
     */
    public void release() {
        mCurrentChildPage = null;
        mCurrentParentPage = null;
        mParentPageStartStamp = 0;
        mChildPageStartStamp = 0;
    }

    public void onParentPageChanged(PageStayStatisticHost page) {
        if (page == null) return;
        // Re-selecting the same parent is ignored and its timers keep running.
        if (page != mCurrentParentPage) {
            if (mCurrentParentPage != null) {
                postParentPageStatistic(mCurrentParentPage, mParentPageStartStamp);
                // The outgoing parent's child is read from the host rather than mCurrentChildPage.
                // This runs before mCurrentParentPage is replaced because postChildPageStatistic
                // picks its event ID from the current parent's name.
                postChildPageStatistic(mCurrentParentPage.getCurrentDisplayChild(), mChildPageStartStamp);
            }
            mCurrentParentPage = page;
            mCurrentChildPage = page.getCurrentDisplayChild();
            // Both the new parent and its displayed child start timing at the same instant.
            mChildPageStartStamp = mParentPageStartStamp = System.currentTimeMillis();
        }
    }

    public void onChildPageChanged(PageStayStatisticHost parent, PageStayStatisticHost child) {
        // Child changes are accepted only from the parent currently tracked.
        if (parent == null || parent != mCurrentParentPage) return;
        if (child == null) return;
        if (child != mCurrentChildPage) {
            if (mCurrentChildPage != null) {
                postChildPageStatistic(mCurrentChildPage, mChildPageStartStamp);
            }
            mCurrentChildPage = child;
            mChildPageStartStamp = System.currentTimeMillis();
        }
    }

    private void postParentPageStatistic(PageStayStatisticHost page, long stamp) {
        if (page == null || invalidateTimeRange(stamp)) return;
        SLog.i(TAG, "postParentPageStatistic: name " + page.getHostName() + "\tstay\t" + (System.currentTimeMillis() - stamp));
        Map<String, String> attach = createPostParams(mParentPageStartStamp, null);
        // Host names other than the five listed are still logged, but post no event.
        switch (page.getHostName()) {
            case COMU_FRAGMENT:
                MiguMonitor.onEvent("5090003", attach);
                break;
            case TRAIN_FRAGMENT:
                MiguMonitor.onEvent("5090005", attach);
                break;
            case SPORT_FRAGMENT:
                MiguMonitor.onEvent("5090007", attach);
                break;
            case DISCOVERY_FRAGMENT:
                MiguMonitor.onEvent("5090009", attach);
                break;
            case MINE_FRAGMENT:
                MiguMonitor.onEvent("50900011", attach);
                break;
            default:
                break;
        }
    }

    private void postChildPageStatistic(PageStayStatisticHost page, long stamp) {
        if (page == null || invalidateTimeRange(stamp)) return;
        SLog.i(TAG, "postChildPageStatistic: " + page.getHostName() + "\tstay\t" + (System.currentTimeMillis() - stamp));
        Map<String, String> attach = createPostParams(mChildPageStartStamp, page.getHostName());
        // The event ID depends on the parent's name, not the child's. The child name travels in
        // the "name" parameter. Whenever a child is tracked, a parent is also tracked, so
        // mCurrentParentPage is non-null here. MINE_FRAGMENT and unknown parents post nothing.
        switch (mCurrentParentPage.getHostName()) {
            case COMU_FRAGMENT:
                MiguMonitor.onEvent("5090004", attach);
                break;
            case TRAIN_FRAGMENT:
                MiguMonitor.onEvent("5090006", attach);
                break;
            case SPORT_FRAGMENT:
                MiguMonitor.onEvent("5090008", attach);
                break;
            case DISCOVERY_FRAGMENT:
                MiguMonitor.onEvent("50900010", attach);
                break;
            case MINE_FRAGMENT:
            default:
                break;
        }
    }

    private void postAppForegroundStatistic() {
        // An out-of-range interval is reset without posting.
        if (invalidateTimeRange(mAppForegroundStamp)) {
            mAppForegroundStamp = 0;
            return;
        }
        long delay = System.currentTimeMillis() - mAppForegroundStamp;
        SLog.i(TAG, "postAppForegroundStatistic: " + delay);
        Map<String, String> attach = createPostParams(mAppForegroundStamp, null);
        MiguMonitor.onEvent("50900012", attach);
        mAppForegroundStamp = 0;
    }

    /**
     * Builds the event attachment from starttime, endtime and delayed, all in milliseconds. For
     * example, a start of 1000 and a clock of 61000 give delayed 60000. endtime and delayed read
     * the clock separately and may differ by a millisecond.
     */
    private Map<String, String> createPostParams(long startTime, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("starttime", String.valueOf(startTime));
        params.put("endtime", String.valueOf(System.currentTimeMillis()));
        params.put("delayed", String.valueOf(System.currentTimeMillis() - startTime));
        if (name != null) {
            params.put("name", name);
        }
        return params;
    }

    /**
     * Returns true when the elapsed time is outside the window. A stamp of 0 gives an elapsed time
     * equal to the epoch clock, far over a day, so an interval that was never started is never
     * posted.
     */
    private boolean invalidateTimeRange(long stamp) {
        long now = System.currentTimeMillis();
        long delay = now - stamp;
        return delay < RANGE_MIN_DELAY || RANGE_MAX_DELAY < delay;
    }

    /**
     * The class is initialized on first access to getInstance, which creates the single instance
     * exactly once.
     */
    private static class Holder {
        static PageStayStatistic sInstance = new PageStayStatistic();
    }
}
