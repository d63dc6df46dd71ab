/*
 * Shared fields for every sport record row: motion and user ids, which key the record tables, plus
 * month and date text.
 */
package cn.zendarel.component.data.db.model.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BaseRecordModel extends BaseModel implements SPSerializable {

    public long motionId;
    public long userId;
    public String month;
    public String date;
}
