/*
 * Orders notices by release time, newest first: compare returns 1 when lhs is older, so times 5
 * and 9 sort as 9, 5.
 */
package com.milelio.shanpao.ui.groups.notices;

import com.milelio.shanpao.ui.groups.bean.Notice;

import java.util.Comparator;

public class NoticeComparator implements Comparator<Object> {
	@Override
	public int compare(Object lhs, Object rhs) {
		int left_time = ((Notice) lhs).getRelease_time();
		int right_time = ((Notice) rhs).getRelease_time();
		return left_time < right_time ? 1 : left_time > right_time ? -1 : 0;
	}
}
