/*
 * Keeps a local copy of membership applications per group in the verify_cache table, using the
 * connection counted by CacheDBHelper. Each public method opens the shared database, does its work
 * in a transaction where it writes, and releases it in finally so the open count stays balanced.
 * Writes reset the isshow flag to 0, and getVerifyDB sets it to 1 for the whole group before
 * reading, so a read returns every stored row of that group, newest id first.
 */
package com.milelio.shanpao.db.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.milelio.shanpao.ui.groups.group.shenhe.GroupVerifyMemberResponse;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class VerifyDBHelper {

    public static final String VERIFY_TABLE_NAME = "verify_cache"; // 表名称

    /**
     * Held softly, so the object may be collected and rebuilt by getInstance; this is harmless
     * because the class keeps no other state.
     */
    private static SoftReference<VerifyDBHelper> instance;

    public static VerifyDBHelper getInstance() {
      if (instance == null || instance.get() == null) {
          instance = new SoftReference<>(new VerifyDBHelper());
      }
      return instance.get();
    }

    public void insertVerifyDB(int run_group_id, GroupVerifyMemberResponse.ApplyList entity) {
      // Opened outside the try, so a failure to open propagates to the caller; CacheDBHelper has
      // already undone its count in that case.
      SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
      try {
        // Rows are keyed by the pair (apply_id, run_group_id). The same apply_id in a different
        // group is a separate row.
        Cursor cursor = db.rawQuery("select * from "+VERIFY_TABLE_NAME + " where apply_id=? and run_group_id=?", new String[]{entity.getApply_id()+"",run_group_id+""});
        boolean isDel = false;
        boolean isUpdate = false;
        if (cursor != null){
            if (cursor.getCount() > 1){
                isDel = true;
            }
            // Counts of more than one delete all matching rows, then fall to the insert branch
            // because isUpdate is false, leaving a single row.
            isUpdate = cursor.getCount() == 1;
            cursor.close();
        }
        db.beginTransaction();
        if (isDel){
            db.execSQL("delete from "+VERIFY_TABLE_NAME+" where apply_id=? and run_group_id=?",new Object[]{entity.getApply_id(),run_group_id});
        }
        if (isUpdate){
            // An update also sets isshow back to 0, marking a changed application as not yet read.
            db.execSQL("update "+VERIFY_TABLE_NAME+" set apply_user_id = ?,apply_user_name=?,avatar_id=?,avatar_src=?,content=?,status=?,isshow=0 where apply_id = ? and run_group_id=?",new Object[]{
                    entity.getApply_user_id(),
                    entity.getApply_user_name(),
                    entity.getAvatar_id(),
                    entity.getAvatar_src(),
                    entity.getContent(),
                    entity.getStatus(),
                    entity.getApply_id(),
                    run_group_id
            });
        }else{
            db.execSQL("insert into "+VERIFY_TABLE_NAME + " (apply_id,apply_user_id,apply_user_name,avatar_id,avatar_src,content,status,isshow,run_group_id) values(?,?,?,?,?,?,?,?,?)", new Object[]{
                    entity.getApply_id(),
                    entity.getApply_user_id(),
                    entity.getApply_user_name(),
                    entity.getAvatar_id(),
                    entity.getAvatar_src(),
                    entity.getContent(),
                    entity.getStatus(),
                    0,
                    run_group_id
            });
        }
        db.setTransactionSuccessful();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // endTransaction rolls back when setTransactionSuccessful was not reached, and
        // closeDatabase balances the openDatabase above even after an error.
        try {
            db.endTransaction();
            CacheDBHelper.getInstance().closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
      }
    }

    public List<GroupVerifyMemberResponse.ApplyList> getVerifyDB(int run_group_id) {
        List<GroupVerifyMemberResponse.ApplyList> list = new ArrayList<>();
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
//            将该跑团的记录标记为已显示
            db.execSQL("update "+VERIFY_TABLE_NAME+" set isshow = 1 where run_group_id=?", new Object[]{run_group_id});
            // Ordered by id descending, so the most recently inserted applications come first. The
            // list is empty when the group has no rows or the query fails.
            Cursor cursor = db.rawQuery("select * from "+VERIFY_TABLE_NAME+" where run_group_id=? and isshow = 1 order by id desc", new String[]{String.valueOf(run_group_id)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    GroupVerifyMemberResponse.ApplyList entity = new GroupVerifyMemberResponse.ApplyList();
                    entity.setApply_id(cursor.getInt(cursor.getColumnIndex("apply_id")));
                    entity.setApply_user_id(cursor.getInt(cursor.getColumnIndex("apply_user_id")));
                    entity.setApply_user_name(cursor.getString(cursor.getColumnIndex("apply_user_name")));
                    entity.setAvatar_id(cursor.getInt(cursor.getColumnIndex("avatar_id")));
                    entity.setAvatar_src(cursor.getString(cursor.getColumnIndex("avatar_src")));
                    entity.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    entity.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    entity.setRun_group_id(cursor.getInt(cursor.getColumnIndex("run_group_id")));
                    list.add(entity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CacheDBHelper.getInstance().closeDatabase();
        }
        return list;
    }

    private void insert2000(){
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            db.beginTransaction();
            // Fills apply_id 100 to 2099 with identical sample data inside one transaction. Rows
            // are matched by apply_id alone and are inserted without run_group_id or avatar_src.
            for (int i = 0 ; i < 2000 ;i++){
                GroupVerifyMemberResponse.ApplyList entity = new GroupVerifyMemberResponse.ApplyList();
                entity.setApply_id(i + 100);
                entity.setApply_user_id(11);
                entity.setApply_user_name("你是谁");
                entity.setAvatar_id(110);
                entity.setContent("我来拉");
                entity.setStatus(1);
                Cursor cursor = db.rawQuery("select * from "+VERIFY_TABLE_NAME+" where apply_id=?", new String[]{entity.getApply_id()+""});
                boolean isUpdate = false;
                if (cursor != null){
                    isUpdate = cursor.getCount() == 1;
                    cursor.close();
                }
                if (isUpdate){
                    db.execSQL("update "+VERIFY_TABLE_NAME+" set apply_user_id = ?,apply_user_name=?,avatar_id=?,content=?,status=?,isshow=0 where apply_id = ?",new Object[]{
                            entity.getApply_user_id(),
                            entity.getApply_user_name(),
                            entity.getAvatar_id(),
                            entity.getContent(),
                            entity.getStatus(),
                            entity.getApply_id()
                    });
                }else{
                    db.execSQL("insert into "+VERIFY_TABLE_NAME+" (apply_id,apply_user_id,apply_user_name,avatar_id,content,status,isshow) values(?,?,?,?,?,?,?)", new Object[]{
                            entity.getApply_id(),
                            entity.getApply_user_id(),
                            entity.getApply_user_name(),
                            entity.getAvatar_id(),
                            entity.getContent(),
                            entity.getStatus(),
                            0
                    });
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteVerifyDB(int run_group_id, GroupVerifyMemberResponse.ApplyList item) {
        SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
        try {
            db.beginTransaction();
            // Removes only the row for this application in this group; other groups holding the
            // same apply_id are untouched.
            db.execSQL("delete from "+VERIFY_TABLE_NAME+" where apply_id=? and run_group_id=?",new Object[]{item.getApply_id(),run_group_id});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                CacheDBHelper.getInstance().closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

  public void deleteVerifyDB() {
    SQLiteDatabase db = CacheDBHelper.getInstance().openDatabase();
    try {
      db.beginTransaction();
      // Clears every group's applications at once.
      db.execSQL("delete from " + VERIFY_TABLE_NAME);
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        db.endTransaction();
        CacheDBHelper.getInstance().closeDatabase();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
