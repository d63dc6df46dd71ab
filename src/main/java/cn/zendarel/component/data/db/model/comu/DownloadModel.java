/*
 * Holds a record with a url, a long total, an int current_size and three destination path strings,
 * as a DBFlow model.
 */
package cn.zendarel.component.data.db.model.comu;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DownloadModel extends BaseModel implements SPSerializable {

    public long id;

    public String url;

    public long total;

    public int current_size;

    public String destdir;

    public String destfilepath;

    public String desttempfilepath;

}
