package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPostReplyBean;

import java.util.List;

/**
 *
 * 类描述：动态的评论列表：评论总数、当前页和本页的评论
 */
public class DynamicPostReplysResponse implements SPSerializable {
    private int count;
    private int page;
    private List<DynamicPostReplyBean> list;

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public List<DynamicPostReplyBean> getList() {
        return list;
    }
}
