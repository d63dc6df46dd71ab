package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * One page of the blacklist; the list helper reads list and perpage by name.
 */
public class BlackListListRspBean implements SPSerializable {
    public int page;
    public int perpage;
    public List<BlackListDetail> list;
}
