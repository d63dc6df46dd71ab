// Stand-in for the Cling band SDK's DayTotalDataModel (not in this tree): one day's totals (time = the day's start, seconds since the epoch).
package com.tortavia.clingsdk.model;

import java.util.HashMap;
import java.util.Map;

import com.tortavia.clingsdk.util.MapValues;

public class DayTotalDataModel {
    public long mTime;
    public int mCaloriesTotal;
    public int mDistanceTotal;
    public int mHeartRate;
    public int mRstepTotal;
    public int mSleepTotal;
    public int mWstepTotal;
    public int mStepsTotal;
    public float mSkinTemperature;
    public int mWakeupTimes;
    public int mSleepEfficent;
    public int mCaloriesSport;
    public int mCaloriesMetablism;
    public int mSportsTimeTotal;
    public int mnActType;
    public int mnUV;

    public DayTotalDataModel() {
    }

    public DayTotalDataModel(Map map) {
        mTime = MapValues.getLong(map, "time");
        mCaloriesTotal = MapValues.getInt(map, "calories");
        mDistanceTotal = MapValues.getInt(map, "distance");
        mHeartRate = MapValues.getInt(map, "heartrate");
        mRstepTotal = MapValues.getInt(map, "rsteps");
        mSleepTotal = MapValues.getInt(map, "sleeptime");
        mWstepTotal = MapValues.getInt(map, "wsteps");
        mStepsTotal = MapValues.getInt(map, "steps");
        mSkinTemperature = MapValues.getFloat(map, "skintemp");
        mWakeupTimes = MapValues.getInt(map, "wakeuptimes");
        mSleepEfficent = MapValues.getInt(map, "sleepefficiency");
        mCaloriesSport = MapValues.getInt(map, "caloriessport");
        mCaloriesMetablism = MapValues.getInt(map, "caloriesmetablism");
        mSportsTimeTotal = MapValues.getInt(map, "sportstime");
        mnActType = MapValues.getInt(map, "acttype");
        mnUV = MapValues.getInt(map, "uv");
    }

    public DayTotalDataModel(long time, int calories, int distance, int heartRate, int rstepTotal, int sleepTotal, int wstepTotal, int steps, float skinTemperature, int wakeupTimes, int sleepEfficent, int caloriesSport, int caloriesMetablism, int sportsTimeTotal, int actType, int uv) {
        setDayTotalModel(time, calories, distance, heartRate, rstepTotal, sleepTotal, wstepTotal, steps, skinTemperature, wakeupTimes, sleepEfficent, caloriesSport, caloriesMetablism, sportsTimeTotal, actType, uv);
    }

    public void setDayTotalModel(long time, int calories, int distance, int heartRate, int rstepTotal, int sleepTotal, int wstepTotal, int steps, float skinTemperature, int wakeupTimes, int sleepEfficent, int caloriesSport, int caloriesMetablism, int sportsTimeTotal, int actType, int uv) {
        mTime = time;
        mCaloriesTotal = calories;
        mDistanceTotal = distance;
        mHeartRate = heartRate;
        mRstepTotal = rstepTotal;
        mSleepTotal = sleepTotal;
        mWstepTotal = wstepTotal;
        mStepsTotal = steps;
        mSkinTemperature = skinTemperature;
        mWakeupTimes = wakeupTimes;
        mSleepEfficent = sleepEfficent;
        mCaloriesSport = caloriesSport;
        mCaloriesMetablism = caloriesMetablism;
        mSportsTimeTotal = sportsTimeTotal;
        mnActType = actType;
        mnUV = uv;
    }

    public Map<String, Object> castToMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("time", mTime);
        map.put("calories", mCaloriesTotal);
        map.put("distance", mDistanceTotal);
        map.put("heartrate", mHeartRate);
        map.put("rsteps", mRstepTotal);
        map.put("sleeptime", mSleepTotal);
        map.put("wsteps", mWstepTotal);
        map.put("steps", mStepsTotal);
        map.put("skintemp", mSkinTemperature);
        map.put("wakeuptimes", mWakeupTimes);
        map.put("sleepefficiency", mSleepEfficent);
        map.put("caloriessport", mCaloriesSport);
        map.put("caloriesmetablism", mCaloriesMetablism);
        map.put("sportstime", mSportsTimeTotal);
        map.put("acttype", mnActType);
        map.put("uv", mnUV);
        return map;
    }

    @Override
    public String toString() {
        return castToMap().toString();
    }
}
