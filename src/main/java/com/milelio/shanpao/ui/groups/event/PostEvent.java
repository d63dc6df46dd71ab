/*
 * Pairs a type code with one payload, either a GroupPostDetailResponse.Card or a
 * ShanPaoGroupFragmentDynamicResponse.Post depending on the constructor used. The other payload
 * stays null, and neither constructor sets num.
 */
package com.milelio.shanpao.ui.groups.event;

import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentDynamicResponse;
import com.milelio.shanpao.ui.groups.group.post.GroupPostDetailResponse;

//帖子
public class PostEvent {
public int num;
/**
 * 0:创建(刷新动态)
 * 1:删除(刷新动态)
 * 2:修改(刷新动态)
 * 3:简单修改(刷新详情)
 */
public int type;
public GroupPostDetailResponse.Card card;
public ShanPaoGroupFragmentDynamicResponse.Post post;

//面板删除
public PostEvent(int type, GroupPostDetailResponse.Card card) {
    this.type = type;
    this.card = card;
}

//面板刷新
public PostEvent(int type, ShanPaoGroupFragmentDynamicResponse.Post post) {
    this.type = type;
    this.post = post;
}
}
