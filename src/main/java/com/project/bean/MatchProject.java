package com.project.bean;

import java.io.Serializable;

/** 赛事的一个参赛项目 */
public class MatchProject implements Serializable {
	private String id;
	private String name;
	private String price;
}
