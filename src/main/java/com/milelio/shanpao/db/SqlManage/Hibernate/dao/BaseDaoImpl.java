/*
 * Maps annotated entity classes to SQLite rows by reflection: the constructor reads the entity
 * class, its TABLE name, its COLUMN fields and the ID column once, and each query or write method
 * opens a database from the helper, does one operation and closes it again. Reads go through
 * getListFromCursor, which turns each cursor row into a new entity, while writes go through
 * setContentValues, which turns an entity's non-null COLUMN fields into text values. Most methods
 * catch and log exceptions and return an empty list, false, 0 or nothing.
 */
package com.milelio.shanpao.db.SqlManage.Hibernate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;
import com.milelio.shanpao.db.SqlManage.Hibernate.sql.DBManager;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T 类型
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
	/**
	 * Source of every database handle; each method opens its own handle and closes it before
	 * returning.
	 */
	private SQLiteOpenHelper dbHelper;
	/**
	 * Entity type read from the generic superclass; each mapped row is created from it by
	 * reflection.
	 */
	private Class<T> clazz;
	/*
	 * 表名
	 */
	private String tableName;
	/*
	 * ID字段
	 */
	private String idColumn;
	/*
	 * 所有字段
	 */
	private List<Field> allFields;

	/**
	 * 构造函数
	 * 
	 * 利用泛型 获取真是的对象
	 * 
	 * @param dbHelper
	 */
	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		// The type argument is read from the runtime class's generic superclass, so the instance
		// must be of a subclass that names T concretely, such as one extending BaseDaoImpl<Run>.
		ParameterizedType pt = (ParameterizedType) super.getClass()
				.getGenericSuperclass();
		clazz = (Class<T>) pt.getActualTypeArguments()[0];
		if (clazz.isAnnotationPresent(TABLE.class)) {
			TABLE table = clazz.getAnnotation(TABLE.class);
			tableName = table.name();
		}
		// Only fields declared on T and on its direct superclass are mapped; fields from higher
		// ancestors are not included.
		allFields = DBManager.joinFields(clazz.getDeclaredFields(),
				clazz.getSuperclass().getDeclaredFields());
		for (Field field : allFields) {
			// The first field marked ID wins, and it must also carry COLUMN because its column
			// name is read from that annotation.
			if (field.isAnnotationPresent(ID.class)) {
				COLUMN column = field.getAnnotation(COLUMN.class);
				idColumn = column.name();
				break;
			}
		}
	}

	@Override
	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	@Override
	public T get(int id) {
		// Builds the clause "idColumn = ?" with the id bound as text, and returns the first
		// matching row or null when find finds none.
		StringBuffer where = new StringBuffer();
		where.append(idColumn);
		where.append(" = ?");
		String selection = where.toString();
		String[] selectionArgs = { Integer.toString(id) };
		List<T> list = find(null, selection, selectionArgs, null, null, null,
				null);
		if (list != null && list.size() > 0)
			return list.get(0);

		return null;
	}

	@Override
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<T> list = new ArrayList<T>();
		try {
			// A failure is logged, and the rows mapped before it stay in the returned list.
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, selectionArgs);
			getListFromCursor(list, cursor);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return list;
	}

	@Override
	public boolean isExist(String sql, String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, selectionArgs);
			// The result is true only when the query returns at least one row; a failed query
			// gives false.
			int c = cursor.getCount();
			if (c > 0)
				return true;
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return false;
	}

	@Override
	public List<T> find() {
		// Passing all nulls selects every column and every row of the table.
		return find(null, null, null, null, null, null, null);
	}

	@Override
	public List<T> find(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.query(tableName, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit);
			getListFromCursor(list, cursor);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

		return list;
	}

	/**
	 * 从游标中获取集合
	 * 
	 * @param list
	 * @param cursor
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	private void getListFromCursor(List<T> list, Cursor cursor)
			throws IllegalAccessException, InstantiationException {
		int length = allFields.size();
		Field field;
		// The first pass caches each field's annotation, type and cursor index by position, so
		// rows are not looked up by name again; a field without COLUMN leaves a null slot and is
		// skipped later.
		COLUMN[] columns = new COLUMN[length];
		Class<?>[] colTypes = new Class[length];
		int[] colIndexes = new int[length];
		for (int i = 0; i < length; i++) {
			field = allFields.get(i);
			if (field.isAnnotationPresent(COLUMN.class)) {
				COLUMN column = field.getAnnotation(COLUMN.class);
				Class<?> colType = field.getType();
				columns[i] = column;
				colTypes[i] = colType;
				// A column missing from the cursor gives -1. For example, if T maps id and name
				// but the query returns only name, colIndexes is [-1, 0] and id keeps its default
				// value.
				int c = cursor.getColumnIndex(column.name());
				colIndexes[i] = c;
			}
			field.setAccessible(true);
		}

		while (cursor.moveToNext()) {
			// T needs a no-argument constructor that reflection can call.
			T entity = clazz.newInstance();
			for (int i = 0; i < length; i++) {
				if (columns[i] == null)
					continue;
				field = allFields.get(i);
				COLUMN column = columns[i];
				Class<?> colType = colTypes[i];
				int c = colIndexes[i];
				if (c >= 0) {
					// Field types not listed here, such as boolean, are left at their default
					// value.
					if (int.class == colType || Integer.class == colType) {
						field.set(entity, cursor.getInt(c));
					} else if (String.class == colType) {
						field.set(entity, cursor.getString(c));
					} else if (long.class == colType || Long.class == colType) {
						field.set(entity, cursor.getLong(c));
					} else if (float.class == colType || Float.class == colType) {
						field.set(entity, cursor.getFloat(c));
					} else if (short.class == colType || Short.class == colType) {
						field.set(entity, cursor.getShort(c));
					} else if (double.class == colType
							|| Double.class == colType) {
						field.set(entity, cursor.getDouble(c));
					} else if (Blob.class == colType) {
						field.set(entity, cursor.getBlob(c));
					} else if (char.class == colType) {
						// A char field takes only the first character of the text, and null or
						// empty text leaves the field unchanged.
						String fuck = cursor.getString(c);
						if (fuck != null && fuck.length() > 0)
							field.set(entity, fuck.charAt(0));
					}
				}
			}
			list.add(entity);
		}
	}

	@Override
	public long insert(T entity) {
		SQLiteDatabase db = null;
		// The result stays 0 if an exception is thrown before the insert; otherwise it is the
		// value from SQLiteDatabase.insert, which is -1 when the insert fails.
		long row = 0l;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// The "create" mode leaves out the ID field, so the database supplies the key.
			setContentValues(entity, cv, "create");
			row = db.insert(tableName, null, cv);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (db != null)
				db.close();
		}
		return row;
	}

	@Override
	public void insertAll(List<T> entitys) {
		if (entitys == null)
			return;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				// All inserts share one transaction that is committed once at the end;
				// SQLiteDatabase.insert returns -1 for a failing row without throwing, so other
				// rows are still committed.
				db.beginTransaction();
				for (int i = 0; i < entitys.size(); i++) {
					ContentValues cv = new ContentValues();
					setContentValues(entitys.get(i), cv, "create");
					db.insert(tableName, null, cv);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			} finally {
				db.close();
			}
		} catch (Exception e) {
			SLog.e(e);
		}
	}

	@Override
	public void delete(int id) {
		// Exceptions are not caught here, so they reach the caller.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		StringBuffer where = new StringBuffer();
		where.append(idColumn);
		where.append(" = ?");
		String whereClause = where.toString();
		String[] whereValue = { Integer.toString(id) };
		db.delete(tableName, whereClause, whereValue);
		db.close();
	}

	@Override
	public void delOtherDay(String today) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Deletes every row whose start_time differs from the given text, so the table must have a
		// start_time column.
		String whereClause = " start_time != ?";
		String[] whereValue = { String.valueOf(today) };
		db.delete(tableName, whereClause, whereValue);
		db.close();
	}

	@Override
	public void delete(Integer... ids) {
		if (ids.length > 0) {
			StringBuffer sb = new StringBuffer();
			// One placeholder per id is appended and the trailing comma is trimmed: three ids give
			// "?,?,?". An empty array does nothing.
			for (int i = 0; i < ids.length; i++) {
				sb.append('?').append(',');
			}
			sb.deleteCharAt(sb.length() - 1);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "delete from " + tableName + " where " + idColumn
					+ " in (" + sb + ")";
			db.execSQL(sql, ids);
			db.close();
		}
	}

	@Override
	public void update(T entity) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// The "update" mode includes the ID field, whose value is read back here to build the
			// WHERE clause.
			setContentValues(entity, cv, "update");
			StringBuffer whereb = new StringBuffer();
			whereb.append(idColumn);
			whereb.append(" = ?");
			String whereClause = whereb.toString();
			Object idValue = cv.get(idColumn);
			// Values in cv are text from toString, so the id is parsed back to an int; a null id
			// field leaves no entry, and the resulting exception is logged.
			int id = Integer.parseInt(idValue.toString());
			// Removing the id keeps the key column out of the SET list.
			cv.remove(idColumn);
			String[] whereValue = { Integer.toString(id) };
			db.update(tableName, cv, whereClause, whereValue);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (db != null)
				db.close();
		}
	}

	@Override
	public void update2(T entity, String userid, String resumeid) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Here the ID field, when non-null, stays in the SET list, because rows are matched by
			// user_id and item_id instead.
			setContentValues(entity, cv, "update");
			StringBuffer whereb = new StringBuffer();
			whereb.append("user_id");
			whereb.append("=?");
			whereb.append(" and ");
			whereb.append("item_id");
			whereb.append("=?");
			String whereClause2 = whereb.toString();// user_id=? and item_id=?
			String[] whereValue2 = { userid, resumeid };
			db.update(tableName, cv, whereClause2, whereValue2);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (db != null)
				db.close();
		}
	}

	@Override
	public void update3(T entity, String userid) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			setContentValues(entity, cv, "update");
			String whereClause2 = "userid=? ";
			// Concatenation turns a null userid into the text "null".
			String[] whereValue2 = { "" + userid };
			db.update(tableName, cv, whereClause2, whereValue2);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * 设置值 纯对象转成contentView
	 * 
	 * @param entity
	 * @param cv
	 * @param type
	 * @throws IllegalAccessException
	 */
	private void setContentValues(T entity, ContentValues cv, String type)
			throws IllegalAccessException {
		Field field;
		for (Field f : allFields) {
			field = null;
			if (!f.isAnnotationPresent(COLUMN.class))
				continue;
			field = f;
			COLUMN column = field.getAnnotation(COLUMN.class);
			field.setAccessible(true);
			Object obj = field.get(entity);
			if (obj == null)
				continue;
			// Only "create" leaves out the ID field; any other type value behaves like "update".
			if ("create".equals(type)) {
				if (field.isAnnotationPresent(ID.class)) {
					continue;
				}
				cv.put(column.name(), obj.toString());
			} else {
				cv.put(column.name(), obj.toString());
			}
		}
	}

	@Override
	public List<Map<String, String>> query2MapList(String sql,
			String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Map<String, String>> retList = new ArrayList<Map<String, String>>();
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, selectionArgs);
			Map<String, String> map;
			while (cursor.moveToNext()) {
				map = new HashMap<String, String>();
				for (String col : cursor.getColumnNames()) {
					// Keys are the cursor's column names in lower case, and every value is read as
					// a string.
					map.put(col.toLowerCase(), cursor.getString(cursor
							.getColumnIndex(col)));
				}
				retList.add(map);
			}
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return retList;
	}

	@Override
	public void execSql(String sql, Object[] selectionArgs) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Without arguments the one-parameter execSQL is used.
			if (selectionArgs == null)
				db.execSQL(sql);
			else
				db.execSQL(sql, selectionArgs);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (db != null)
				db.close();
		}

	}

	@Override
	public List<T> selectSql(String sql, String[] selectionArgs) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<T> list = new ArrayList<T>();
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, selectionArgs);
			this.getListFromCursor(list, cursor);
		} catch (Exception e) {
			SLog.e(e);
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return list;
	}

}
