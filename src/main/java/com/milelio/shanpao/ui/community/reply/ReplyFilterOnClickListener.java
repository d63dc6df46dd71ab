/*
 * Callback that receives the chosen reply sort type, TYPE_HOT or TYPE_TIME.
 */
package com.milelio.shanpao.ui.community.reply;

public interface ReplyFilterOnClickListener {

    int TYPE_HOT = 1;   // 按热度排序
    int TYPE_TIME = 2;  //按时间排序

    void onChangeFilter(int mFilterType);

}
