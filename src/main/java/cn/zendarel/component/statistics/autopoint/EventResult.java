/*
 * Builds PointBean records for auto-tracked page, fragment, button and custom events and passes
 * them to AutoPointManager. One shared instance keeps the last paused page name and a running page
 * start time in seconds. Calls must therefore arrive in the resume and pause order that
 * MiguMonitor drives. onPageEnd emits the page's span, moves startTime to its end, then records
 * the page as the last one. Page, button and custom events take extras and the upload flag from
 * MiguMonitor's current listener. The user id is the visitor id for visitors and the logged-in
 * user id otherwise.
 */
package cn.zendarel.component.statistics.autopoint;

import android.app.Activity;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.autopoint.PointBean;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.statistics.autopoint.database.AutoPointManager;
import cn.zendarel.component.user.UnLoginDataUtils;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import java.util.HashMap;
import java.util.Map;

public class EventResult {

    /**
     * These values are written to PointBean.type. Fragment spans reuse the custom code 2.
     */
    private static final int TYPE_BUTTON_EVENT = 0;
    private static final int TYPE_PAGE_EVENT = 1;
    private static final int TYPE_COSTOM_EVENT = 2;

    /**
     * Class name of the page that was last paused, empty until the first pause. Page records are
     * skipped when the page equals this name.
     */
    private String mLastPageName = "";
    private String mCurrentPageName = "";

    /**
     * In seconds. It is set by onColdOpen and then moved to each emitted page end, so it holds the
     * end of the previous recorded page, not this page's resume time. It is 0 if no cold open came
     * first.
     */
    private long startTime;
    private long endTime;
    private long fragmentStartTime;
    /**
     * Resume time of the current page in seconds. It is written into page extras because startTime
     * lags behind the real start.
     */
    private long realStartTime;

    public static EventResult get() {
        return EventResultHolder.instance;
    }

    private static class EventResultHolder {
        static EventResult instance = new EventResult();
    }

    //---------数据源部分
    public void onAppStart(Activity activity) {
        // compareAndSet lets only the first call in the process pass; every later call returns at
        // once.
        boolean isFirstAppStart = MiguMonitor.get().sStart.compareAndSet(false, true);
        if (!isFirstAppStart) return;
        SLog.d("app被打开了 ");

    }

    public void onColdOpen() {
        startTime = System.currentTimeMillis() / 1000;
        SLog.d("app cold open ");
    }

    public void onPageStart(Object obj) {
        boolean isDebug = SPConfig.isDebug();
        realStartTime = System.currentTimeMillis() / 1000;
        Map<String, String> extraMap = null;
        boolean isImmidate = false;
        if (MiguMonitor.get().mListener != null) {
            extraMap = MiguMonitor.get().mListener.getOnEventExtra();
            isImmidate = MiguMonitor.get().mListener.immediatelyUpload();
        }
        // For example, pausing A sets mLastPageName to A. Resuming A again then emits nothing,
        // while resuming B emits a start record with previousName A and endTime 0.
        if (!mLastPageName.equals(obj.getClass().getName())) {
            SLog.d("<Auto Point><Start> [page]Cur: " + obj.getClass().getName() + "，Prepage=" + mLastPageName);
            PointBean pointBean = new PointBean();
            if (SPService.getUserService().isVisitor()) {
                pointBean.userId = UnLoginDataUtils.getVisitorId();
            } else {
                pointBean.userId = UserInfo.get().getUser_id();
            }
            pointBean.type = TYPE_PAGE_EVENT;
            pointBean.currentName = obj.getClass().getName();
            pointBean.previousName = mLastPageName;
            // startTime is the end of the last recorded page, so start and click time both carry
            // that value, not this resume.
            pointBean.startTime = startTime;
            pointBean.clickTime = startTime;
            pointBean.endTime = 0;
            pointBean.extra = dealPageExtraValue(extraMap);
            AutoPointManager.getInstance().dispatchEvent(pointBean, isImmidate);
        }
    }

    public void onPageEnd(Object obj) {
        Map<String, String> extraMap = null;
        boolean isImmidate = false;
        if (MiguMonitor.get().mListener != null) {
            extraMap = MiguMonitor.get().mListener.getOnEventExtra();
            isImmidate = MiguMonitor.get().mListener.immediatelyUpload();
        }
        // Taken before the name check, but used only when a record is emitted.
        endTime = System.currentTimeMillis() / 1000;
        if (!mLastPageName.equals(obj.getClass().getName())) {
            PointBean pointBean = new PointBean();
            if (SPService.getUserService().isVisitor()) {
                pointBean.userId = UnLoginDataUtils.getVisitorId();
            } else {
                pointBean.userId = UserInfo.get().getUser_id();
            }
            pointBean.type = TYPE_PAGE_EVENT;
            pointBean.currentName = obj.getClass().getName();
            pointBean.previousName = mLastPageName;
            pointBean.startTime = startTime;
            pointBean.endTime = endTime;
            pointBean.clickTime = startTime;
            pointBean.extra = dealPageExtraValue(extraMap);
            AutoPointManager.getInstance().dispatchEvent(pointBean, isImmidate);
            // Moves the span start forward so the next page begins where this one ended. For
            // example, if A ends at 100, B's records carry startTime 100.
            startTime = endTime;
            SLog.d("<Auto Point><End> [page]Cur:" + obj.getClass().getName()
                    + "，Prepage=" + mLastPageName + " extra = " + pointBean.extra);
        }
        // Updated even when no record was sent, so each onPageStart must be followed by onPageEnd
        // for the skip check to pair up.
        mLastPageName = obj.getClass().getName();
    }

    /**
     * Fragment统计的开始
     */
    public void onFragmentPageStart(Object obj) {
        fragmentStartTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Fragment统计结束
     */
    public void onFragmentPageEnd(Object obj) {
        // Unlike page and button events, this sets no user id and no extra, and calls
        // dispatchEvent without an upload flag.
        PointBean pointBean = new PointBean();
        pointBean.type = TYPE_COSTOM_EVENT;
        pointBean.currentName = obj.getClass().getName();
        pointBean.previousName = "";
        pointBean.startTime = fragmentStartTime;
        pointBean.endTime = System.currentTimeMillis() / 1000;
        pointBean.clickTime = fragmentStartTime;
        AutoPointManager.getInstance().dispatchEvent(pointBean);
        SLog.d("fragment current page " + pointBean.currentName + " startTime=" + pointBean.startTime + " endTime=" + pointBean.endTime);
    }

    public void onClickButton(String pathName, String buttonName, String buttonType) {
        See.showSingle("自动埋点-" + buttonName, "path=\n" + pathName);
        Map<String, String> extraMap = null;
        boolean isImmidate = false;

        if (MiguMonitor.get().mListener != null) {
            extraMap = MiguMonitor.get().mListener.getOnEventExtra();
            isImmidate = MiguMonitor.get().mListener.immediatelyUpload();
        }
        PointBean pointBean = new PointBean();
        if (SPService.getUserService().isVisitor()) {
            pointBean.userId = UnLoginDataUtils.getVisitorId();
        } else {
            pointBean.userId = UserInfo.get().getUser_id();
        }
        pointBean.type = TYPE_BUTTON_EVENT;
        pointBean.clickTime = System.currentTimeMillis() / 1000;
        pointBean.currentName = pathName;
        // Until the current page pauses, mLastPageName still holds the page before it, so the
        // click is linked to that page.
        pointBean.previousName = mLastPageName;
        pointBean.extra = dealButAndCostomExtraValue(pointBean, extraMap);
        AutoPointManager.getInstance().dispatchEvent(pointBean, isImmidate);
        boolean isDenug = SPConfig.isDebug();
        if (isDenug) {
            SLog.d(buttonName + "<Auto Point> [btn] path = " + pathName + " previousName = " + mLastPageName + " extra " + pointBean.extra);
        }
    }


    public void customEvent(String tag, Map<String, String> extra) {
        customEvent(tag, extra, false);
    }

    public void customEvent(String tag, Map<String, String> extra, boolean isImmediate) {
        try {
            PointBean pointBean = new PointBean();
            if (SPService.getUserService().isVisitor()) {
                pointBean.userId = UnLoginDataUtils.getVisitorId();
            } else {
                pointBean.userId = UserInfo.get().getUser_id();
            }
            pointBean.type = TYPE_COSTOM_EVENT;
            pointBean.clickTime = System.currentTimeMillis() / 1000;
            pointBean.currentName = tag;
            pointBean.extra = dealButAndCostomExtraValue(pointBean, extra);
            AutoPointManager.getInstance().dispatchEvent(pointBean, isImmediate);
            boolean isDenug = SPConfig.isDebug();
            if (isDenug) {
                SLog.d("<Auto Point> [custom] = " + tag + "，extra = " + pointBean.extra);
            }
        }
        catch (NumberFormatException e) {
            SLog.e("customEvent NumberFormatException");
        }
    }

    /**
     * 在页面事件的extra中加入realStartTime，并转为JSON
     */
    private String dealPageExtraValue(Map map) {
        // Puts realStartTime into a copy of the passed map, so the listener's returned map stays
        // as it was.
        Map tempMap = null;
        if (map == null) {
            tempMap = new HashMap();
            // With no listener map, the extra holds only this entry, for example
            // {"realStartTime":1234}.
            tempMap.put("realStartTime", realStartTime);
            return GsonUtils.toString(tempMap);
        }
        tempMap = new HashMap(map);
        tempMap.put("realStartTime", realStartTime);
        return GsonUtils.toString(tempMap);
    }

    /**
     * 处理按钮事件和自定义事件extra
     */
    private String dealButAndCostomExtraValue(PointBean pointBean, Map<String, String> map) {
        // A missing map gives an empty string, not an empty JSON object.
        if (map == null) {
            return "";
        }
        // Both keys must be present. They are parsed as decimal longs into the bean, and a
        // non-numeric value throws to customEvent. The map is serialised unchanged in either case.
        if (map.containsKey("start_time") &&
            map.containsKey("end_time")) {
            pointBean.startTime = Long.valueOf(map.get("start_time"));
            pointBean.endTime = Long.valueOf(map.get("end_time"));
            return GsonUtils.toString(map);
        }
        return GsonUtils.toString(map);
    }

}
