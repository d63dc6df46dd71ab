package com.milelio.shanpao.ui.dynamic.event;

/**
 * EventBus 显示隐藏回复的view
 */

public class DynamicReplyHideEvent {
}
