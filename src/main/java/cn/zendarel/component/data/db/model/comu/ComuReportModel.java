/*
 * Holds one report record made of four long ids, as a DBFlow model that also implements
 * SPSerializable.
 */
package cn.zendarel.component.data.db.model.comu;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ComuReportModel extends BaseModel implements SPSerializable {

    public long id;
    // comu user_id
    public long user_id;

    public long post_id;

    public long reply_id;
}
