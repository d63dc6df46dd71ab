package com.milelio.shanpao.ui.groups.company.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Turns one of a member's company-circle switches on or off: type 1 the colonel's pushed messages,
 * 2 activity notices, 3 activity rank updates; is_open 1 on, 0 off. Once sent it is also posted as
 * EventCompanySetting so the company home keeps its switches current.
 */
public class CompanySettingRequest implements SPSerializable {
    public String cmd = "circle";
    public String opt = "setUserCircleSet";
    public int user_id;
    public String user_token;
    public int circle_id;
    public int type;
    public int is_open;

    public int getType() {
        return type;
    }

    public int getIs_open() {
        return is_open;
    }
}
