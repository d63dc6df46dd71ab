/*
 * Orders RankBean objects ascending by rank, turning each rank into text and parsing it as a
 * double.
 */
package com.milelio.shanpao.tool;

import com.milelio.shanpao.model.bean.RankBean;

import java.util.Comparator;

/**
 * 排名的比较器
 * 
 */
public class RankComparator implements Comparator<RankBean> {
	@Override
	public int compare(RankBean o1, RankBean o2) {
		return Double.compare(Double.parseDouble(o1.getRank() + ""), Double.parseDouble(o2.getRank() + ""));
	}
}
