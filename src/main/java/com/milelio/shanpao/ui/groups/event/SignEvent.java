/*
 * Event object carrying a single int sign value set at construction.
 */
package com.milelio.shanpao.ui.groups.event;

public class SignEvent {

	public int sign;

	public SignEvent(int sign) {
		this.sign = sign;
	}
	
}
