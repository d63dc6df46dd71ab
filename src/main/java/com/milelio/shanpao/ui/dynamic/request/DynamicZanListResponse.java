package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.dynamic.bean.ZanBean;

import java.util.List;

/**
 * 类描述：动态点赞人员名单，count 为点赞总数
 */
public class DynamicZanListResponse implements SPSerializable {

    private int count;
    private List<ZanBean> list;

    public int getCount() {
        return count;
    }

    public List<ZanBean> getList() {
        return list;
    }
}
