/*
 * Holds one sport session's state as a DBFlow model: its type, run state, target settings, running
 * totals and, in the st-prefixed fields, a separate set of totals. The pause and resume history is
 * kept as a JSON string in timeNodes. addTimeNode appends a timestamped node and rewrites that
 * string, and getTimeNodeList parses it back. getStartTime, getCurrentTime and getDuration repair
 * out-of-range stored values when read and write the repair back into the fields, so reading can
 * change the model. getDuration calls the other two, so a bad startTime is fixed before the
 * duration is rebuilt.
 */
package cn.zendarel.component.data.db.model.sport.run;

import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动模型
 */
public class RunModel extends BaseModel {

    ///////////////////////////////本地数据///////////////////////////////
    public interface RunType {
        /**
         * Codes stored in runType; they are declared out of numeric order, and 5 is not used here.
         */
        int TYPE_RUN_OUTDOOR = 1;
        int TYPE_RUN_INDOOR = 3;
        int TYPE_STEP = 4;
        int TYPE_RIDING = 2;
        int TYPE_WALK = 6;
    }

    /**
     * Codes for runState; the same numbers 1, 2 and 3 are the TimeNode types that getStartTime and
     * getDuration read as start, resume and pause.
     */
    public interface RunState {
        int READY = 0; // 准备开始
        int START = 1; // 开始了
        int RESUME = 2; // 重启
        int PAUSE = 3; // 暂停
        int STOP = 4; // 停止
    }

    public interface ExtendType {
        int NORMAL = 0; // 普通模式
        int ROUTE_NAVIGATION = 1; //导航路线
        int ROUTE_NO_NAVIGATION = 2; // 路线不导航
        int RUN_PLAN = 3; //运动计划
    }

    //目标模式
    public interface SingleTargetType {
        int MILEAGE = 0;// 里程
        int TIME = 1;// 时间
        int CALORIE = 2;// 卡路里
    }

    public long userId;

    public String runId;//运动ID
    public int runType;//运动类型
    public String taskId;
    public int extendType;

    public long startTime;//起始时间戳
    public long currentTime;//当前时间戳
    public long duration;//持续时长（有效）
    public double mileage;//里程
    public double climbing;//累计爬升
    public double averageSpeed;//平均速度（有效）
    public double sumAltitude;//总海拔
    public int currentHearRate;
    public int calorie;
    public int runState;
    public double minSpeed;
    public double maxSpeed;
    public String address;
    public double lastMileage;
    public double actualSpeed;//当前速度
    public double actualMaxSpeed;
    public long step;//当前步数
    public long altitudeCount;
    public long lastStep;
    public long stepUpdateTime;
    public long lastCalculateTime;
    public long targetValue;
    /**
     * -1 lies outside SingleTargetType's 0 to 2, so a fresh model has no target type.
     */
    public int targetType = -1;
    public boolean chooseTarget;
    public boolean isSingleTargetMiddle;
    public boolean isTargetFinished;

    public long compensationStep;//补偿步数
    public double compensationMileage;//补偿里程数

    public boolean hasUpload;//是否上传 false未上传 true已上传
    public boolean isGuest;//访客模式
    public long saveTime;//保存到数据库的时间

    /**
     * JSON array of TimeNode; this class writes it only in addTimeNode, and it stays null until
     * the first node is added.
     */
    public String timeNodes;
    public long lastDuration;
    public long lastBeKilledTime;
    public long lastRateAlertTime;

    public TrackPointModel trackPointModel;




    /**
     * Repairs a missing or non-positive start: it uses the time of the first type-1 node, or else
     * the current time, and stores the result in the field so later reads agree.
     */
    public long getStartTime() {
        if (startTime <= 0) {
            List<TimeNode> timeNodes = getTimeNodeList();
            if (timeNodes != null && !timeNodes.isEmpty()) {
                SLog.e("start time exception : " + startTime);
                // Takes the first type-1 node, so any later type-1 node is ignored.
                for (TimeNode timeNode : timeNodes) {
                    if (timeNode.type == 1) {
                        startTime = timeNode.time;
                        break;
                    }
                }
            }
            if (startTime <= 0) {
                // Last resort: now, which makes elapsed time start from this read.
                startTime = System.currentTimeMillis();
            }
        }
        return startTime;
    }

    public long getCurrentTime() {
        if (currentTime <= 0) {
            SLog.e("current time exception : " + currentTime);
            currentTime = System.currentTimeMillis();
        }
        return currentTime;
    }

    /**
     * Returns the stored duration unless it is zero or less, or larger than the time since start
     * plus one hour (3,600,000 ms). In that case it rebuilds the value by summing each span from a
     * resume to a pause, with the first span opening at startTime. Example: start 0, pause at
     * 10,000, resume at 15,000 and now 20,000 gives 10,000 + 5,000 = 15,000 ms. With no nodes the
     * bad value is returned unchanged.
     */
    public long getDuration() {
        // 时长出现异常需要重新获取
        boolean needUpdate = duration <= 0 || duration > System.currentTimeMillis() - getStartTime() + 3600000;

        if (needUpdate) { // 根据时间点计算时长并更新
            List<TimeNode> timeNodes = getTimeNodeList();
            if (timeNodes != null && !timeNodes.isEmpty()) {
                SLog.e("duration exception : " + duration);
                long startTime = getStartTime();
                long currentTime = getCurrentTime();
                long duration = 0;
                long resumeTime = startTime;
                for (TimeNode timeNode : timeNodes) {
                    if (timeNode.type == 3) {
                        duration += (timeNode.time - resumeTime);
                        // Zero marks the paused state, so no span is left open after a pause.
                        resumeTime = 0;
                    } else if (timeNode.type == 2) {
                        resumeTime = timeNode.time;
                    }
                }
                // Still running after the last node, so the open span runs up to currentTime.
                if (resumeTime != 0) { // 最后一个时间点
                    duration += (currentTime - resumeTime);
                }
                // The local variable shadows the field, so only this line updates the stored
                // duration.
                this.duration = duration;
            }
        }

        return duration;
    }

    /**
     * Round-trips through JSON: it parses the list, appends a node stamped with the current time
     * and serializes the whole list back, so the cost grows with the number of nodes.
     */
    public void addTimeNode(@TimeNode.TimeNodeType int type) {
        List<TimeNode> timeNodes = getTimeNodeList();
        if (timeNodes == null) {
            timeNodes = new ArrayList<>();
        }
        timeNodes.add(new TimeNode(type));
        this.timeNodes = GsonUtils.toString(timeNodes);
    }

    /**
     * Parses the stored string on every call; edits to the returned list are not kept unless they
     * are serialized back, as addTimeNode does. Returns null when nothing is stored.
     */
    public List<TimeNode> getTimeNodeList() {
        if (timeNodes == null) {
            return null;
        }
        return (List<TimeNode>) GsonUtils.toObject(timeNodes, new TypeToken<List<TimeNode>>() {
        }.getType());
    }

    /**
     * Most recently added node, or null when there is none.
     */
    public TimeNode getLastTimeNode() {
        List<TimeNode> timeNodes = getTimeNodeList();
        if (timeNodes == null || timeNodes.isEmpty()) {
            return null;
        }
        return timeNodes.get(timeNodes.size() - 1);
    }

    /**
     * One timestamped event; the time is taken when the node is constructed, not passed in.
     */
    public static class TimeNode implements Serializable {

        @Retention(RetentionPolicy.SOURCE)
        public @interface TimeNodeType {
        }

        public int type;
        public long time;

        public TimeNode(@TimeNodeType int type) {
            this.type = type;
            this.time = System.currentTimeMillis();
        }
    }

    ///////////////////////////////接口数据///////////////////////////////

    public long stFinishTime;//跑完时间戳

    /**
     * Totals kept apart from the tracked fields above; no method in this class reads them.
     */
    public double stAverageSpeed;//平均速度
    public int stStepNumber;//步数总数
    public long stMileage;//位移
    public int stCalorie;//热量
    public long stDuration;//时长

    public double stMaxSpeed;//最大速度
    public double stMinSpeed;//最小速度
    public double stClimbing;//总爬升
}
