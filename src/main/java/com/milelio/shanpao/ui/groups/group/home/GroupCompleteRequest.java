package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Completes the run group's profile: address with position and area codes, and the creator's name and phone.
 */
public class GroupCompleteRequest implements SPSerializable {
    public String cmd = "runTeam";
    public String opt = "completeRunGroupInfo";
    public int run_group_id;
    public String addressInfo;
    public double lat;
    public double lon;
    public String city_code;
    public String province_code;
    public String user_name;
    public String phone;
}
