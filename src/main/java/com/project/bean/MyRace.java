package com.project.bean;

import java.io.Serializable;

/** 我的赛事中的一场 */
public class MyRace implements Serializable {
	private String id;
	private String title;
	private String matchtime;
	private String image;
}
