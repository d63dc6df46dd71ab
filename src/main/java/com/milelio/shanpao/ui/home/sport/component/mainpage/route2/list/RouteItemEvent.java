/*
 * Carries a tapped route item and an event code from a card to the adapter callback, where
 * MyAdapter.callback matches the codes against mRouteClass.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.list;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;

/**
 * 模块名：路线详细Item上的各种点击
 */

public class RouteItemEvent {

    final static int EVENT_DELETE = 1;//删除路线
    final static int EVENT_COLLECT = 2;//取消收藏
    final static int EVENT_SIGN_IN = 3;//查看签到
    /**
     * Tap on the question mark beside a not-passed review status; the adapter then shows the
     * reason dialog.
     */
    final static int EVENT_STATUS_NOT_PASS_QUESTION_MARK_CLICK = 4;
    final static int EVENT_RE_EDIT = 5;//重新编辑

    public final RouteItem routeItem;
    public final int event;

    RouteItemEvent(RouteItem routeItem, int event) {
        this.routeItem = routeItem;
        this.event = event;
    }
}
