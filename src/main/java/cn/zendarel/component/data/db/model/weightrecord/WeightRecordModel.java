/*
 * A plain data holder for one weight record. WeightRecordModel_Table reads and writes its public
 * fields directly and maps each one to a table column.
 */
package cn.zendarel.component.data.db.model.weightrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class WeightRecordModel extends BaseModel implements SPSerializable {
    public long record_id;
    public int id;
    public long num_time;
    public double weight;
    public double bmi;
    public double bodyfat;
    public int date_type;
    public long userId;
    public String month;
    public String date;
}
