// Stand-in for DBFlow 4.x FlowManager (com.raizlabs.android.dbflow): the entry point that holds the
// application context and the databases. The annotation processor is not run here, so the
// database holder is the app's own class named by DATABASE_HOLDER_CLASS_NAME.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    /** The app's hand-written holder (beside its database interface), loaded once by init. */
    public static final String DATABASE_HOLDER_CLASS_NAME =
            "cn.zendarel.component.data.db.databases.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(Context ctx) {
        Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (holder != null && context != null && context != appContext) {
            // Another application context (a new test run): its databases are opened anew.
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        context = appContext;
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(DATABASE_HOLDER_CLASS_NAME).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load the database holder "
                        + DATABASE_HOLDER_CLASS_NAME, e);
            }
        }
    }

    /** Closes every open database and forgets the context, so that init can run again. */
    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holder = null;
        context = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return context;
    }

    private static DatabaseHolder holder() {
        getContext();
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = holder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database for " + databaseClass);
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model " + table + " is in no database");
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }
}
