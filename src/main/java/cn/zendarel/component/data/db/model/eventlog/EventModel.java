/*
 * Holds one event log record as public fields that DBFlow persists through BaseModel;
 * EventModel_Table maps each field to a same-named column, with id as the autoincrement primary
 * key.
 */
package cn.zendarel.component.data.db.model.eventlog;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class EventModel extends BaseModel implements SPSerializable {

    public long id;
    public int     user_id;
    public String  event_type;
    public String  event_id;
    public long    event_time;
    public String  start_id;
    public String  device_id;
    public String  run_id;
    public String  app_version;
    public String  log_version;
    public String  extra;
    public int     status;
    public int     priority;

}
