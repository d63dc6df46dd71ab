/*
 * Sorts SportBean records of the model.bean type so that records flagged as local come before the
 * others. Within each group the order is by finish time, and equal finish times compare as 0.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import com.milelio.shanpao.model.bean.SportBean;

import java.util.Comparator;

public class LocaleComparator implements Comparator<SportBean> {

    /**
     * Local records come first; within the same group, later finish times come first.
     */
    @Override
    public int compare(SportBean lhs, SportBean rhs) {
        int compare = 0;
        if (lhs.isLocale() && rhs.isLocale()) {
            // Newer finish times sort first. For example, lhs 200 and rhs 100 give -1, so lhs goes
            // first, while 100 against 200 gives 1.
            compare = lhs.getFinish_time() >= rhs.getFinish_time() ? (lhs.getFinish_time() > rhs
                    .getFinish_time() ? -1 : 0) : 1;
        } else if (lhs.isLocale() && !rhs.isLocale()) {
            compare = -1;
        } else if (!lhs.isLocale() && rhs.isLocale()) {
            compare = 1;
        } else {
            compare = lhs.getFinish_time() >= rhs.getFinish_time() ? (lhs.getFinish_time() > rhs
                    .getFinish_time() ? -1 : 0) : 1;
        }
        return compare;

    }
}
