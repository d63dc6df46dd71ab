/*
 * Carries the id of a route whose favourite mark was removed; the id is set once through the
 * constructor.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Description:收藏路线后、取消收藏的广播事件
 */
public class RouteCancelCollectEvent implements SPSerializable {

    public long routeId;

    public RouteCancelCollectEvent(long id) {
        routeId = id;
    }


}
