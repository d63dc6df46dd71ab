/*
 * Holds four int values: a maximum and one value for each star level from one to three. It has
 * plain getters and setters and no logic relating the values.
 */
package com.milelio.shanpao.ui.groups.group.active;

public class WeekActiveDataAdapter {
    /**
     * Each field stays 0 until its setter is called.
     */
    int maxValue;
    int oneStarValue;
    int twoStarValue;
    int threeStarValue;

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getOneStarValue() {
        return oneStarValue;
    }

    public void setOneStarValue(int oneStarValue) {
        this.oneStarValue = oneStarValue;
    }

    public int getTwoStarValue() {
        return twoStarValue;
    }

    public void setTwoStarValue(int twoStarValue) {
        this.twoStarValue = twoStarValue;
    }

    public int getThreeStarValue() {
        return threeStarValue;
    }

    public void setThreeStarValue(int threeStarValue) {
        this.threeStarValue = threeStarValue;
    }


}
