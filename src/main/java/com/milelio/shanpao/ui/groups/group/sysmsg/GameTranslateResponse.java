package com.milelio.shanpao.ui.groups.group.sysmsg;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 跑团游戏（活动）推送：打开游戏详情所需的活动 id
 */
public class GameTranslateResponse implements SPSerializable {

    private int activity_id;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }
}
