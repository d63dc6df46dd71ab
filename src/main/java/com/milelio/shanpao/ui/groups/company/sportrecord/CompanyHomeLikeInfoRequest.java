/*
 * Request body whose cmd and opt default to "circle" and "getTodayMyPraise"; callers fill in
 * group_id, user_token and user_id.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyHomeLikeInfoRequest  implements SPSerializable {
    public String cmd = "circle";
    public String opt = "getTodayMyPraise";
    public int group_id;
    public String user_token;
    public int user_id;
}
