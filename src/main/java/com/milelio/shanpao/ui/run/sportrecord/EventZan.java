/*
 * Holds the four ints given to the constructor, whose argument order puts praise_num before
 * user_id. CyclingRecordActivity reloads on receiving one and reads none of these fields.
 */
package com.milelio.shanpao.ui.run.sportrecord;

/**
 * @Description:EventBus 点赞事件实体
 */
public class EventZan {
    public int motion_id;
    public int user_id;
    public int praise_num;
    public int is_praise;

    public EventZan(int motion_id, int praise_num, int user_id, int is_praise) {
        this.motion_id = motion_id;
        this.praise_num = praise_num;
        this.user_id = user_id;
        this.is_praise = is_praise;
    }
}
