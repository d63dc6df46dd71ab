/*
 * Holds a contact's type, name, phone and sortkey with a long id, as public fields on a DBFlow
 * BaseModel.
 */
package cn.zendarel.component.data.db.model.runeveryday;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class RedContactModel extends BaseModel implements SPSerializable {

    public long id;
    public int    type;//对应的类型
    public String contact_name;
    public String contact_phone;
    public String sortkey;
}
