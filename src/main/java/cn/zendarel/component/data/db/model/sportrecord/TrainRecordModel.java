/*
 * Training history record that adds a training name, plan and course ids, calorie and duration
 * values, and int flags such as is_last and dataStatus to the shared ids and dates.
 */
package cn.zendarel.component.data.db.model.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 训练历史记录
 */
public class TrainRecordModel extends BaseRecordModel implements SPSerializable {

    public String trainName;
    public int is_last;
    public int label_type; //标签类型
    public int dataStatus; //是否是已删除
    public int type;
    public long time;
    public long calories; //消耗卡路里
    public long totalTime;  //时间长
    public long record_id; //训练记录id
    public long times;
    public long courseRecord; //完课的记录
    public long plan_id; //计划id
    public long days; //计划跑的天数

}
