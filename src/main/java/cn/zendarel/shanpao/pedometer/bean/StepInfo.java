package cn.zendarel.shanpao.pedometer.bean;

/**
 * 计步器步数信息：StepService 写入当日步数，运动引擎读取
 */
public class StepInfo {
    // 当日步数
    public long step;
    // 步数更新时间
    public long timeStamp;
    // 前一天的步数
    public long preDayStep;
    // 前一天步数的时间
    public long preDayStepTimeStamp;

    public void clear() {
        step = 0;
        timeStamp = 0;
        preDayStep = 0;
        preDayStepTimeStamp = 0;
    }
}
