package com.milelio.shanpao.ui.groups.event;

/**
 * @des 刷新成员界面数据事件通知
 */
public class GroupPeopleEvent {
}
