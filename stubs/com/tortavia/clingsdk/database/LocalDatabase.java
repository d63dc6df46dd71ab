// Stand-in for the Cling band SDK's LocalDatabase (not in this tree): the SDK's local store under the name ClingSdk uses (the tables of ClingDatabase).
package com.tortavia.clingsdk.database;

import android.database.sqlite.SQLiteDatabase;

import com.tortavia.clingsdk.model.MinuteData;

import java.util.ArrayList;

public class LocalDatabase {
    private static final LocalDatabase INSTANCE = new LocalDatabase();

    private LocalDatabase() {
    }

    public static LocalDatabase getInstance() {
        return INSTANCE;
    }

    /** opens the store */
    public void prepare() {
        ClingDatabase.getInstance();
    }

    public SQLiteDatabase getWritableDatabase() {
        return ClingDatabase.getInstance().getWritableDatabase();
    }

    public void initTables(SQLiteDatabase db) {
        ClingDatabase.getInstance().initTables(db);
    }

    public void close() {
        ClingDatabase.getInstance().close();
    }

    public ArrayList<MinuteData> getMinuteData(long startTime, long endTime) {
        return ClingDatabase.getInstance().queryMinuteData(startTime, endTime, 0);
    }
}
