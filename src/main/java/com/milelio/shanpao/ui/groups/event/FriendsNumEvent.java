/*
 * Event object holding a single boolean named num, set by the constructor.
 */
package com.milelio.shanpao.ui.groups.event;

public class FriendsNumEvent {
	public boolean num;

	public FriendsNumEvent(boolean num) {
		this.num = num;
	}
	
}
