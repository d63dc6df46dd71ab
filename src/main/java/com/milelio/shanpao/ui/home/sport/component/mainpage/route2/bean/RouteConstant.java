/*
 * Groups route-related integer codes and one key string as interface constants. These are
 * implicitly public static final, so any implementing class can use them unqualified.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * @Description 描述:路线常量类
 */
public interface RouteConstant extends SPSerializable {

    /**
     * 路线状态 已开通
     */
    int ONLINE_STATUS_ONLINE = 1;
    int ONLINE_STATUS_OFFLINE = 0;
    int ONLINE_STATUS_WAIT_CHECK = 2;
    int ONLINE_STATUS_CHECK_UN_PASS = 3;

    String PARAMS_ROUTE_ID = "route_id";

    /**
     * 路线类型
     * 1 精选路线
     * 2 大数据路线
     * 3 用户创建路线
     */
    int ROUTE_SOURCE_PGC = 1;
    int ROUTE_SOURCE_BIG_DATA = 2;
    int ROUTE_SOURCE_UGC = 3;

    /**
     * Route list categories; the same values 1, 2 and 3 are documented on RouteListResp.list as
     * used, created and favourite routes.
     */
    int ROUTE_CLASS_USE = 1;
    int ROUTE_CLASS_UGC = 2;
    int ROUTE_CLASS_COLLECT = 3;

    /**
     * 接口参数#榜单类型
     * 1得分榜
     * 2速度榜
     */
    int RANK_TYPE_COMPLETE_COUNT = 1;
    int RANK_TYPE_SPEED = 2;
    /**
     * Codes 3 and 4 extend the two rank types documented above.
     */
    int RANK_TYPE_COMPLETE_COUNT_NEW = 3;
    int RANK_TYPE_SPEED_NEW = 4;

    int ROUTE_START = 1;
    int ROUTE_END = 2;

    /**
     * 接口参数#点赞操作类型
     * 1增加
     * 2减少
     */
    int RANK_DO_PRAISE_YES = 1;
    int RANK_DO_PRAISE_NO = 2;

    /* 精选路线简介操作类型*/
    int ROUTE_INTRODUCE_TYPE_ADD = 1;
    int ROUTE_INTRODUCE_TYPE_LIST = 2;
    int ROUTE_INTRODUCE_TYPE_DELETE = 3;


}
