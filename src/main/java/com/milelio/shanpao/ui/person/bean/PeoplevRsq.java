/*
 * Paged response with top_info plus two RecomRsp lists, list and near_list.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class PeoplevRsq implements SPSerializable {
    public int page;
    public int perpage;
    public PeoplevRsqHolder top_info;
    public List<RecomRsp> list;
    public List<RecomRsp> near_list;
}
