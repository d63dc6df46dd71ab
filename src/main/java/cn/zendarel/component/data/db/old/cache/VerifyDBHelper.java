/*
 * Caches apply entries (ApplyList) in the verify_cache table of the database opened through
 * CacheDBHelper, one row per pair of apply_id and run_group_id. insertVerifyDB upserts a single
 * entry and resets its isshow flag to 0, while getVerifyDB sets every row of a group to isshow 1
 * and then returns them. Each method opens the database at its start and calls closeDatabase in
 * its finally block. Exceptions are logged through SLog rather than thrown, so callers see a
 * failure only as missing data or an empty list.
 */
package cn.zendarel.component.data.db.old.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zendarel.library.base.util.SLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * function do verify operation for database
 */
public class VerifyDBHelper {
    /**
     * Table name used by the statements built here; the two lookup selects spell the table name
     * out literally, so a rename has to change those strings as well.
     */
    final public static String VERIFY_TABLE_NAME = "verify_cache";
    /**
     * Held softly, so the garbage collector may clear it; the helper keeps no instance state, so a
     * replacement behaves like the one it replaces.
     */
    private static SoftReference<VerifyDBHelper> instance;

    /**
     * Builds a new helper when none has been created yet or when the soft reference has been
     * cleared, so callers may get different instances over time.
     */
    public static VerifyDBHelper getInstance() {
        if (null == instance || null == instance.get()) {
            instance = new SoftReference<>(new VerifyDBHelper());
        }
        return instance.get();
    }

    /**
     * function: use to insert work in DB
     */
    public void insertVerifyDB(int run_group_id, GroupVerifyMemberResponse.ApplyList cache) {
        // Upserts by counting the rows that match apply_id and run_group_id. With 0 matches it
        // inserts; with 1 it updates that row; with 2 or more it deletes them all, and since the
        // count is not 1 it then inserts one fresh row. Example: three rows for apply 7 in group 5
        // are replaced by a single row.
        final SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            Cursor cursor = database.rawQuery("select * from verify_cache where apply_id=? and run_group_id=?", new String[]{cache.getApply_id() + "", String.valueOf(run_group_id)});
            boolean isDel = false;// record whether there are duplicate records for the apply_id and run_group_id
            boolean isUpdate = false;
            // A null cursor leaves both flags false, so the entry falls through to a plain insert.
            if (null != cursor && cursor.getCount() > 1) {
                isDel = true;
            }

            if (null != cursor) {
                if (cursor.getCount() == 1) {
                    isUpdate = true;
                }
                cursor.close();
            }

            // The transaction starts only after the lookup, so the delete and the following insert
            // commit or roll back together.
            database.beginTransaction();
            if (isDel) {
                database.execSQL("delete from " + VERIFY_TABLE_NAME + " where apply_id=? and run_group_id=?",
                        new Object[]{cache.getApply_id(), run_group_id});
            }

            // The update writes isshow=0 again, so an entry already returned by getVerifyDB counts
            // as unshown once it is refreshed.
            if (isUpdate) {
                //更新
                database.execSQL("update " + VERIFY_TABLE_NAME + " set " +
                                "apply_user_id = ?,apply_user_name=?,avatar_id=?,avatar_src=?,content=?,status=?,isshow=0 " +
                                "where apply_id = ? and run_group_id=?",
                        new Object[]{
                                cache.getApply_user_id(),
                                cache.getApply_user_name(),
                                cache.getAvatar_id(),
                                cache.getAvatar_src(),
                                cache.getContent(),
                                cache.getStatus(),
                                cache.getApply_id(),
                                run_group_id
                        });
            } else {
                //插入
                database.execSQL("insert into " + VERIFY_TABLE_NAME
                                + " (apply_id,apply_user_id,apply_user_name,avatar_id,avatar_src,content,status,isshow,run_group_id) values(?,?,?,?,?,?,?,?,?)",
                        new Object[]{
                                cache.getApply_id(),
                                cache.getApply_user_id(),
                                cache.getApply_user_name(),
                                cache.getAvatar_id(),
                                cache.getAvatar_src(),
                                cache.getContent(),
                                cache.getStatus(),
                                0,
                                run_group_id
                        });

            }
            // Reached only when no statement threw; without it endTransaction rolls the delete and
            // insert back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            try {
                // The guard covers a failure in the lookup, which happens before beginTransaction,
                // when no transaction is open.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    /**
     * function: use to read msg in DB
     */
    public List<GroupVerifyMemberResponse.ApplyList> getVerifyDB(int run_group_id) {
        // Returns the group's rows with the highest id first; it is never null and is empty when
        // the group has no rows or the read fails.
        List<GroupVerifyMemberResponse.ApplyList> list = new ArrayList<>();
        SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        Cursor cursor = null;
        try {
            // Marks the rows of run_group_id as shown before the select, so the isshow = 1 filter
            // below matches all of them.
            database.execSQL("update " + VERIFY_TABLE_NAME + " set isshow = 1 where run_group_id=?", new Object[]{run_group_id});
            cursor = database.rawQuery("select * from " + VERIFY_TABLE_NAME + " where run_group_id=? and isshow" + " = 1 order by id desc",
                    new String[]{String.valueOf(run_group_id)});

            if (null != cursor) {
                // An empty result skips the loop, because moveToFirst on it would leave no row to
                // read.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        GroupVerifyMemberResponse.ApplyList cache = new GroupVerifyMemberResponse.ApplyList();
                        cache.setApply_id(cursor.getInt(cursor.getColumnIndex("apply_id")));
                        cache.setApply_user_id(cursor.getInt(cursor.getColumnIndex("apply_user_id")));
                        cache.setApply_user_name(cursor.getString(cursor.getColumnIndex("apply_user_name")));
                        cache.setAvatar_id(cursor.getInt(cursor.getColumnIndex("avatar_id")));
                        cache.setAvatar_src(cursor.getString(cursor.getColumnIndex("avatar_src")));
                        cache.setContent(cursor.getString(cursor.getColumnIndex("content")));
                        cache.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        // run_group_id is copied from the row, so every returned entry carries the
                        // id that was passed in.
                        cache.setRun_group_id(cursor.getInt(cursor.getColumnIndex("run_group_id")));
                        list.add(cache);
                    } while (cursor.moveToNext());//游标往下移
                }
                cursor.close();
            }

        } catch (Exception e) {
            SLog.e(e);
        } finally {
            // Closes the cursor when an exception stopped the loop before the close inside the
            // try; entries added before the failure stay in the returned list.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            CacheDBHelper.getInstance().closeDatabase();
        }
        return list;
    }


    /**
     * function: use to test charge for insert much item in DB
     */
    private void insert2000() {
        // Within one transaction, upserts 2000 generated entries with apply_ids 100 to 2099,
        // matching on apply_id alone. The insert sets neither avatar_src nor run_group_id, and an
        // update happens only when exactly one row already has that apply_id.
        final SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            database.beginTransaction();
            for (int i = 0; i < 2000; i++) {
                GroupVerifyMemberResponse.ApplyList cache = new GroupVerifyMemberResponse.ApplyList();
                cache.setApply_id(100 + i);
                cache.setApply_user_id(11);
                cache.setApply_user_name("你是谁");
                cache.setAvatar_id(110);
                cache.setContent("我来拉");
                cache.setStatus(1);

                Cursor cursor = database.rawQuery("select * from verify_cache where apply_id=?", new String[]{cache.getApply_id() + ""});
                boolean isUpdate = false;
                if (null != cursor) {
                    if (cursor.getCount() == 1) {
                        isUpdate = true;
                    }
                    cursor.close();
                }

                if (isUpdate) {
                    //更新
                    database.execSQL("update " + VERIFY_TABLE_NAME + " set " +
                                    "apply_user_id = ?,apply_user_name=?,avatar_id=?,content=?,status=?,isshow=0 " +
                                    "where apply_id = ?",
                            new Object[]{
                                    cache.getApply_user_id(),
                                    cache.getApply_user_name(),
                                    cache.getAvatar_id(),
                                    cache.getContent(),
                                    cache.getStatus(),
                                    cache.getApply_id(),
                            });
                } else {
                    //插入
                    database.execSQL("insert into " + VERIFY_TABLE_NAME
                                    + " (apply_id,apply_user_id,apply_user_name,avatar_id,content,status,isshow) values(?,?,?,?,?,?,?)",
                            new Object[]{
                                    cache.getApply_id(),
                                    cache.getApply_user_id(),
                                    cache.getApply_user_name(),
                                    cache.getAvatar_id(),
                                    cache.getContent(),
                                    cache.getStatus(),
                                    0
                            });

                }
            }
            // A failure on any entry skips this line, so endTransaction discards every entry
            // written in this call.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            try {
                database.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    /**
     * function: use to delete one item in DB
     */
    public void deleteVerifyDB(int run_group_id, GroupVerifyMemberResponse.ApplyList item) {
        // Removes every row for the item's apply_id in this group, duplicates included; when
        // nothing matches, the transaction commits with no change.
        final SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            database.beginTransaction();
            database.execSQL("delete from " + VERIFY_TABLE_NAME + " where apply_id=? and run_group_id=?",
                    new Object[]{item.getApply_id(), run_group_id});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            try {
                database.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

    /**
     * function: use to delete all item in DB
     */
    public void deleteVerifyDB() {
        // Clears the table for all groups at once.
        final SQLiteDatabase database = CacheDBHelper.getInstance().openDatabase();
        try {
            database.beginTransaction();
            database.execSQL("delete from " + VERIFY_TABLE_NAME);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            SLog.e(e);
        } finally {
            try {
                database.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                SLog.e(e);
            }
        }
    }

}
