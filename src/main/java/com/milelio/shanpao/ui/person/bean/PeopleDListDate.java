/*
 * Flattens the nested value lists to find their extremes, then turns them into chart bounds in
 * thousands, split into three equal steps.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeopleDListDate implements SPSerializable {
    public int max;
    public int min;
    public int difference;
    public int postion;
    public List<List<Integer>> list_date;

    public PeopleDListDate(List<List<Integer>> listDate){
            list_date = listDate;
        List<Integer> allDate = new ArrayList<>();
        for (int i = 0 ; i < listDate.size() ; i++){
            allDate.addAll(listDate.get(i));
        }
        // Collections.max and min throw on an empty collection, so at least one value is required.
        max = Collections.max(allDate);
        min = Collections.min(allDate);
        if (max == 0){
            return;
        } else {
            // For values from 1500 to 7200: max becomes 8 and min 1, so difference is ceil(7/3)=3
            // and max is 10. For 1200 to 2500 the span is 3-1=2, so max is 4 with step 1.
            max = (int) Math.ceil(max/1000.0);
            min = min / 1000;
            if (max - min < 3){
                max = min + 3;
                difference = 1;
            }else {
                difference = (int) Math.ceil((max - min)/3f);
                max = min + (3 *difference);
            }
        }
    }
}
