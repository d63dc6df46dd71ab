package cn.zendarel.component.data.db.model.sportextra;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * @description 运动相关表
 * 类名：SportExtraModel.java
 */
public class SportExtraModel extends BaseModel implements SPSerializable {
    /**
     * Primary key of this table, so there is one row per run. It must be set before saving because
     * it is not generated. The other fields are primitives, so unset values are stored and read
     * back as 0.
     */
    public String runId;
    //是否极速跑
    public String featureRun;
    //是否是低质量跑步
    public String lowAccuracy;
    //路线ID（体验版使用）
    public long routeId;
    //活动ID
    public long actId;
    //极速跑跟期望值比值(暂时无用)
    public double similarRatio;
    //用于关联，筛选、查询正常路线
    public long uTaskId;
    //计划ID
    public long uPlanId;
    //结束时间（距离8km/4mi/10mins）
    public long runPlanEndTime;
    //结束距离(距离8km/4mi/10mins)
    public long runPlanEndDistance;
    //用户选择的疲劳程度(0:伪极速跑 无需显示3分钟补给 1:极速在线 2:极速+超级 3:极速在线 + 超级)
    public short tired;
    //1，随机跑;2，惊喜路线;3,指定路线;4,青秘跑;5,计划跑;6,闯关跑
    public int run_type;
    //跑步邀请拉新
    public long invite_id;

    //任务接口返回的任务ID，如点赞、分享
    public long taskId;

    //计划跑ID FeaturedPlanId
    public long fplanId;
}
