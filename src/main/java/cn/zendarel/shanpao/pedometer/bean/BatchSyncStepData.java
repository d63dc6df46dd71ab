package cn.zendarel.shanpao.pedometer.bean;

import java.util.List;

/**
 * 批量同步的历史步数
 */
public class BatchSyncStepData {
    public List<StepRecordData> stepList;
}
