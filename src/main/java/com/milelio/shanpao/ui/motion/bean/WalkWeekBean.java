/*
 * Pairs one StepRecord with one StepWeekBean in a single Serializable object. Both fields stay
 * null until their setters are called.
 */
package com.milelio.shanpao.ui.motion.bean;

import com.milelio.shanpao.ui.groups.bean.StepRecord;

import java.io.Serializable;

public class WalkWeekBean implements Serializable {
	private StepRecord stepRecord;
	private StepWeekBean stepWeekBean;

	public StepRecord getStepRecord() {
		return this.stepRecord;
	}

	public void setStepRecord( StepRecord stepRecord ) {
		this.stepRecord = stepRecord;
	}

	public StepWeekBean getStepWeekBean() {
		return this.stepWeekBean;
	}

	public void setStepWeekBean( StepWeekBean stepWeekBean ) {
		this.stepWeekBean = stepWeekBean;
	}

}
