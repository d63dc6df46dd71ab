/*
 * Returns the id of the post that was deleted, which stays 0 if the key is missing.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 删除用户自己的帖子返回
 */
public class ComuPostDeleteResponse implements SPSerializable {
    private long post_id;

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }
}
