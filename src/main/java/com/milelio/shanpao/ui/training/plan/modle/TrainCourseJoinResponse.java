/*
 * Gson-mapped result of joining a course: the course record, the current and old course ids, the
 * join state and one record per lesson.
 */
package com.milelio.shanpao.ui.training.plan.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainCourseJoinResponse implements SPSerializable{

    /**
     * course_record : 286
     * course_id : 342
     * old_course_id : 342
     * join_state : 1 0未加入 1已加入
     * recordIdList :
     */

    @SerializedName("course_record")
    public long courseRecord;
    @SerializedName("course_id")
    public long courseId;
    @SerializedName("old_course_id")
    public long oldCourseId;
    /**
     * Per the note above, 0 means not joined and 1 means joined.
     */
    @SerializedName("join_state")
    public int joinState;
    @SerializedName("recordIdList")
    public List<RecordBean> recordIdList;

    /**
     * Links each lesson to the record created for it, with a recovery flag.
     */
    public static class RecordBean implements SPSerializable{
        /**
         * record_id : 733
         * lesson_id : 342
         * is_recovery : 0
         */

        @SerializedName("record_id")
        public long recordId;
        @SerializedName("lesson_id")
        public long lessonId;
        @SerializedName("is_recovery")
        public int isRecovery;

    }
}
