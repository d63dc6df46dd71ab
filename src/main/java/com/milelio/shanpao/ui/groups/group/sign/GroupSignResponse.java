/*
 * Holds the result of a group sign-in request: the sign status, the motion id it refers to and a
 * list of group info entries, each exposed through a plain getter and setter.
 */
package com.milelio.shanpao.ui.groups.group.sign;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;

import java.util.ArrayList;

public class GroupSignResponse implements SPSerializable {
    
    private int is_sign;//0表示没签到，1表示签到成功，2表示签到过了
    private ArrayList<GroupBaseInfo> list;
    private long motion_id;
    
    public ArrayList<GroupBaseInfo> getList() {
        return list;
    }
    
    public void setList(ArrayList<GroupBaseInfo> list) {
        this.list = list;
    }
    
    public long getMotion_id() {
        return motion_id;
    }
    
    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    /**
     * SportRecordSignActivity acts only on the values 1 and 2.
     */
    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }


}
