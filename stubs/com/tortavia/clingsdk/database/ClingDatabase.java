// Stand-in for the Cling band SDK's ClingDatabase (not in this tree): the SDK's local SQLite store: minute records plus the day totals, contacts,
// health indexes and sport records it keeps as JSON rows.
package com.tortavia.clingsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.util.MapValues;

import java.util.ArrayList;

public class ClingDatabase extends SQLiteOpenHelper {
    static final String T_MINUTE = "minute_data";
    private static ClingDatabase instance;

    ClingDatabase() {
        super(MapValues.getContext(), "cling_sdk.db", null, 1);
    }

    public static synchronized ClingDatabase getInstance() {
        if (instance == null) {
            instance = new ClingDatabase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        initTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_MINUTE + " (ts INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS json_rows (kind TEXT, ts INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sos_message (ts INTEGER, text TEXT)");
    }

    public boolean insertMinuteData(SQLiteDatabase db, MinuteData data) {
        ContentValues v = new ContentValues();
        v.put("ts", data.minuteTimeStamp);
        v.put("json", new Gson().toJson(data));
        return db.insertWithOnConflict(T_MINUTE, null, v, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public synchronized boolean insertMinuteDataList(ArrayList<MinuteData> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MinuteData m : list) {
                if (!insertMinuteData(db, m)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public int countMinuteData(long from, long to) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + T_MINUTE + " WHERE ts >= ? AND ts <= ?",
                new String[]{String.valueOf(from), String.valueOf(to)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** minute records with from <= time <= to, oldest first, at most limit of them (limit <= 0: all) */
    public ArrayList<MinuteData> queryMinuteData(long from, long to, int limit) {
        ArrayList<MinuteData> result = new ArrayList<MinuteData>();
        Cursor c = getReadableDatabase().rawQuery("SELECT json FROM " + T_MINUTE + " WHERE ts >= ? AND ts <= ? ORDER BY ts"
                + (limit > 0 ? " LIMIT " + limit : ""), new String[]{String.valueOf(from), String.valueOf(to)});
        try {
            Gson gson = new Gson();
            while (c.moveToNext()) {
                result.add(gson.fromJson(c.getString(0), MinuteData.class));
            }
        } finally {
            c.close();
        }
        return result;
    }

    /** the latest SOS text kept, or null */
    public String getSosMessage() {
        Cursor c = getReadableDatabase().rawQuery("SELECT text FROM sos_message ORDER BY ts DESC LIMIT 1", null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void putJson(String kind, long ts, Object row, boolean replaceKind) {
        SQLiteDatabase db = getWritableDatabase();
        if (replaceKind) {
            db.delete("json_rows", "kind = ? AND ts = ?", new String[]{kind, String.valueOf(ts)});
        }
        ContentValues v = new ContentValues();
        v.put("kind", kind);
        v.put("ts", ts);
        v.put("json", new Gson().toJson(row));
        db.insert("json_rows", null, v);
    }

    public <T> ArrayList<T> getJson(String kind, long from, long to, Class<T> type) {
        ArrayList<T> result = new ArrayList<T>();
        Cursor c = getReadableDatabase().rawQuery("SELECT json FROM json_rows WHERE kind = ? AND ts >= ? AND ts <= ? ORDER BY ts",
                new String[]{kind, String.valueOf(from), String.valueOf(to)});
        try {
            Gson gson = new Gson();
            while (c.moveToNext()) {
                result.add(gson.fromJson(c.getString(0), type));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public void deleteJson(String kind) {
        getWritableDatabase().delete("json_rows", "kind = ?", new String[]{kind});
    }

    public long minMaxTimestamp(boolean max) {
        Cursor c = getReadableDatabase().rawQuery("SELECT " + (max ? "MAX" : "MIN") + "(ts) FROM " + T_MINUTE, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
