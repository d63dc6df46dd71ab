/*
 * Plain record of an int id and two strings, name and url, that DBFlow persists as one table row
 * through its model adapter.
 */
package cn.zendarel.component.data.db.model.discovery;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 描述：发现频道Url数据项表
 */
public class DiscoveryUrlModel extends BaseModel implements SPSerializable {

    public int id;

    public String name;

    public String url;

}
