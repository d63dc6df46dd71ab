package cn.zendarel.component.location.entity;

/**
 * @Description 定位统用统计 Model
 */
public class LocationCountStatistics {
    /**
     * Plain public counters with no logic of their own; callers increment and reset them directly.
     */
    public int allCount;   //定位总数
    public int validCount; //可用总数
    public int errorCount; //error总计
    public int typeFailCount; //AMapLocation的Type失败总数
    public int noSpeedCount; //速度是0、NaN或者无穷
    public int noBearingCount; //Bearing概率为0
    public int startCount; //启动定位计数
}
