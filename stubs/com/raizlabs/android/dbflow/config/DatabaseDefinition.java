// Stand-in for DBFlow 4.x DatabaseDefinition: one SQLite database (file NAME.db) with its model
// adapters, its migrations and its transaction queue, over android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseDefinition {

    private final Class<?> databaseClass;
    private final String name;
    private final int version;
    private final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;
    private ExecutorService queue;
    private Handler mainHandler;

    public DatabaseDefinition(Class<?> databaseClass, String name, int version) {
        this.databaseClass = databaseClass;
        this.name = name;
        this.version = version;
    }

    public Class<?> getAssociatedDatabaseClassFile() {
        return databaseClass;
    }

    public String getDatabaseFileName() {
        return name + ".db";
    }

    public <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        adapters.put(adapter.getModelClass(), adapter);
    }

    public void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public ModelAdapter<?> getModelAdapterForTable(Class<?> table) {
        return adapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseFileName(), null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                    DatabaseWrapper w = new DatabaseWrapper(db);
                    for (List<Migration> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                        for (Migration migration : list) {
                            migration.onPreMigrate();
                            migration.migrate(w);
                            migration.onPostMigrate();
                        }
                    }
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : adapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    /** Runs the transaction on the calling thread, committing it when execute returns normally. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /** The queue that runs async transactions one after another, off the main thread. */
    public synchronized void post(Runnable runnable) {
        if (queue == null) {
            queue = Executors.newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "DBFlow Transaction Queue");
                thread.setDaemon(true);
                return thread;
            });
        }
        queue.execute(runnable);
    }

    /** Hands a callback to the main thread, where DBFlow runs transaction callbacks. */
    public synchronized void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public synchronized void close() {
        if (queue != null) {
            queue.shutdownNow();
            queue = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        wrapper = null;
    }
}
