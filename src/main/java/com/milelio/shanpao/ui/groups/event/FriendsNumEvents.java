/*
 * Event object holding a single int count, set by the constructor.
 */
package com.milelio.shanpao.ui.groups.event;

public class FriendsNumEvents {
	public int friendsNum;

	public FriendsNumEvents(int friendsNum) {
		this.friendsNum = friendsNum;
	}
	
}
