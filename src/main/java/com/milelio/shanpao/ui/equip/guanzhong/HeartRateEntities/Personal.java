package com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities;

/**
 * 实体类：Personal 个人信息
 */

public class Personal {
	private int sex;//1女 0男
	private int age;
	private int height;
	private int weight;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		return "Personal [sex=" + sex + ", age=" + age + ", height=" + height
				+ ", weight=" + weight + "]";
	}

}
