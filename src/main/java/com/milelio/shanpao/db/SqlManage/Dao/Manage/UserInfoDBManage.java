/*
 * Stores UserInfo rows with the wap token encrypted by DESUtils. insert and update encrypt the
 * token, write the row, then put the plaintext back on the caller's object. find decrypts the
 * token on each loaded row. The caller therefore sees the plaintext token before and after these
 * calls, and writes lock on the shared DAO.
 */
package com.milelio.shanpao.db.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.db.SqlManage.Dao.Impl.UserInfoDAOImpl;
import com.milelio.shanpao.db.SqlManage.Dao.UserInfoDao;
import cn.zendarel.component.communication.user.entity.UserInfo;

import java.util.List;

public class UserInfoDBManage {
	private UserInfoDao cmdd = null;
	public static UserInfoDBManage cmi = null;

	public static UserInfoDBManage shareManage(Context context) {
		if (cmi == null) {
			cmi = new UserInfoDBManage();
			cmi.cmdd = new UserInfoDAOImpl(context);
		}
		return cmi;
	}

	public static UserInfoDBManage shareManage() {
		return cmi;
	}

	public boolean insert(UserInfo item) {
		synchronized (cmdd) {
			// 加密 token 后入库，入库后恢复明文
			String before_token = item.getWap_token();
			try {
				String after_token = DESUtils.encryptDES(before_token);
				item.setWap_token(after_token);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// If encryption threw, the token was left unchanged, and the row is written with that
			// value.
			long rlt = cmdd.insert(item);
			item.setWap_token(before_token);
			return rlt > 0l;
		}
	}

	// 取出数据后解密 token
	public List<UserInfo> find() {
		// Runs without the lock. A null or empty list is returned as it is.
		List<UserInfo> lst = cmdd.find();
		if (lst != null && lst.size() > 0) {
			for (UserInfo model : lst) {
				try {
					String wat = model.getWap_token();
					String wap = DESUtils.decryptDES(wat);
					// A row whose token fails to decrypt keeps the value that was stored.
					model.setWap_token(wap);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return lst;
	}

	public void deleteAllLog() {
		synchronized (cmdd) {
			cmdd.execSql("delete from UserInfo", null);
		}
	}

	public void update(UserInfo item) {
		// 加密 token 后更新，更新后恢复明文
		synchronized (cmdd) {
			String before_token = item.getWap_token();
			try {
				String after_token = DESUtils.encryptDES(before_token);
				item.setWap_token(after_token);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// The stored row gets the encrypted token, or the unchanged one if encryption threw.
			cmdd.update(item);
			item.setWap_token(before_token);
		}
	}

	public void update_back_img_src(String back_img_src, int user_id) {
		synchronized (cmdd) {
			// user_id is bound as text.
			cmdd.execSql("update UserInfo set back_img_src=? where user_id=?", new String[]{back_img_src, "" + user_id});
		}
	}

	public void update_back_img_id(int back_img_id, int user_id) {
		synchronized (cmdd) {
			// Both ints are bound as text, so 3 and 42 become "3" and "42".
			cmdd.execSql("update UserInfo set back_img_id=? where user_id=?", new String[]{"" + back_img_id, "" + user_id});
		}
	}
}
