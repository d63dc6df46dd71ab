/*
 * Request body whose cmd and opt default to "circle" and "updateLikeNum"; callers set group_id,
 * user_token, user_id and rank_user_id as plain public fields.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyHomeLikeRequest  implements SPSerializable {
    public String cmd = "circle";
    public String opt = "updateLikeNum";
    public int group_id;
    public String user_token;
    public int user_id;
    public int rank_user_id;
    
}
