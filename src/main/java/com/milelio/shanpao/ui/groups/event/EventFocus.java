package com.milelio.shanpao.ui.groups.event;

/**
 * 动态关注
 */
public class EventFocus {
}
