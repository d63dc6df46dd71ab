package cn.zendarel.component.data.db.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import cn.zendarel.component.data.db.model.eventlog.EventModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel_Table;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The "shanpao" database through the app's holder, its *_Table adapters and the DBFlow stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedDatabaseHolderTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    @Test
    public void runModelIsSavedLoadedAndUpdatedByItsCompositeKey() {
        FlowManager.init(context);
        RunModel run = new RunModel();
        run.runId = "run-1";
        run.userId = 7;
        run.mileage = 3.25;
        run.isGuest = true;
        run.address = "朝阳公园";
        assertTrue(run.save());

        run.mileage = 5.5;
        assertTrue(run.save());

        RunModel loaded = SQLite.select().from(RunModel.class)
                .where(RunModel_Table.run_id.eq("run-1"))
                .and(RunModel_Table.user_id.eq(7L))
                .querySingle();
        assertNotNull(loaded);
        assertEquals(5.5, loaded.mileage, 0.0);
        assertTrue(loaded.isGuest);
        assertEquals("朝阳公园", loaded.address);
        assertEquals(1, SQLite.selectCountOf().from(RunModel.class).count());
    }

    @Test
    public void autoIncrementModelGetsItsIdAndLoadsByIt() {
        FlowManager.init(context);
        EventModel event = new EventModel();
        event.event_type = "100";
        event.priority = 2;
        event.insert();
        assertTrue(event.id > 0);

        EventModel byId = new EventModel();
        byId.id = event.id;
        byId.load();
        assertEquals("100", byId.event_type);
        assertEquals(2, byId.priority);

        assertTrue(event.delete());
        assertFalse(byId.exists());
    }

    @Test
    public void upgradeFromVersion19AddsTheColumnsOfMigration20() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("shanpao.db"), null);
        old.execSQL("CREATE TABLE `RunModel`(`run_id` TEXT, `user_id` INTEGER, `mileage` REAL, PRIMARY KEY(`run_id`, `user_id`))");
        old.execSQL("INSERT INTO `RunModel` VALUES ('old-run', 7, 1.5)");
        old.setVersion(19);
        old.close();

        FlowManager.init(context);
        RunModel loaded = SQLite.select().from(RunModel.class).where(RunModel_Table.run_id.eq("old-run")).querySingle();

        assertEquals(1.5, loaded.mileage, 0.0);
        Cursor cursor = FlowManager.getDatabase(ShanpaoDatabase.class).getWritableDatabase()
                .rawQuery("SELECT * FROM `RunModel` LIMIT 0", null);
        List<String> columns = Arrays.asList(cursor.getColumnNames());
        cursor.close();
        assertTrue(columns.containsAll(Arrays.asList("target_type", "is_target_finish", "st_duration")));
    }

    @Test
    public void asyncQueryHandsTheRowsToTheCallbackOnTheMainThread() throws Exception {
        FlowManager.init(context);
        RunModel run = new RunModel();
        run.runId = "run-2";
        run.userId = 8;
        run.save();

        final List<RunModel> result = new ArrayList<>();
        final Thread[] callbackThread = new Thread[1];
        SQLite.select().from(RunModel.class).where(RunModel_Table.has_upload.eq(false)).async()
                .queryListResultCallback((transaction, rows) -> {
                    callbackThread[0] = Thread.currentThread();
                    result.addAll(rows);
                }).execute();

        for (int i = 0; i < 200 && callbackThread[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Looper.getMainLooper().getThread(), callbackThread[0]);
        assertEquals(1, result.size());
        assertEquals("run-2", result.get(0).runId);
    }
}
