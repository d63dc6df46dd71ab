/*
 * Title and description pair, held by CacheTrainingBean.titleBean, whose public fields are both
 * set by the only constructor.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CacheTrainingTitleBean implements SPSerializable {

    public CacheTrainingTitleBean(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String title;
    public String description;
}
