/*
 * Event object carrying a single boolean flag, set once at construction.
 */
package com.milelio.shanpao.ui.groups.event;

public class EventFinishLogin {

	public boolean is_finish_activity = false;

	public EventFinishLogin(boolean is_finish_activity) {
		this.is_finish_activity = is_finish_activity;
	}
}
