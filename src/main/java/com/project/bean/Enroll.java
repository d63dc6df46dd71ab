/*
 * Serializable bean for a selectable option with an id, a name and an int checked value that is 0
 * until set.
 */
package com.project.bean;

import java.io.Serializable;

public class Enroll implements Serializable {
	private int checked;
	private String id;
	private String name;

	public int getChecked() {
		return checked;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}


}
