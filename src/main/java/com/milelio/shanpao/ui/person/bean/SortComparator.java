/*
 * Orders BarChartBean objects by week, largest first; any other element type fails the cast.
 */
package com.milelio.shanpao.ui.person.bean;

import java.util.Comparator;

public class SortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        BarChartBean s1 = (BarChartBean) o1;
        BarChartBean s2 = (BarChartBean) o2;
        return s2.week - s1.week;
    }
}
