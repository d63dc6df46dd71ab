/*
 * Serializable page holding a list of MyRace beans and an int next. The list is kept by reference
 * and next stays 0 until set.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于将数据结构转化成bean
 */
public class MyRaceTreeNode implements Serializable{
	
	
	private List<MyRace> list;
	private int next;
	public List<MyRace> getList() {
		return list;
	}
	public int getNext() {
		return next;
	}
	public void setList(List<MyRace> list) {
		this.list = list;
	}
	public void setNext(int next) {
		this.next = next;
	}
	


}
