/*
 * Holds one contact entry tied to a user as public fields; RedContactFriendModel_Table maps each
 * field to a column, with id autoincremented.
 */
package cn.zendarel.component.data.db.model.runeveryday;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class RedContactFriendModel extends BaseModel implements SPSerializable {

    public long id;
    public int    user_id;
    public int    type;//对应的类型
    public String contact_name;
    public String contact_phone;

}
