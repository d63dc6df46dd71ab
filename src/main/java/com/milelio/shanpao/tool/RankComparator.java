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
		return (o1.getRank() + "").compareTo(o2.getRank() + "");
	}
}
