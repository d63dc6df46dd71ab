/*
 * Response for the training record list: the current plan id, a last_updated_time and a list of
 * TrainingRecord entries, each a course or plan record with name, duration, calories, finish time
 * and status codes. All fields are private behind getters and setters, and TrainingRecord also
 * renders a multi-line text form of itself.
 */
package com.milelio.shanpao.ui.motion.bean.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class TrainingListResponse implements SPSerializable{
    private long current_plan_id;
    /**
     * Same name and long type as the field in TrainingListResquest, so the value read here can be
     * passed straight to that class's setter for a later request.
     */
    private long last_updated_time;
    private List<TrainingRecord> list;

    public long getCurrent_plan_id() {
        return current_plan_id;
    }

    public void setCurrent_plan_id(long current_plan_id) {
        this.current_plan_id = current_plan_id;
    }

    public List<TrainingRecord> getList() {
        return list;
    }

    public void setList(List<TrainingRecord> list) {
        this.list = list;
    }

    public long getLast_updated_time() {
        return last_updated_time;
    }

    public void setLast_updated_time(long last_updated_time) {
        this.last_updated_time = last_updated_time;
    }

    /**
     * Static nested class, so instances need no enclosing TrainingListResponse and a deserializer
     * can build them directly.
     */
    public static class TrainingRecord implements SPSerializable{
        /**
         * label_type starts at 0 and is_last at 1 when built through the no-arg constructor; they
         * keep those values unless a setter or the mapped JSON changes them.
         */
        private int label_type = 0;
        private int is_last = 1;
        private long plan_id;
        /**
         * times and days are plain longs with no unit given here; days appears in toString, while
         * times does not.
         */
        private long times;
        private long days;
        private long record_id;
        /**
         * 记录名
         */
        private String train_name;
        /**
         * 记录时间 秒
         */
        private long count_time;
        /**
         * 记录热量
         */
        private long count_cal;
        /**
         * 完成时间戳
         */
        private long finish_time;
        /**
         * 0-课程 1-计划
         */
        private int type;
        /**
         * 1-完成 3-完成进行中课程
         */
        private int data_status;
        /*是否有课程记录  1-有  0-无*/
        private long course_record;

        public long getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(long plan_id) {
            this.plan_id = plan_id;
        }

        public int getLabel_type() {
            return label_type;
        }

        public void setLabel_type(int label_type) {
            this.label_type = label_type;
        }

        public int getIs_last() {
            return is_last;
        }

        public void setIs_last(int is_last) {
            this.is_last = is_last;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public long getDays() {
            return days;
        }

        public void setDays(long days) {
            this.days = days;
        }

        public String getTrain_name() {
            return train_name;
        }

        public void setTrain_name(String train_name) {
            this.train_name = train_name;
        }

        public long getCount_time() {
            return count_time;
        }

        public void setCount_time(long count_time) {
            this.count_time = count_time;
        }

        public long getCount_cal() {
            return count_cal;
        }

        public void setCount_cal(long count_cal) {
            this.count_cal = count_cal;
        }

        public long getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(long finish_time) {
            this.finish_time = finish_time;
        }

        public long getRecord_id() {
            return record_id;
        }

        public void setRecord_id(long record_id) {
            this.record_id = record_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getData_status() {
            return data_status;
        }

        public void setData_status(int data_status) {
            this.data_status = data_status;
        }

        public long getCourse_record() {
            return course_record;
        }

        public void setCourse_record(long course_record) {
            this.course_record = course_record;
        }

        /**
         * Lists train_name, count_time, count_cal, finish_time, record_id, type, data_status,
         * course_record and days, one per line inside braces; label_type, is_last, plan_id and
         * times are left out.
         */
        @Override
        public String toString() {
            // For a record named Run with count_time 60 and days 3, the output starts with
            // {train_name=Run, the next line is count_time=60, and it ends with days=3}; a null
            // name prints as null.
            return "{" +
                    "train_name=" + train_name +
                    "\ncount_time=" + count_time +
                    "\ncount_cal=" + count_cal +
                    "\nfinish_time=" + finish_time +
                    "\nrecord_id=" + record_id +
                    "\ntype=" + type +
                    "\ndata_status=" + data_status +
                    "\ncourse_record=" + course_record +
                    "\ndays=" + days + "}";
        }
    }
}
