/*
 * Request body whose cmd and opt default to "circle" and "likeRecord"; callers set group_id,
 * user_token, user_id and page, and perpage starts at 10.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyHomeGreatnRequest  implements SPSerializable {
    
    public String cmd = "circle";
    public String opt = "likeRecord";
    public int group_id;
    public String user_token;
    public int user_id;
    public int page;
    public int perpage = 10;
}
