/*
 * Keeps one shared UserSecretDAOImpl behind a static instance and forwards account and password
 * storage to it, plus a few raw SQL updates and deletes. shareManage(Context) must run first; it
 * creates the instance and its dao together, after which the no-argument shareManage returns that
 * same object. Writes and the existence check lock on the dao, while the find variants, the count
 * and rowQuery run without that lock. Statements go through execSql with ? placeholders filled
 * from string arrays.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.UserSecretDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.UserSecretDao;
import com.milelio.shanpao.db.SqlManage.Model.UserSecret;

import java.util.ArrayList;
import java.util.List;

public class UserSecretDBManage {

    public static UserSecretDBManage cmi = null; // 单例
    /**
     * Set only inside shareManage(Context), so it stays tied to the Context of the first call.
     */
    private UserSecretDao cmdd = null;

    public static UserSecretDBManage shareManage(Context context) {
        if (cmi == null) {
            cmi = new UserSecretDBManage();
            cmi.cmdd = new UserSecretDAOImpl(context);
        }
        return cmi;
    }

    /**
     * Returns null if shareManage(Context) has not run yet.
     */
    public static UserSecretDBManage shareManage() {
        return cmi;
    }

    public boolean isExist() {
        synchronized (cmdd) {
            return cmdd.isExist("select * from  UserSecret", null);
        }
    }

    /**
     * 插入一条数据
     *
     * @return 主键id
     */
    public long insert(UserSecret item) {
        // Returns the dao's value as is rather than reducing it to a success flag.
        synchronized (cmdd) {
            return cmdd.insert(item);
        }
    }

    public List<UserSecret> find() {
        List<UserSecret> temp = new ArrayList<UserSecret>();
        temp = cmdd.find();
        return temp;
    }

    public List<UserSecret> find(String[] columns, String selection,
                                 String[] selection_value, String dead1, String dead2, String orderBy,
                                 String limin) {
        List<UserSecret> temp = new ArrayList<UserSecret>();
        temp = cmdd.find(columns, selection, selection_value, dead1, dead2,
                orderBy, limin);
        return temp;
    }

    public void insertAll(List<UserSecret> data) {
        synchronized (cmdd) {
            cmdd.insertAll(data);
        }
    }

    public int getCount() {
        return cmdd.find().size();
    }

    public void update(String items) {
        synchronized (cmdd) {
            // The statement has no WHERE clause, so every UserSecret row gets the new password;
            // update2 does the same for account.
            cmdd.execSql("update UserSecret set password=?", new String[] { items });
        }
    }

    public void update2(String item) {
        synchronized (cmdd) {
            cmdd.execSql("update UserSecret set account=?", new String[] { item });
        }
    }

    public void deleteAllLogByGroudId(int cluster_id) {
        synchronized (cmdd) {
            cmdd.execSql("delete from ChatMessageItem where cluster_id=?", new String[] { cluster_id + "" });
        }
    }

    public void deleteAllLog() {
        synchronized (cmdd) {
            cmdd.execSql("delete from UserSecret", null);
        }
    }

    public void update_back_img_src(String img_src, int userid) {
        synchronized (cmdd) {
            cmdd.execSql(
                    "update UserSecret set back_img_src=? where user_id=? ", new String[] { img_src, String.valueOf(userid) });
        }
    }

    public void updateChatItemFromIsUp(int pk_id) { //根据主键来更新
        synchronized (cmdd) {
            cmdd.execSql("update  ChatMessageItem set notok=0 where _id=? ", new String[] { pk_id + "" });
        }
    }

    public void updateChatItemFromKey(String msg_key, long add_time) { //根据key来更新
        synchronized (cmdd) {
            cmdd.execSql("update  ChatMessageItem set notok=0,add_time=? where msg_key=? ", new String[] { add_time + "", msg_key });
        }
    }

    public void insertSecret(String account, String password) {
        synchronized (cmdd) {
            // Appending "" turns a null account or password into the text "null" before binding.
            cmdd.execSql("insert into UserSecret (account,password) values (?,?)", new String[] { account + "", password + "" });
        }
    }

    public boolean findHasMessageId(int message_id) {
        List<UserSecret> temp = new ArrayList<UserSecret>();
        // The limit "1" caps the query at one row, so the check is true when at least one row
        // matches message_id.
        temp = cmdd.find(null, " message_id=? ",
                new String[] { message_id + "" }, null, null, null, "1");
        return temp.size() > 0;
    }


    public List<UserSecret> rowQuery(String sql, String[] params) {
        return cmdd.rawQuery(sql, params);
    }

}
