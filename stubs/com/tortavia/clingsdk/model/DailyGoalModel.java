// Stand-in for the Cling band SDK's DailyGoalModel (not in this tree): one day's goals (time in seconds since the epoch).
package com.tortavia.clingsdk.model;

public class DailyGoalModel {
    public long time;
    public int sleepgoal;
    public int stepsgoal;
    public int caloriesgoal;

    public DailyGoalModel() {
    }

    public DailyGoalModel(long time, int sleepgoal, int stepsgoal, int caloriesgoal) {
        this.time = time;
        this.sleepgoal = sleepgoal;
        this.stepsgoal = stepsgoal;
        this.caloriesgoal = caloriesgoal;
    }
}
