/*
 * One heart-rate sample of a run, kept as a database row: its run, sample time, position and
 * heart-rate value, keyed by a numeric id.
 */
package cn.zendarel.component.data.db.model.sportextra;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * @description 心率数据
 * 类名：HeartRateModel.java
 */
public class HeartRateModel extends BaseModel implements SPSerializable {

    public long id;

    public String runId;
    //记录时间
    public Long time;
    //纬度
    public Double lat;
    //经度
    public Double lon;
    //心率
    public Long hr;

}
