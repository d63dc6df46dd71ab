/*
 * Holds the figures for a voice prompt (distance, time, calories, goals, steps, weather, pace and
 * heart rate). Instances are created only through the nested Builder, whose build method copies
 * each builder field into a new object. Any field that was not set stays null. The public setters
 * still allow values to change after the object is built, so an instance is not fixed once
 * created.
 */
package com.milelio.shanpao.common.smartvoice.utils;

public class VoiceParams {
    /**
     * The only String-typed figure; it is stored as given, with no parsing or validation.
     */
    private String trail_length;
    private Integer time_length;
    private Integer calorie;
    private Integer time_of_last_kilo;
    private Integer goal_of_length_today;
    /**
     * Unlike the other length fields this one is a Double, so it keeps fractional values.
     */
    private Double goal_of_length_once;
    private Integer goal_of_time_length;
    private Integer goal_of_calorie;
    private Integer today_length;
    private Integer goal_of_step_today;
    private Integer today_step;
    private Integer total_step;
    private Integer temperature;
    private Integer aqi;
    /**
     * Both pace fields are Double, while the matching time-of-last-kilometre field is an Integer.
     */
    private Double average_pace;
    private Double pace_of_last_kilo;
    private Integer bpm;

    /**
     * Private, so Builder.builder() is the only way to create an instance; it copies all 17
     * fields, including bpm.
     */
    private VoiceParams(Builder builder) {
        this.trail_length = builder.trail_length;
        this.time_length = builder.time_length;
        this.calorie = builder.calorie;
        this.time_of_last_kilo = builder.time_of_last_kilo;
        this.goal_of_length_today = builder.goal_of_length_today;
        this.goal_of_length_once = builder.goal_of_length_once;
        this.goal_of_time_length = builder.goal_of_time_length;
        this.goal_of_calorie = builder.goal_of_calorie;
        this.today_length = builder.today_length;
        this.goal_of_step_today = builder.goal_of_step_today;
        this.today_step = builder.today_step;
        this.total_step = builder.total_step;
        this.temperature = builder.temperature;
        this.aqi = builder.aqi;
        this.average_pace = builder.average_pace;
        this.pace_of_last_kilo = builder.pace_of_last_kilo;
        this.bpm = builder.bpm;
    }

    /**
     * Like every getter here, this returns null when the builder never set the value;
     * auto-unboxing that result into an int throws NullPointerException.
     */
    public Integer getBpm() {
        return bpm;
    }

    /**
     * Setters change the built object directly, so code sharing one instance sees each other's
     * updates.
     */
    public void setBpm(Integer bpm) {
        this.bpm = bpm;
    }

    /**
     * The getter and setter names keep the field's underscore spelling rather than the camel case
     * used by the Builder methods.
     */
    public String getTrail_length() {
        return trail_length;
    }

    public void setTrail_length(String trail_length) {
        this.trail_length = trail_length;
    }

    public Integer getTime_length() {
        return time_length;
    }

    public void setTime_length(Integer time_length) {
        this.time_length = time_length;
    }

    public Integer getCalorie() {
        return calorie;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    public Integer getTime_of_last_kilo() {
        return time_of_last_kilo;
    }

    public void setTime_of_last_kilo(Integer time_of_last_kilo) {
        this.time_of_last_kilo = time_of_last_kilo;
    }

    public Integer getGoal_of_length_today() {
        return goal_of_length_today;
    }

    public void setGoal_of_length_today(Integer goal_of_length_today) {
        this.goal_of_length_today = goal_of_length_today;
    }

    public Double getGoal_of_length_once() {
        return goal_of_length_once;
    }

    public void setGoal_of_length_once(Double goal_of_length_once) {
        this.goal_of_length_once = goal_of_length_once;
    }

    public Integer getGoal_of_time_length() {
        return goal_of_time_length;
    }

    public void setGoal_of_time_length(Integer goal_of_time_length) {
        this.goal_of_time_length = goal_of_time_length;
    }

    public Integer getGoal_of_calorie() {
        return goal_of_calorie;
    }

    public void setGoal_of_calorie(Integer goal_of_calorie) {
        this.goal_of_calorie = goal_of_calorie;
    }

    public Integer getToday_length() {
        return today_length;
    }

    public void setToday_length(Integer today_length) {
        this.today_length = today_length;
    }

    public Integer getGoal_of_step_today() {
        return goal_of_step_today;
    }

    public void setGoal_of_step_today(Integer goal_of_step_today) {
        this.goal_of_step_today = goal_of_step_today;
    }

    public Integer getToday_step() {
        return today_step;
    }

    public void setToday_step(Integer today_step) {
        this.today_step = today_step;
    }

    public Integer getTotal_step() {
        return total_step;
    }

    public void setTotal_step(Integer total_step) {
        this.total_step = total_step;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public Integer getAqi() {
        return aqi;
    }

    public void setAqi(Integer aqi) {
        this.aqi = aqi;
    }

    public Double getAverage_pace() {
        return average_pace;
    }

    public void setAverage_pace(Double average_pace) {
        this.average_pace = average_pace;
    }

    public Double getPace_of_last_kilo() {
        return pace_of_last_kilo;
    }

    public void setPace_of_last_kilo(Double pace_of_last_kilo) {
        this.pace_of_last_kilo = pace_of_last_kilo;
    }

    /**
     * Collects values through chained calls and produces a VoiceParams from them; one Builder can
     * be reused.
     */
    public static class Builder {
        /**
         * Every default is null, which is how an unset figure is represented.
         */
        private String trail_length = null;
        private Integer time_length = null;
        private Integer calorie = null;
        private Integer time_of_last_kilo = null;
        private Integer goal_of_length_today = null;
        private Double goal_of_length_once = null;
        private Integer goal_of_time_length = null;
        private Integer goal_of_calorie = null;
        private Integer today_length = null;
        private Integer goal_of_step_today = null;
        private Integer today_step = null;
        private Integer total_step = null;
        private Integer temperature = null;
        private Integer aqi = null;
        private Double average_pace = null;
        private Double pace_of_last_kilo = null;
        private Integer bpm = null;

        /**
         * Acts as the build step. Each call returns a new, separate object. Because the boxed
         * values are immutable, setting fields on the builder later does not alter objects it
         * already built.
         */
        public VoiceParams builder() {
            return new VoiceParams(this);
        }

        /**
         * Each setter stores its argument as given, including null, and returns this so calls can
         * be chained. For example, new Builder().calorie(120).bpm(150).builder() yields calorie
         * 120, bpm 150, and null for the other fifteen fields.
         */
        public Builder trailLen(String trail) {
            this.trail_length = trail;
            return this;
        }

        public Builder timeLen(Integer time) {
            this.time_length = time;
            return this;
        }

        public Builder calorie(Integer calorie) {
            this.calorie = calorie;
            return this;
        }

        /**
         * Sets the Integer time_of_last_kilo; the Double pace_of_last_kilo is set separately by
         * lastKmPace.
         */
        public Builder lastKmTime(Integer time) {
            this.time_of_last_kilo = time;
            return this;
        }

        public Builder todayGoalLen(Integer goalTodayLen) {
            this.goal_of_length_today = goalTodayLen;
            return this;
        }

        public Builder onceGoalLen(Double onceGoalLen) {
            this.goal_of_length_once = onceGoalLen;
            return this;
        }

        /**
         * Fills goal_of_time_length, not time_length, which is set by timeLen.
         */
        public Builder timeGoalLen(Integer timeGoalLen) {
            this.goal_of_time_length = timeGoalLen;
            return this;
        }

        public Builder calorieGoal(Integer calorieGoal) {
            this.goal_of_calorie = calorieGoal;
            return this;
        }

        /**
         * Sets today_length; the daily goal is set separately by todayGoalLen.
         */
        public Builder todayLen(Integer todayLen) {
            this.today_length = todayLen;
            return this;
        }

        public Builder todayStepGoal(Integer todayStepGoal) {
            this.goal_of_step_today = todayStepGoal;
            return this;
        }

        public Builder todayStep(Integer todayStep) {
            this.today_step = todayStep;
            return this;
        }

        /**
         * Sets total_step, which is distinct from today_step and goal_of_step_today.
         */
        public Builder totalStep(Integer totalStep) {
            this.total_step = totalStep;
            return this;
        }

        /**
         * Sets the temperature field, despite the shorter method name.
         */
        public Builder temp(Integer temp) {
            this.temperature = temp;
            return this;
        }

        public Builder aqi(Integer aqi) {
            this.aqi = aqi;
            return this;
        }

        public Builder avrPace(Double avrPace) {
            this.average_pace = avrPace;
            return this;
        }

        public Builder lastKmPace(Double pace) {
            this.pace_of_last_kilo = pace;
            return this;
        }

        /**
         * bpm is also copied by the constructor, so a value set here is kept in the built object.
         */
        public Builder bpm(Integer bpm) {
            this.bpm = bpm;
            return this;
        }
    }
}
