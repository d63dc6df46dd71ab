/*
 * Gson target for a run group's home data, made of three sub-objects for base info, activity info
 * and settings.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.groups.bean.Activityinfo;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.bean.Setinfo;

public class GroupHomeResponse implements SPSerializable {

    @SerializedName("info")
    public GroupBaseInfo info;

    @SerializedName("activityinfo")
    public Activityinfo activityInfo;

    @SerializedName("setinfo")
    public Setinfo setinfo;

    /**
     * Never returns null. When the reply lacked info, an empty GroupBaseInfo is created and
     * stored, so later calls return that same object.
     */
    public GroupBaseInfo getInfo() {
        if (info == null) {
            info = new GroupBaseInfo();
        }
        return info;
    }
}
