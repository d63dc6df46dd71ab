package com.project.bean;

import java.io.Serializable;

/** 赛事筛选项：报名费用 */
public class Fee implements Serializable {
	private int checked;
	private String id;
	private String name;
}
