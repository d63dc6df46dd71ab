/*
 * Builds the parameter object for a nearby-posts request. It sets fixed cmd and opt values, the
 * given page number, a page size of 3 and coordinates taken from the city bean, and adds the
 * user's id and token only when someone is logged in.
 */
package com.milelio.shanpao.ui.home.sport.common.adapter;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.person.bean.CityCodeBean;

public class DearDynamicRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "nearpost";
    public int num;
    public int perpage;
    public double lat;
    public double lon;
    public int user_id;
    public String user_token;

    public DearDynamicRequest(CityCodeBean cityCodeBean, int num) {
        // When no user is logged in, user_id keeps its default 0 and user_token stays null.
        if (SPService.getUserService().isLogined()) {
            user_id = UserInfo.get().getUser_id();
            user_token = UserInfo.get().getUser_token();
        }
        this.num = num;
        this.perpage = 3;
        this.lat = Double.valueOf(cityCodeBean.lat);
        this.lon = Double.valueOf(cityCodeBean.lon);
    }
}
