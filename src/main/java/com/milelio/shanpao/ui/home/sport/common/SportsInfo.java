/*
 * Plain holder for a user's mileage totals and three sport records (step, run, riding), each with
 * a target, today's value and a list of per-day items. It has no logic beyond getters, setters,
 * multi-line toString output and mapping a day number to a weekday character.
 */
package com.milelio.shanpao.ui.home.sport.common;

import java.util.List;

public class SportsInfo {
    /**
     * Available and donated mileage are kept as separate int counts; nothing here relates the two.
     */
    private int user_available_mielage;
    private int user_donated_mielage;
    /**
     * Any of the three sport records may be null until set, and toString then prints "null" for
     * it.
     */
    private Sport step;
    private Sport run;
    private Sport riding;

    public int getUser_available_mielage() {
        return user_available_mielage;
    }

    public void setUser_available_mielage(int user_available_mielage) {
        this.user_available_mielage = user_available_mielage;
    }

    public int getUser_donated_mielage() {
        return user_donated_mielage;
    }

    public void setUser_donated_mielage(int user_donated_mielage) {
        this.user_donated_mielage = user_donated_mielage;
    }

    public Sport getStep() {
        return step;
    }

    public void setStep(Sport step) {
        this.step = step;
    }

    public Sport getRun() {
        return run;
    }

    public void setRun(Sport run) {
        this.run = run;
    }

    public Sport getRiding() {
        return riding;
    }

    public void setRiding(Sport riding) {
        this.riding = riding;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{"
                + "\nuser_available_mielage=" + user_available_mielage
                + "\nuser_donated_mielage=" + user_donated_mielage
                + "\nstep=" + step
                + "\nrun=" + run
                + "\nriding=" + riding
                + "\n}";
    }

    public static class Sport {
        private int target;
        private int todayValue;
        /**
         * Per-day history; it may be null, and the items keep whatever order the setter was given.
         */
        private List<Item> lastValue;

        public int getTarget() {
            return target;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public int getTodayValue() {
            return todayValue;
        }

        public void setTodayValue(int todayValue) {
            this.todayValue = todayValue;
        }

        public List<Item> getLastValue() {
            return lastValue;
        }

        public void setLastValue(List<Item> lastValue) {
            this.lastValue = lastValue;
        }

        @Override
        public String toString() {
            return "{"
                    + "target=" + target
                    + "\ntodayValue=" + todayValue
                    + "\nlastValue=" + lastValue
                    + "}";
        }
    }

    public static class Item {
        /**
         * getWeekStr only gives a non-empty result for values 1 to 7; other values are stored as
         * given.
         */
        private int day_of_week;
        private int value;

        public int getDay_of_week() {
            return day_of_week;
        }

        public void setDay_of_week(int day_of_week) {
            this.day_of_week = day_of_week;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "{"
                    + "day_of_week=" + day_of_week
                    + "\nvalue=" + value
                    + "}";
        }

        public String getWeekStr() {
            // Chained ternaries map 1 to 一 through 6 to 六 and 7 to 日, so the week runs 1 to 7 with
            // 7 last; e.g. 3 gives 三, while 0 or 8 fall through to the empty string.
            return day_of_week == 1 ? "一" : day_of_week == 2 ? "二" : day_of_week == 3 ? "三" :
                    day_of_week == 4 ? "四" : day_of_week == 5 ? "五" : day_of_week == 6 ? "六" :
                            day_of_week == 7 ? "日" : "";
        }
    }
}
