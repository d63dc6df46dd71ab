package com.milelio.shanpao.db.SqlManage.Hibernate.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * Table access for one annotated model type T (see TABLE, COLUMN, ID); BaseDaoImpl implements it.
 */
public interface BaseDao<T> {

	SQLiteOpenHelper getDbHelper();

	T get(int id);

	List<T> rawQuery(String sql, String[] selectionArgs);

	boolean isExist(String sql, String[] selectionArgs);

	List<T> find();

	List<T> find(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit);

	long insert(T entity);

	void insertAll(List<T> entitys);

	void delete(int id);

	void delOtherDay(String today);

	void delete(Integer... ids);

	void update(T entity);

	void update2(T entity, String userid, String resumeid);

	void update3(T entity, String userid);

	List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);

	void execSql(String sql, Object[] selectionArgs);

	List<T> selectSql(String sql, String[] selectionArgs);
}
