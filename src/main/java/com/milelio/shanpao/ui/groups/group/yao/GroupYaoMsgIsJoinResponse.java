/*
 * Holds the result of the membership check. GroupYaoMsgActivity reads is_join first and looks at
 * remain_num only when is_join is not 1. All four values are ints, so an unset remain_num reads 0,
 * which the activity treats as full.
 */
package com.milelio.shanpao.ui.groups.group.yao;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupYaoMsgIsJoinResponse implements SPSerializable {
    private int run_group_id;//跑团id
    private int member_id;//成员id
    private int is_join;//1已加入 0 未加入
    private int remain_num;//1有剩余名额 0跑团满员了

    public int getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(int remain_num) {
        this.remain_num = remain_num;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }
}
