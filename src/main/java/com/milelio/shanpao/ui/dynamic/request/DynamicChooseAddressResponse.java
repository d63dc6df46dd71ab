package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;

import java.util.List;

/**
 * One page of places found near the user, in the paging form XListViewUtils reads (count, page,
 * perpage, list).
 */
public class DynamicChooseAddressResponse implements SPSerializable {
    private int count;
    private int page;
    private int perpage;
    private List<DynamicPoiBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public List<DynamicPoiBean> getList() {
        return list;
    }

    public void setList(List<DynamicPoiBean> list) {
        this.list = list;
    }
}
