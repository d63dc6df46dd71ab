/*
 * Wraps run way info together with a RecomRsp list.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class PeoplevRsqHolder implements SPSerializable {
    public RunWayInfoReq run_way_info;
    public List<RecomRsp> recom_list;
}
