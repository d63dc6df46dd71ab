/*
 * Implements the event queries with DBFlow's SQLite builder over the EventModel table. All three
 * fetches return only rows with status UPLOADED_FALSE and an event_time inside the last five days,
 * highest priority first, capped at LIMIT_COUNT rows. Uploaded and expired rows are removed by
 * asynchronous deletes.
 */
package cn.zendarel.component.statistics.eventlog.db;

import cn.zendarel.component.data.db.model.eventlog.EventModel;
import cn.zendarel.component.data.db.model.eventlog.EventModel_Table;
import cn.zendarel.library.db.BaseDaoImpl;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class EventDaoImpl extends BaseDaoImpl implements EventDao {

    /**
     * Upper bound on rows returned by each fetch.
     */
    private static final int LIMIT_COUNT = 1000;
    /**
     * Five days in milliseconds: 5 * 86400000 = 432000000, which fits in an int.
     */
    private static final int EXPIRED_TIME = 5 * 86400000;

    @Override
    public List<EventModel> getEventsOrderByPriority() {
        // The false argument to orderBy makes the priority order descending.
        return SQLite.select()
                .from(EventModel.class)
                .where(
                        EventModel_Table.status.eq(UPLOADED_FALSE),
                        EventModel_Table.event_time.greaterThan(System.currentTimeMillis() - EXPIRED_TIME)
                )
                .orderBy(EventModel_Table.priority.getNameAlias(), false)
                .limit(LIMIT_COUNT)
                .queryList();
    }

    @Override
    public List<EventModel> getEventsByRunId(String runId) {
        return SQLite.select()
                .from(EventModel.class)
                .where(
                        EventModel_Table.run_id.eq(runId),
                        EventModel_Table.status.eq(UPLOADED_FALSE),
                        EventModel_Table.event_time.greaterThan(System.currentTimeMillis() - EXPIRED_TIME)
                )
                .orderBy(EventModel_Table.priority.getNameAlias(), false)
                .limit(LIMIT_COUNT)
                .queryList();
    }

    @Override
    public List<EventModel> getEventsByType(String type) {
        // The type string packs two columns: characters 0–2 match event_type and characters 3–5
        // match event_id, so "ABCDEF" matches type "ABC" and id "DEF". A string shorter than six
        // characters throws StringIndexOutOfBoundsException.
        return SQLite.select()
                .from(EventModel.class)
                .where(
                        EventModel_Table.event_type.eq(type.substring(0, 3)),
                        EventModel_Table.event_id.eq(type.substring(3, 6)),
                        EventModel_Table.status.eq(UPLOADED_FALSE),
                        EventModel_Table.event_time.greaterThan(System.currentTimeMillis() - EXPIRED_TIME)
                )
                .orderBy(EventModel_Table.priority.getNameAlias(), false)
                .limit(LIMIT_COUNT)
                .queryList();
    }

    @Override
    public void deleteUploaded() {
        // Runs asynchronously, so rows may still exist when the method returns.
        SQLite.delete(EventModel.class)
                .where(EventModel_Table.status.eq(UPLOADED_TRUE))
                .async()
                .execute();
    }

    @Override
    public void deleteExpired() {
        // Deletes rows strictly older than the five-day cutoff. A row exactly at the cutoff is
        // neither fetched (greaterThan) nor deleted here.
        SQLite.delete(EventModel.class)
                .where(EventModel_Table.event_time.lessThan(System.currentTimeMillis() - EXPIRED_TIME))
                .async()
                .execute();
    }

    @Override
    public void updateUploaded(ArrayList<EventModel> eventModels) {
        // A null or empty list is a no-op.
        if (eventModels == null || eventModels.isEmpty()) return;
        for (EventModel eventModel : eventModels) {
            // Issues one synchronous UPDATE per model, matched by its id column.
            SQLite.update(EventModel.class)
                    .set(EventModel_Table.status.eq(UPLOADED_TRUE))
                    .where(EventModel_Table.id.eq(eventModel.id))
                    .execute();
        }
    }
}
