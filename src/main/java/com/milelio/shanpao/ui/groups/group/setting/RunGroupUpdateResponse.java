/*
 * Server reply to a group update; update_value holds the changed setting, read by the intro screen
 * as update_value.intro.intro.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunGroupUpdateResponse implements SPSerializable {

    public int user_id;
    public String user_token;
    public int run_group_id;
    public String run_group_name;
    public String run_group_logo;
    public int update_type;
    public UpdateValueBean update_value;

}
