package com.milelio.shanpao.ui.im.bean;

/**
 * 群成员禁言状态变化事件（EventBus）：is_ban 1 禁言，2 解除禁言.
 */
public class BanEvent {

    public int is_ban;

    public int ban_user_id;
}
