package com.milelio.shanpao.ui.activity;

/**
 * Jumps that a link or another screen asks of the home screen's sport tab. The flags are set
 * before HomeActivity is started; the sport tab takes each route or run plan request once, when it
 * resumes.
 */
public class UriParserHelper {

    private static boolean sNeedJump2RouteHome;
    private static boolean sNeedJump2RouteHomeHot;
    private static boolean sNeedJump2RunPlanHome;

    /** 跳到路线首页（附近） */
    public static void setNeedJump2RouteHome() {
        setNeedJump2RouteHome(false);
    }

    /**
     * 跳到路线首页; hot selects the hot list instead of nearby. The hot choice stays until the next
     * request, so every route home built after it opens on the same list.
     */
    public static void setNeedJump2RouteHome(boolean hot) {
        sNeedJump2RouteHome = true;
        sNeedJump2RouteHomeHot = hot;
    }

    /** True once per request: the request is taken by this call. */
    public static boolean isNeedJump2RouteHome() {
        boolean need = sNeedJump2RouteHome;
        sNeedJump2RouteHome = false;
        return need;
    }

    public static boolean isNeedJump2RouteHomeHot() {
        return sNeedJump2RouteHomeHot;
    }

    /** 跳到跑步计划首页 */
    public static void setNeedJump2RunPlanHome() {
        sNeedJump2RunPlanHome = true;
    }

    /** True once per request: the request is taken by this call. */
    public static boolean isNeedJump2RunPlanHome() {
        boolean need = sNeedJump2RunPlanHome;
        sNeedJump2RunPlanHome = false;
        return need;
    }
}
