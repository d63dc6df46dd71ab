package com.project.bean;

import java.io.Serializable;

/** 赛事详情中的一条说明 */
public class MatchItem implements Serializable {
	private String id;
	private String name;
}
