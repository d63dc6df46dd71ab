package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * One page of running routes; the list helper reads list and perpage by name.
 */
public class GetRunWayListRsp implements SPSerializable {
    public int page;
    public int perpage;
    public List<GetRunWayItem> list;
}
