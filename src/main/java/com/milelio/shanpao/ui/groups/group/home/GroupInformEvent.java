package com.milelio.shanpao.ui.groups.group.home;

/**
 * @功能: 全部已读时发送的eventbus事件
 */
class GroupInformEvent {
}
