/*
 * Event object carrying one flag, is_ontouch, set once by its constructor.
 */
package com.milelio.shanpao.ui.person.event;

/**
 *	个人主页 滑动了可以让前面的xscrollerview可以滑动 事件
 *
 */
public class PeopleDetailScrollviewEvent 
{
	public boolean is_ontouch;
	public PeopleDetailScrollviewEvent(boolean ontouch)
	{
		this.is_ontouch = ontouch;
	}
}
