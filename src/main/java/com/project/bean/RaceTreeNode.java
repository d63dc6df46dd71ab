/*
 * Serializable page holding a list of Race beans and an int next. The list is kept by reference,
 * and next stays 0 until set.
 */
package com.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于将数据结构转化成bean
 */
public class RaceTreeNode implements Serializable{
	

	
	private List<Race> list;
	private int next;
	public List<Race> getList() {
		return list;
	}
	public int getNext() {
		return next;
	}
	public void setList(List<Race> list) {
		this.list = list;
	}
	public void setNext(int next) {
		this.next = next;
	}
	
}
