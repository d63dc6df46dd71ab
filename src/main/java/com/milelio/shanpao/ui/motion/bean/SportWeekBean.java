/*
 * Pairs one SportBean with one RunWeekBean in a single Serializable object. Either field stays
 * null until its setter is called.
 */
package com.milelio.shanpao.ui.motion.bean;

import java.io.Serializable;

public class SportWeekBean implements Serializable {
	private SportBean sportBean;
	private RunWeekBean runWeekBean;

	public SportBean getSportBean() {
		return this.sportBean;
	}

	public void setSportBean( SportBean sportBean ) {
		this.sportBean = sportBean;
	}

	public RunWeekBean getRunWeekBean() {
		return this.runWeekBean;
	}

	public void setRunWeekBean( RunWeekBean runWeekBean ) {
		this.runWeekBean = runWeekBean;
	}

}
