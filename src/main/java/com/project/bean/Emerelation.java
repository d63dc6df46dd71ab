package com.project.bean;

import java.io.Serializable;

/** 紧急联系人与本人的关系 */
public class Emerelation implements Serializable {
	private String id;
	private String name;

	public String getName() {
		return name;
	}
}
