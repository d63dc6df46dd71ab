/*
 * Orders SportBean entries with local ones first, and within each group by finish_time, latest
 * first. For example, two local entries with finish times 5 and 3 give -1, so the entry with 5
 * sorts first, and equal times return 0.
 */
package com.milelio.shanpao.ui.run.sportrecord;

import com.milelio.shanpao.model.bean.SportBean;

import java.util.Comparator;

/** 
 * 比较器
 */
public class LocaleComparator implements Comparator<SportBean>{

	@Override
	public int compare(SportBean lhs, SportBean rhs) {
        if (lhs.isLocale() && rhs.isLocale()) {
            return (lhs.getFinish_time() >= rhs.getFinish_time()) ? ((lhs.getFinish_time() > rhs.getFinish_time()) ? -1 : 0) : 1;
        } else if (lhs.isLocale() && !rhs.isLocale()) {
            return -1;
        } else if (!lhs.isLocale() && rhs.isLocale()) {
            return 1;
        } else {
            return (lhs.getFinish_time() >= rhs.getFinish_time()) ? ((lhs.getFinish_time() > rhs.getFinish_time()) ? -1 : 0) : 1;
        }
	}

}
