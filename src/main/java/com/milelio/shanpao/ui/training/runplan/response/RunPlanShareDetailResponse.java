/*
 * Holds the four strings of a share: title, icon, content text and URL.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunPlanShareDetailResponse implements SPSerializable {

    public String share_title;
    public String share_icon;
    public String share_content;
    public String share_url;
}
