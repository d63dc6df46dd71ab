package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Answer to the real-stuff category request: the list of categories.
 */
public class ComuRealStuffCategoryResponse<T> implements SPSerializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
