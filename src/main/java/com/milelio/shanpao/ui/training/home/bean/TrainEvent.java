package com.milelio.shanpao.ui.training.home.bean;

import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;

/**
 * 训练模块的EventBus事件。key 区分事件：
 * 1 训练计划完成(kcal/name/days)，2 训练记录上传结果(status 0 成功 1 失败，recordId/recordResult)，
 * 4 饮食记录变化，5 动作详情关闭，6 刷新训练数据，7 语音搜索训练(searchTrainName)，
 * 8 开始倒计时(number)，9 倒计时结束，10 刷新计划，11 奖励跳转(skipUrl)。
 */
public class TrainEvent {
    private int key;
    private int status;
    private long recordId;
    private RecordTrainResultResponse recordResult;
    private long kcal;
    private String name;
    private long days;
    private String searchTrainName;
    private String number;
    public String skipUrl;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public RecordTrainResultResponse getRecordResult() {
        return recordResult;
    }

    public void setRecordResult(RecordTrainResultResponse recordResult) {
        this.recordResult = recordResult;
    }

    public void setKcal(long kcal) {
        this.kcal = kcal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDays(long days) {
        this.days = days;
    }

    public String getSearchTrainName() {
        return searchTrainName;
    }

    public void setSearchTrainName(String searchTrainName) {
        this.searchTrainName = searchTrainName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
