package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * A page of recommended runners: the server sends recom_list; the screen copies it to list,
 * which the list helper reads.
 */
public class PeoplevRecommendRsp implements SPSerializable {
    public int page;
    public int perpage;
    public List<RecomRsp> recom_list;
    public List<RecomRsp> list;
}
