/*
 * Holds the result of a join request: the inviter id, the group id and remain_num as plain ints.
 * GroupYaoMsgActivity treats any successful response as joined and reads none of these fields.
 */
package com.milelio.shanpao.ui.groups.group.yao;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupYaoMsgJoinResponse implements SPSerializable {
    private int inviter_user_id;//邀请人ID
    private int run_group_id;//跑团id
    private int remain_num;//1有剩余名额 0跑团满员了

    public int getInviter_user_id() {
        return inviter_user_id;
    }

    public void setInviter_user_id(int inviter_user_id) {
        this.inviter_user_id = inviter_user_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(int remain_num) {
        this.remain_num = remain_num;
    }
}
