/*
 * One row of the Find_list table: main_id selects the kind of value (0 steps, 1 calories, 2 sleep
 * in MiguDataAdapter) and main_data holds it.
 */
package com.milelio.shanpao.ui.equip.miguwristband;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name = "Find_list")
public class EquipDataList implements SPSerializable{
    @COLUMN(name = "main_id")
    public int  main_id;

    @COLUMN(name = "main_data")
    public long main_data;

    /**
     * The int data is widened to long.
     */
    public EquipDataList(int id, int data) {
        main_id = id;
        main_data = data;
    }
}
