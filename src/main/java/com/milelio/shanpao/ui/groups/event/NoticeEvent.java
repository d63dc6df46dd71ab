/*
 * Bundles a Notice, a create flag and a run group id, and the single constructor sets all three
 * together.
 */
package com.milelio.shanpao.ui.groups.event;

import com.milelio.shanpao.ui.groups.bean.Notice;

//公告
public class NoticeEvent {
public boolean is_create;
public Notice notice;
/**
 * 用作 修改, 删除的时候 使用
 */
public int run_group_id;

public NoticeEvent(boolean is_create, int run_group_id, Notice notice) {
    this.is_create = is_create;
    this.run_group_id = run_group_id;
    this.notice = notice;
}
}
