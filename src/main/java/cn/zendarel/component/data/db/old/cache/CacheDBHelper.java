/*
 * Owns the SQLite database named cache, holding the response cache plus the verify_cache, sp_point
 * and auto_point tables. One helper is created lazily, which purges expired cache rows the first
 * time, and it shares a single connection whose opens and closes are reference-counted. Cached
 * responses are keyed by the apidata string. saveCache encodes a lifetime into update_time so that
 * getCache and the startup purge can compare it against a fixed two-day window, with 0 meaning the
 * entry never expires.
 */
package cn.zendarel.component.data.db.old.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheDBHelper extends SQLiteOpenHelper {

    public static final long DEFAULT_TIME = 172800000;//两天（毫秒）

    public static final int DB_VERSION = 13;
    public static final String DB_NAME = "cache";

    public static final String TABLE_NAME = "table_cache";

    private static CacheDBHelper instance;

    public CacheDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked creation. instance is assigned before deleteDB runs, so deleteDB's own
     * getInstance() call returns this object instead of recursing.
     */
    private static CacheDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDBHelper.class) {
                if (instance == null) {
                    instance = new CacheDBHelper(context);
                    instance.deleteDB();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the helper's database but keeps the reference, so later getInstance calls return the
     * same helper.
     */
    public static void destoryInstance() {
        if (instance != null)
            instance.close();
    }

    /**
     * Falls back to the application context from AppUtils when no instance exists yet.
     */
    public static CacheDBHelper getInstance() {
        return instance == null ? getInstance(AppUtils.getContext()) : instance;
    }

    /**
     * Counts the callers currently holding the connection. Each openDatabase must be matched by
     * exactly one closeDatabase, or the database stays open or closes while another caller still
     * uses it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private SQLiteDatabase mDatabase;

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first opener creates the connection, and later openers get the same mDatabase.
        // On failure the count is rolled back, so the next call tries again.
        if (mOpenCounter.incrementAndGet() == 1) {
            try {
                mDatabase = this.getWritableDatabase();
            } catch (RuntimeException e) {
                mOpenCounter.decrementAndGet();
                throw e;
            }
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // The connection closes only when the last holder releases it. If A and B both open and A
        // closes, it stays open until B closes.
        if (mOpenCounter.decrementAndGet() == 0) {
            if (mDatabase != null)
                mDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        update(db, oldVersion, newVersion);
    }

    /**
     * Every statement uses if not exists, so running this on an existing database, as update does,
     * only adds missing tables.
     */
    public static synchronized void create(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            // 创建缓存表
            String channelSql = "create table if not exists " + TABLE_NAME + "(id Integer primary key AUTOINCREMENT,apidata text,result text,update_time Integer)";
            db.execSQL(channelSql);
            String groupSql = "create table if not exists verify_cache(id Integer primary key AUTOINCREMENT,run_group_id Integer,apply_id Integer,apply_user_id Integer,apply_user_name text,avatar_id Integer,avatar_src text,content text,status Integer,isshow Integer)";
            db.execSQL(groupSql);
            String spSql = "create table if not exists sp_point(id Integer primary key AUTOINCREMENT,user_id Integer,area_id Integer,click_time Integer,extra text,status Integer,net_work text)";
            db.execSQL(spSql);
            String autoSql = "create table if not exists auto_point(id Integer primary key AUTOINCREMENT,user_id Integer,click_time Integer," +
                    "extra text,start_time Integer,end_time Integer,cur_page text,pre_page text,type Integer,status Integer)";
            db.execSQL(autoSql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized void update(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();
            // Only the exact old version picks a case, and none falls through to the next.
            // Upgrading from 2 adds avatar_src and run_group_id, from 3 only run_group_id, and
            // from 11 net_work. Any other version goes straight to create.
            switch (oldVersion) {
                case 11:
                    db.execSQL("ALTER TABLE sp_point ADD COLUMN net_work text");
                    break;
                case 3:
                    db.execSQL("ALTER TABLE verify_cache ADD COLUMN run_group_id Integer");
                    break;
                case 2:
                    db.execSQL("ALTER TABLE verify_cache ADD COLUMN avatar_src text");
                    db.execSQL("ALTER TABLE verify_cache ADD COLUMN run_group_id Integer");
                    break;
                default:
                    break;
            }
            // Runs inside the upgrade transaction, and create's own begin and end nest within it.
            create(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            db.endTransaction();
        }
    }

    private void deleteDB() {
        SQLiteDatabase db = null;
        try {
            db = CacheDBHelper.getInstance().openDatabase();
            db.beginTransaction();
            // An entry saved with minute=30 at time t0 gets update_time t0-172800000+1800000. It
            // drops below this cutoff once 30 minutes have passed. Rows with 0 are permanent and
            // excluded.
            long time = System.currentTimeMillis() - DEFAULT_TIME;
            String sql = "delete from " + TABLE_NAME + " where update_time<? and update_time<>0";
            db.execSQL(sql, new Object[]{time});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    CacheDBHelper.getInstance().closeDatabase();
                } catch (Exception e) {
                    SLog.e(e);
                }
            }
        }
    }

    public static boolean insertDB(Cache cash) {
        SQLiteDatabase db = null;
        try {
            String sql;
            db = CacheDBHelper.getInstance().openDatabase();
            sql = "select * from " + TABLE_NAME + " where apidata=?";
            Cursor c = db.rawQuery(sql, new String[]{cash.getApidata()});
            // The row count decides the write. With 0 rows it inserts, with 1 it updates that row
            // in place, and with 2 or more it deletes all matches and then inserts one, leaving a
            // single row.
            boolean isDel = false;
            boolean isUpdate = false;
            if (c != null)
                if (c.getCount() > 1)
                    isDel = true;

            if (c != null)
                if (c.getCount() == 1)
                    isUpdate = true;

            if (c != null) {
                c.close();
            }
            // The count query runs before the transaction begins, so only the writes are atomic.
            db.beginTransaction();
            if (isDel) {
                sql = "delete from " + TABLE_NAME + " where apidata=?";
                db.execSQL(sql, new Object[]{cash.getApidata()});
            }
            if (isUpdate) {
                sql = "update " + TABLE_NAME + " set result = ?,update_time=? where apidata = ?";
                db.execSQL(sql, new Object[]{cash.getResult(), cash.getUpdate_time(), cash.getApidata()});
            } else {
                sql = "insert into " + TABLE_NAME + " (apidata,result,update_time)" + " values(?,?,?)";
                db.execSQL(sql, new Object[]{cash.getApidata(), cash.getResult(), cash.getUpdate_time()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
            // The finally block still runs and ends the transaction without the success mark, so
            // the writes roll back.
            return false;
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    CacheDBHelper.getInstance().closeDatabase();
                } catch (Exception e) {
                    SLog.e(e);
                }
            }
        }
        return true;
    }

    public static Cache getDB(String apidata) {
        Cache cache = null;
        SQLiteDatabase db = null;
        try {
            db = CacheDBHelper.getInstance().openDatabase();
            String sql = "select * from " + TABLE_NAME + " where apidata=?";
            Cursor c = db.rawQuery(sql, new String[]{apidata});
            // Only the first matching row is read. null comes back when nothing matches or the
            // query fails.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                cache = new Cache();
                cache.setId(c.getInt(c.getColumnIndex("id")));
                cache.setApidata(c.getString(c.getColumnIndex("apidata")));
                cache.setResult(c.getString(c.getColumnIndex("result")));
                cache.setUpdate_time(c.getLong(c.getColumnIndex("update_time")));

                c.close();
                return cache;
            } else {
                if (c != null)
                    c.close();

                return cache;
            }
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            // No transaction was started here, so only the connection is released.
            if (db != null)
                try {
                    CacheDBHelper.getInstance().closeDatabase();
                } catch (Exception e) {
                    SLog.e(e);
                }
        }
        return cache;
    }

    /**
     * Returns false only when an exception was logged. Deleting a key that has no rows still
     * returns true.
     */
    public static boolean deleteCacheDB(String apiData) {
        SQLiteDatabase db = null;
        try {
            db = CacheDBHelper.getInstance().openDatabase();
            db.beginTransaction();
            String sql = "delete from " + TABLE_NAME + " where apidata=?";
            db.execSQL(sql, new Object[]{apiData});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
            return false;
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                    CacheDBHelper.getInstance().closeDatabase();
                }
            } catch (Exception e) {
                SLog.e(e);
            }
        }
        return true;
    }

    public static Cache getDB(HashMap<String, String> body) {
        // A map without the CACHEAPI key yields a null apidata for the lookup.
        String apidata = body.get("CACHEAPI");
        return getDB(apidata);
    }

    /**
     * 缓存数据 minute == 0 永久缓存
     */
    public static Cache saveCache(String schema, String body, int minute) {
        Cache cache = new Cache();
        // The lifetime is shifted back by two days so that getCache's two-day window ends minute
        // minutes after saving. With minute=5, update_time is now-172800000+300000. The final
        // multiply is done in long.
        if (minute != 0) {
            cache.setUpdate_time(System.currentTimeMillis() - DEFAULT_TIME + minute * 60 * 1000L);
        } else {
            cache.setUpdate_time(0);
        }
        cache.setResult(body);
        cache.setApidata(schema);
        // insertDB's result is ignored, so the returned Cache is built whether or not the write
        // succeeded.
        CacheDBHelper.insertDB(cache);
        return cache;
    }

    /**
     * 获取缓存数据
     */
    public static <T> T getCache(String schema, Class<T> clazz) {
        Cache cache = CacheDBHelper.getDB(schema);
        if (cache == null)
            return null;
        T body = null;
        long currentTimeMillis = System.currentTimeMillis();
        // An entry is valid when permanent (0) or when update_time is no older than now minus two
        // days. Under saveCache's encoding that holds until minute minutes after saving. Expired
        // rows are not deleted here; null is returned instead.
        if (cache.getUpdate_time() == 0 || (currentTimeMillis - CacheDBHelper.DEFAULT_TIME <= cache.getUpdate_time())) {
            //缓存还没过期
            clazz.getGenericSuperclass();
            // The requested class picks the form. Cache returns the row itself, String returns the
            // raw result text, and any other class is parsed from result as JSON by GsonUtils.
            if (clazz == Cache.class) {
                body = (T) cache;
            } else {
                if (clazz == String.class) {
                    body = (T) cache.getResult();
                } else {
                    body = GsonUtils.toObject(cache.getResult(), clazz);
                }
            }
        }
        return body;
    }

    /**
     * A thin wrapper, and deleteCacheDB's boolean is discarded.
     */
    public static void deleteCache(String api) {
        CacheDBHelper.deleteCacheDB(api);
    }
}
