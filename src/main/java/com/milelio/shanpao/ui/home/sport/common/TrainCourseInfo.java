/*
 * A serializable data holder for one training course, with its progress, date range, today's and
 * total training figures, and the lessons it contains.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.List;

public class TrainCourseInfo implements SPSerializable {

    /**
     * Starts as an empty list, so a freshly built instance never has a null list.
     */
    public List<LessonInfo> list = new ArrayList<>();
    public long today_train_calorie;
    public long today_train_time;
    public long total_train_calorie;
    public long total_train_time;
    public long endDate;
    public long startDate;
    public long course_id;
    public String course_name,course_progress;
    public static class LessonInfo implements SPSerializable {
        public long lesson_id;
        public long lesson_time;
        public String lesson_des;
        /**
         * A lesson built without an explicit status gets 1.
         */
        public int status  = 1;

        @Override
        public String toString() {
            return "{" +
                    "lesson_id=" + lesson_id +
                    "\nlesson_time=" + lesson_time +
                    "\nlesson_des=" + lesson_des +
                    "}";
        }
    }
}
