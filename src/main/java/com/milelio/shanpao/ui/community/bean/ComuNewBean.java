/*
 * Holds a flag and a count, and builds a storage key that is specific to each user.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuNewBean implements SPSerializable {
    /**
     * Appends a fixed suffix to the current user's id, so user 123 yields "123unread_post_num".
     * Each account therefore gets its own key. UserInfo.get() must return a user when this is
     * called.
     */
    public static String getKey() {
        return UserInfo.get().getUser_id()+"unread_post_num";
    }
    private boolean comu;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isComu() {
        return comu;
    }

    public void setComu(boolean comu) {
        this.comu = comu;
    }
}
