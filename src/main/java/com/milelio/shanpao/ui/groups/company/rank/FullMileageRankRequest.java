/*
 * Request body for one ranking page: cmd and opt pick the list, the user fields identify the
 * caller, and perpage and limit_rank pick the slice.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class FullMileageRankRequest implements SPSerializable {
    public String cmd;
    public String opt;
    public int user_id;
    public String user_token;
    public int circle_activity_id;
    public int circle_id;
    public int perpage;
    public int limit_rank;
}
