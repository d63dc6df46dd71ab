/*
 * Same paging shape as DynamicListResponse, with count, perpage, page and a list, except that the
 * items are DynamicTopicBean. It has only getters and setters. The ints default to 0 and the list
 * stays null until setList runs.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.dynamic.bean.DynamicTopicBean;

import java.util.List;

/**
 * 类描述：获取微博话题列表
 */
public class DynamicPostTopicResponse implements SPSerializable {

    private int count;
    private int perpage;
    private int page;
    private List<DynamicTopicBean> list;

    public void setCount(int count) {
        this.count = count;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setList(List<DynamicTopicBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public int getPerpage() {
        return perpage;
    }

    public int getPage() {
        return page;
    }

    public List<DynamicTopicBean> getList() {
        return list;
    }
}
