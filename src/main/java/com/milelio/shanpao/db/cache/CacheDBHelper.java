/*
 * Caches API responses by request key in a SQLite table and also creates the tables that
 * VerifyDBHelper and a point-tracking store use. One lazily built instance is shared, and every
 * database access goes through openDatabase and closeDatabase, which count open calls so several
 * callers can share one writable connection. saveCache and getCache sit on top of insertDB and
 * getDB. They encode the lifetime of an entry into update_time relative to DEFAULT_TIME, so the
 * read check and the startup purge in deleteDB use the same cutoff. An update_time of 0 marks an
 * entry that never expires.
 */
package com.milelio.shanpao.db.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zendarel.component.data.db.old.cache.Cache;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.ShanPaoApplication;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求缓存
 *
 */
public class CacheDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "cache";
    public static final int DB_VERSION = 10; // 数据库版本
    public static final String TABLE_NAME = "table_cache"; // 表名称
    /**
     * Default cache lifetime in milliseconds: 1000*60*60*48 = 172,800,000, which is 48 hours. It
     * is the reference point for both expiry checks and for the times written by saveCache.
     */
    public static long DEFAULT_TIME = 1000 * 60 * 60 * 48;
    /**
     * Set once by the double-checked getInstance(Context) and never cleared; destoryInstance
     * closes the helper but keeps this reference.
     */
    private static CacheDBHelper instance;
    private SQLiteDatabase mDatabase;
    /**
     * Counts callers that currently hold the connection from openDatabase; only the transitions
     * 0→1 and 1→0 open and close mDatabase.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    public CacheDBHelper(Context context) {// 上下文,名称,游标工厂（可选）,版本号
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static CacheDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDBHelper.class) {
                if (instance == null) {
                    instance = new CacheDBHelper(context);
                    // instance is assigned before this call, so the getInstance() calls inside
                    // deleteDB return it instead of building the helper again. Expired rows are
                    // therefore purged once, when the helper is first built.
                    instance.deleteDB();
                }
            }
        }
        return instance;
    }

    public static void destoryInstance() {
        if (instance != null) {
            instance.close();
        }
    }

    public static CacheDBHelper getInstance() {
        // Falls back to the application context when nothing has been built yet, so static helpers
        // can be called without passing a Context.
        return instance == null ? getInstance(ShanPaoApplication.getInstance()) : instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first concurrent opener fetches the connection; later callers reuse mDatabase.
        if (mOpenCounter.incrementAndGet() == 1) {
// Opening new database
            try {
                mDatabase = this.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undoes the increment so that a failed open does not leave the count at 1, which
                // would make the next caller skip opening and get a stale or null database.
                mOpenCounter.decrementAndGet();
                throw e;
            }
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Each openDatabase must be matched by exactly one closeDatabase; the connection is closed
        // only when the last holder releases it.
        if (mOpenCounter.decrementAndGet() == 0) {
// Closing database
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) { // 数据库第一次被创建时onCreate()会被调用
// 一般在这个方法里边创建数据库表结构
        create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { // 系统发现现有数据库版本不同，即调用该方法
        update(db, oldVersion, newVersion);
    }

    /**
     * 创建时建表
     *
     * @param db
     */
    public static synchronized void create(SQLiteDatabase db) {
        try {
            // All three tables are created in one transaction; on any exception
            // setTransactionSuccessful is skipped and endTransaction rolls back every statement.
            db.beginTransaction();
            // 缓存
            db.execSQL("create table if not exists " + TABLE_NAME
                    + "(id Integer primary key AUTOINCREMENT,"
                    + "apidata text," // apidata 信息
                    + "result text," // 缓存结果
                    + "update_time Integer)");

//            验证成员缓存表 - verify_cache

            db.execSQL("create table if not exists " + VerifyDBHelper.VERIFY_TABLE_NAME + "(" +
                    "id Integer primary key AUTOINCREMENT," +
                    "run_group_id Integer," + //跑团ID
                    "apply_id Integer," + //  请求
                    "apply_user_id Integer," +//  用户ID
                    "apply_user_name text," +//  用户名称
                    "avatar_id Integer," +//  头像ID
                    "avatar_src text," + // 头像原地址
                    "content text," +// 内容
                    "status Integer," +// 状态
                    "isshow Integer)");// 是否显示 0. 不显示  1显示

//            埋点服务数据暂存表 sp_point
            db.execSQL("create table if not exists " + "sp_point" + "(id Integer primary key AUTOINCREMENT,"
                    + "user_id Integer,"
                    + "area_id Integer," +//     地址ID
                    "click_time Integer," +//  点击
                    "extra text," +//  扩展
                    "status Integer)"); // 状态
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 升级时更新表结构
     *
     * @param db
     */
    public static synchronized void update(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();
            // Cases fall through on purpose. From version 2 both avatar_src and run_group_id are
            // added, from 3 only run_group_id. Any other old version instead creates verify_cache
            // and sp_point if they are missing.
            switch (oldVersion) {
                case 2:
                    db.execSQL("ALTER TABLE verify_cache ADD COLUMN avatar_src text");
                case 3:
                    db.execSQL("ALTER TABLE verify_cache ADD COLUMN run_group_id Integer");
                    // The break stops versions 2 and 3 from reaching the default branch, since
                    // their tables already exist.
                    break;
//            验证成员缓存表 - verify_cache
            default:
                db.execSQL("create table if not exists " + VerifyDBHelper.VERIFY_TABLE_NAME + "(" +
                        "id Integer primary key AUTOINCREMENT," +
                        "run_group_id Integer," + //跑团ID
                        "apply_id Integer," + //  请求
                        "apply_user_id Integer," +//  用户ID
                        "apply_user_name text," +//  用户名称
                        "avatar_id Integer," +//  头像ID
                        "avatar_src text," + // 头像原地址
                        "content text," +// 内容
                        "status Integer," +// 状态
                        "isshow Integer)");// 是否显示 0. 不显示  1显示

//            埋点服务数据暂存表 sp_point
                db.execSQL("create table if not exists " + "sp_point" + "(id Integer primary key AUTOINCREMENT," +
                        "user_id Integer," +
                        "area_id Integer," +//     地址ID
                        "click_time Integer," +//  点击
                        "extra text," +//  扩展
                        "status Integer)"); // 状态
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除超过默认缓存时长的缓存
     */
    private void deleteDB() {
        SQLiteDatabase db = null;
        try {
            db = CacheDBHelper.getInstance().openDatabase();
            db.beginTransaction();
            long time = System.currentTimeMillis();
            // Rows are deleted when update_time is older than now minus 48 hours; rows with
            // update_time 0 are kept because they never expire.
            time -= DEFAULT_TIME;
            db.execSQL("delete from " + TABLE_NAME + " where update_time<? and update_time<>0", new Object[]{time});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    CacheDBHelper.getInstance().closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 插入DB
     */
    public static boolean insertDB(Cache entity) {
        SQLiteDatabase db = null;
        try {
            db = CacheDBHelper.getInstance().openDatabase();
            // The row count decides the write. More than one match deletes every copy and inserts
            // one fresh row, exactly one match is updated in place, and none inserts. After the
            // call one row remains per apidata.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where apidata=?", new String[]{entity.getApidata()});
            boolean isDel = false;
            boolean isUpdate = false;
            if (cursor != null && cursor.getCount() > 1) {
                isDel = true;
            }
            if (cursor != null && cursor.getCount() == 1) {
                isUpdate = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            db.beginTransaction();
            if (isDel) {
                db.execSQL("delete from " + TABLE_NAME + " where apidata=?", new Object[]{entity.getApidata()});
            }
            if (isUpdate) {
                db.execSQL("update " + TABLE_NAME + " set result = ?,update_time=? where apidata = ?", new Object[]{entity.getResult(), entity.getUpdate_time(), entity.getApidata()});
            } else {
                db.execSQL("insert into " + TABLE_NAME + " (apidata,result,update_time) values(?,?,?)", new Object[]{
                        entity.getApidata(),
                        entity.getResult(),
                        entity.getUpdate_time()
                });
            }
            db.setTransactionSuccessful();
            // Returns true only after the transaction is marked successful; any exception falls
            // through to false after the finally block rolls back and releases the connection.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                    CacheDBHelper.getInstance().closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 读取本地DB
     *
     * @param apidata
     * @return
     */
    public static Cache getDB(String apidata) {
        SQLiteDatabase db = null;
        try {
            db = CacheDBHelper.getInstance().openDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where apidata=?", new String[]{apidata});
            // Only the first matching row is read; if there are no rows, or on any exception, null
            // is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Cache cacheEntity = new Cache();
                cacheEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cacheEntity.setApidata(cursor.getString(cursor.getColumnIndex("apidata")));
                cacheEntity.setResult(cursor.getString(cursor.getColumnIndex("result")));
                cacheEntity.setUpdate_time(cursor.getLong(cursor.getColumnIndex("update_time")));
                cursor.close();
                return cacheEntity;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    CacheDBHelper.getInstance().closeDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Cache getDB(HashMap<String, String> bodyMap) {
        // The cache key is read from the "CACHEAPI" entry; if it is missing, the lookup runs with
        // a null key.
        String key = bodyMap.get("CACHEAPI");
        return getDB(key);
    }

    public static Cache saveCache(String url, String value, int cacheDate) {
        Cache cache = new Cache();
        // Shifts the stored time so that getCache's check "now - DEFAULT_TIME > update_time"
        // passes exactly cacheDate minutes after saving. For example, cacheDate 30 stores now -
        // 48h + 30min, so the entry expires 30 minutes later. A cacheDate of 0 stores 0, which
        // means never expire.
        if (cacheDate != 0) {
            cache.setUpdate_time(System.currentTimeMillis()
                    - CacheDBHelper.DEFAULT_TIME + (cacheDate * 60 * 1000L));
        } else {
            cache.setUpdate_time(0L);
        }
        cache.setResult(value);
        cache.setApidata(url);
        CacheDBHelper.insertDB(cache);
        return cache;
    }

    public static <T> T getCache(String url, Class<T> clazz) {
        Cache cache = getDB(url);
        T value = null;
        if (cache == null) {
            return value;
        }
        // An entry is stale once now minus 48 hours has passed its update_time; an update_time of
        // 0 skips this test.
        if (cache.getUpdate_time() != 0
                && System.currentTimeMillis() - DEFAULT_TIME > cache
                .getUpdate_time())
            return value;
        // The direct superclass of clazz is compared, so only a class extending Cache directly
        // gets the cache entity itself. Otherwise String gets the raw stored result and any other
        // class is parsed as JSON by GsonTool.
        Type type = clazz.getGenericSuperclass();
        if (type != Cache.class) {
            if (clazz == String.class) {
                value = (T) cache.getResult();
            } else {
                value = GsonTool.toObject(cache.getResult(), clazz);
            }
        } else {
            // 子类为 Cache 时直接返回缓存实体
            value = (T) cache;
        }
        return value;
    }

}
