/*
 * Declares the queries over stored event models: fetch not-yet-uploaded events in priority order
 * (all of them, by run or by type), mark a batch as uploaded, and purge expired or uploaded rows.
 */
package cn.zendarel.component.statistics.eventlog.db;

import cn.zendarel.component.data.db.model.eventlog.EventModel;
import cn.zendarel.library.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

public interface EventDao extends BaseDao {
    /**
     * Priority levels; higher values are returned earlier.
     */
    int HIGH = 100;
    int MEDIUM = 50;
    int LOW = 0;

    /**
     * Values of the status column.
     */
    int UPLOADED_FALSE = 0;
    int UPLOADED_TRUE = 1;

    List<EventModel> getEventsOrderByPriority();

    List<EventModel> getEventsByRunId(String runId);

    List<EventModel> getEventsByType(String type);

    void updateUploaded(ArrayList<EventModel> eventModels);

    void deleteExpired();

    void deleteUploaded();
}
