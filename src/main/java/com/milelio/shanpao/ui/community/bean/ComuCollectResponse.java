package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Answer to addCollect: the post and the action now in force (1 collected, 0 removed).
 */
public class ComuCollectResponse implements SPSerializable {

    private long post_id;
    private int action;

    public long getPost_id() {
        return post_id;
    }

    public int getAction() {
        return action;
    }
}
