package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * One page of fans; the list helper reads list and perpage by name.
 */
public class NewFansListBean implements SPSerializable {
    public int page;
    public int perpage;
    public List<NewFansBean> list;
}
