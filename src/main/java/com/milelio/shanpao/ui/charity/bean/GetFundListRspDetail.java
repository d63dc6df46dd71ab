package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 公益基金列表中的一个基金
 */
public class GetFundListRspDetail implements SPSerializable {
    private int fund_id;//基金id
    private String fund_name;//基金名称
    private String icon_src;//基金图标
    private String intro;//导语

    public int getFund_id() {
        return fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public String getIntro() {
        return intro;
    }
}
