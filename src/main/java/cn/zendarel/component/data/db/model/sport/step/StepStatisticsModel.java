/*
 * Holds one row of step statistics (a date value, a step count, an upload flag and a user id),
 * which StepStatisticsModel_Table maps to SQLite.
 */
package cn.zendarel.component.data.db.model.sport.step;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class StepStatisticsModel extends BaseModel implements SPSerializable {
    public int id;

    public long date;

    public int stepNum;

    public int isUpload;

    public int userId;
}
