/*
 * Holds a user id, a status and three timestamps, all as longs.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunPlanSelectHistoryResponse implements SPSerializable {

    public long user_id;
    public long status;
    public long push_time;
    public long create_time;
    public long update_time;
}
