package com.milelio.shanpao.ui.groups.group.home;

/**
 * @功能: 点击一个item时发送的eventbus事件
 */
class GroupInformEvents {
}
