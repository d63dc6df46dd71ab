/*
 * Step history record that adds a step timestamp, a step count and an update time to the shared
 * fields.
 */
package cn.zendarel.component.data.db.model.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Step历史记录
 */
public class StepRecordModel extends BaseRecordModel implements SPSerializable {

    public long stepDate; //步数记录时间
    public long stepNumber; //步数

    public long stepupdata; //更新时间

}
