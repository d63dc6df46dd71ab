/*
 * Event object bundling a boolean flag, a string-keyed map and a token string, all assigned by its
 * single constructor.
 */
package com.milelio.shanpao.ui.groups.event;

import java.util.Map;

public class EventGetWXDate {

	public Map<String,Object> user_date;
	public boolean is_get_date;
	public String token;
	public EventGetWXDate(boolean is_get_date, Map<String,Object> user_date, String token) {
		this.is_get_date = is_get_date;
		this.user_date = user_date;
		this.token = token;
	}
}
