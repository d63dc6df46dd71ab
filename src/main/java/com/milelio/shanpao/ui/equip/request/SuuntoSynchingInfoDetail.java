/*
 * A serializable record of one sync with a third party: its type, motion type, log text, status,
 * and finish and add times as ints.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * description：Suunto手表同步信息
 */

public class SuuntoSynchingInfoDetail implements SPSerializable {

    public int   third_type;
    public int   motion_type;
    /**
     * 同步日志
     */
    public String sync_log;
    /**
     * 同步状态
     */
    public int   sync_status;
    public int   finish_time;
    public int   add_time;
}
