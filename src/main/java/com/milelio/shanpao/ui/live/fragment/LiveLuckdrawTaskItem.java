package com.milelio.shanpao.ui.live.fragment;

/**
 * 任务的相关item类
 */
public class LiveLuckdrawTaskItem {
    //条目id
    public int id;
    //条目内容
    public String content;
    //是否完成任务  false  表示没有完成  true 表示完成
    public boolean wasDid;
    //点击之后需要显示的内容
    public String clickContent;
}
