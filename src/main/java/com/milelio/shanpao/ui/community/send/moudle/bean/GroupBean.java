package com.milelio.shanpao.ui.community.send.moudle.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.common.ui.treerecyclerview.base.BaseItemData;

/**
 * A run group or company group: as listed on a post (group_data, run_group_data) and as a row of
 * the audience choice (a tree row, whose id and check are the base's). type 1 is a run group, 2 a
 * company group; check marks it as chosen.
 */
public class GroupBean extends BaseItemData implements SPSerializable {

    private String title;
    private String logo;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
