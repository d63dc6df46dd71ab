/*
 * Message object describing an action in a training list: its kind, the row position, the related
 * course or training id and an attention bean. Every setter returns the same instance, so an event
 * can be built in one chained expression. Fields left unset read as 0 or null.
 */
package com.milelio.shanpao.ui.training.widget;

import com.milelio.shanpao.ui.training.plan.modle.TrainAttentionBean;

public class TrainingEvent {
    public static final int TYPE_SHOWEXTLIST = 1;//点击显示子列表,子列表点击，通知页面跳转
    public static final int TYPE_JOIN_COURSE = 2;//订阅课程
    public static final int TYPE_EXIT_COURSE = 3;//退订课程
    public static final int TYPE_JOIN_NORMAL = 4;//订阅普通训练
    public static final int TYPE_EXIT_NORMAL = 5;//退订普通训练

    private TrainAttentionBean attentionBean;
    private int type;
    private int position;
    private long course_id;
    private long train_id;

    public TrainAttentionBean getAttentionBean() {
        return attentionBean;
    }

    public TrainingEvent setAttentionBean(TrainAttentionBean attentionBean) {
        this.attentionBean = attentionBean;
        return this;
    }

    public int getType() {
        return type;
    }

    /**
     * Expected to be one of the TYPE_ constants; this setter stores any int without checking.
     */
    public TrainingEvent setType(int type) {
        this.type = type;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public TrainingEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public long getCourse_id() {
        return course_id;
    }

    public TrainingEvent setCourse_id(long course_id) {
        this.course_id = course_id;
        return this;
    }

    public long getTrain_id() {
        return train_id;
    }

    public TrainingEvent setTrain_id(long train_id) {
        this.train_id = train_id;
        return this;
    }
}
