// Stand-in for DBFlow 4.x DatabaseHolder: maps database classes and model classes to their
// DatabaseDefinition. The app's holder subclasses it and registers its databases.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHolder {

    private final Map<Class<?>, DatabaseDefinition> byDatabase = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> byTable = new HashMap<>();

    protected void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        byTable.put(table, definition);
    }

    protected void putDatabase(DatabaseDefinition definition) {
        byDatabase.put(definition.getAssociatedDatabaseClassFile(), definition);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return byDatabase.get(databaseClass);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return byTable.get(table);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<>(byDatabase.values());
    }
}
