/*
 * Run and ride history record with time, distance, speed, flag and sync fields; the nested
 * constant groups list codes matching its isShow and status fields.
 */
package cn.zendarel.component.data.db.model.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Run Ride历史记录
 */
public class RunRideRecordModel extends BaseRecordModel implements SPSerializable {

    public int type; //记录type
    public long finishTime; //完成时间
    /**
     * Stored in the time_use column, not a column named after this field.
     */
    public long useTime;    //时间长
    public long mileage;  //路程距离
    public double averageSpeed;  //平均配速
    public String sysType;  //系统类型
    public int status; //是否是作弊的
    public int isShow; //是否已删除
    public int is_guest; //是否未登录
    public long step_num; //运动模式的步数
    public long conflict_flag; //冲突处理标记
    public String conflict_ids; //后台去重策略字段

    /**
     * isShow is a plain int, so values other than these two codes are stored without any check.
     */
    public interface IsShow {
        int SHOW = 1;
        int DELETED = 2;
    }

    /**
     * Codes run from NORMAL at 1 up to SUSPICIOUS_SERIOUS at 5.
     */
    public interface Status {
        int NORMAL = 1;
        int SUSPICIOUS_SLIGHT = 2;
        int SUSPICIOUS = 3;
        int SUSPICIOUS_VERY = 4;
        int SUSPICIOUS_SERIOUS = 5;
    }
}
