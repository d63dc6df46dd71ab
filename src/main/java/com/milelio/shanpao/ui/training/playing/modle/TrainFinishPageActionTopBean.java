package com.milelio.shanpao.ui.training.playing.modle;

/**
 * 训练完成页动作反馈列表的头部：训练id、名称和类型。
 */
public class TrainFinishPageActionTopBean {
    private long trainId;
    private String name;
    private int type;

    public long getTrainId() {
        return trainId;
    }

    public void setTrainId(long trainId) {
        this.trainId = trainId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
