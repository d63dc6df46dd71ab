package com.milelio.shanpao.ui.im.bean;

/**
 * 群聊列表需要刷新的事件（EventBus），例如退出或解散群聊之后.
 */
public class UpdateEvent {
}
