/*
 * Holds the user id, user plan id and resulting plan status code of a plan.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunPlanStopPlanResponse implements SPSerializable {
    public long user_id;
    public long uplan_id;
    public int  plan_status; //:用户方案状态 1:生效中 2:过期未完成 3:完成 4:删除
}
