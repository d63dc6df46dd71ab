/*
 * Holds a like count, a String array praisePersonlList and an int read_status, all as public
 * fields.
 */
package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyLikeInfoResponse implements SPSerializable {
    public int like_num;
    public String[] praisePersonlList;
    public int read_status;
    
}
