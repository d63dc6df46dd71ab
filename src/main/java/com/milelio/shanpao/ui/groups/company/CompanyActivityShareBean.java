/*
 * Gson target for the share payload that the activity page sends through the shareFunc bridge
 * call; share_type chooses the platform.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyActivityShareBean implements SPSerializable {

    public int share_type;
    public String icon;
    public String page_share_url;
    public String share_title;
    public String content;
}
