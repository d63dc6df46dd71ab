/*
 * Carries two lists of GroupBean, one named Group and one named RunGroup, under the SPSerializable
 * contract; each getter returns null until its list is set.
 */
package com.milelio.shanpao.ui.community.send.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;

import java.util.List;

public class UserGroupInfoResponse implements SPSerializable {
    List<GroupBean> Group;
    List<GroupBean> RunGroup;

    public List<GroupBean> getGroup() {
        return Group;
    }

    public void setGroup(List<GroupBean> group) {
        Group = group;
    }

    public List<GroupBean> getRunGroup() {
        return RunGroup;
    }

    public void setRunGroup(List<GroupBean> runGroup) {
        RunGroup = runGroup;
    }
}
