/*
 * Data holder for one page of the dynamic list: count, perpage and page as ints, plus the items as
 * DynamicListTypeBean. It has only getters and setters. The ints default to 0 and the list to null
 * until their setters run, so a reader must handle a null list.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.dynamic.bean.DynamicListTypeBean;

import java.util.List;

/**
 * 类描述：动态列表
 */
public class DynamicListResponse implements SPSerializable {

    private int count;
    private int perpage;
    private int page;
    private List<DynamicListTypeBean> list;

    public void setCount(int count) {
        this.count = count;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setList(List<DynamicListTypeBean> list) {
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

    public List<DynamicListTypeBean> getList() {
        return list;
    }
}
