/*
 * Serializable holder wrapping one list of sync job detail entries, stored under the field name
 * job_list.
 */
package com.milelio.shanpao.ui.equip.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.equip.request.SuuntoSynchingInfoDetail;

import java.util.ArrayList;

/**
 * Suunto数据同步实体类
 */

public class SuuntoSynchingResponse implements SPSerializable {
    public ArrayList<SuuntoSynchingInfoDetail> job_list;
}
