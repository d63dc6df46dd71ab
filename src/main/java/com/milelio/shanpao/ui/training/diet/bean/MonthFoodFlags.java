package com.milelio.shanpao.ui.training.diet.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月里有饮食记录的日子（Unix 秒），用来在日历上做标记。
 */
public class MonthFoodFlags {
    private List<String> days = new ArrayList<>();

    public List<String> getDays() {
        return days;
    }
}
