// Stand-in for the Cling band SDK's MinuteDataComparator (not in this tree): the ordering of minute records by time.
package com.tortavia.clingsdk.util;

import com.tortavia.clingsdk.model.MinuteData;

import java.util.Comparator;

public class MinuteDataComparator implements Comparator<MinuteData> {
    @Override
    public int compare(MinuteData a, MinuteData b) {
        return a.minuteTimeStamp < b.minuteTimeStamp ? -1 : (a.minuteTimeStamp == b.minuteTimeStamp ? 0 : 1);
    }
}
