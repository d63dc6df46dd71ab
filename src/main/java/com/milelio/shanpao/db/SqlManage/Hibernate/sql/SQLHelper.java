package com.milelio.shanpao.db.SqlManage.Hibernate.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Open helper that makes one table for each model class carrying TABLE, with a column for each
 * COLUMN field (of the class and its direct superclass, as BaseDaoImpl maps them). A version
 * change drops the tables and makes them anew. Classes without TABLE get no table.
 */
public class SQLHelper extends SQLiteOpenHelper {

	private final Class<?>[] modelClasses;

	public SQLHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] modelClasses) {
		super(context, name, factory, version);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			String sql = createTableSql(clazz);
			if (sql != null) {
				db.execSQL(sql);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : modelClasses) {
			if (clazz.isAnnotationPresent(TABLE.class)) {
				db.execSQL("DROP TABLE IF EXISTS " + clazz.getAnnotation(TABLE.class).name());
			}
		}
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	static String createTableSql(Class<?> clazz) {
		if (!clazz.isAnnotationPresent(TABLE.class)) {
			return null;
		}
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sb.append(clazz.getAnnotation(TABLE.class).name()).append(" (");
		List<Field> fields = DBManager.joinFields(clazz.getDeclaredFields(),
				clazz.getSuperclass().getDeclaredFields());
		boolean first = true;
		for (Field field : fields) {
			if (!field.isAnnotationPresent(COLUMN.class)) {
				continue;
			}
			COLUMN column = field.getAnnotation(COLUMN.class);
			if (!first) {
				sb.append(", ");
			}
			first = false;
			sb.append(column.name()).append(' ');
			if (field.isAnnotationPresent(ID.class)) {
				sb.append("INTEGER PRIMARY KEY");
				if (column.auto()) {
					sb.append(" AUTOINCREMENT");
				}
				continue;
			}
			String type = column.type();
			if (TextUtils.isEmpty(type)) {
				type = sqlType(field.getType());
			}
			sb.append(type);
			if (column.length() > 0) {
				sb.append('(').append(column.length()).append(')');
			}
		}
		sb.append(')');
		return sb.toString();
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class || type == java.sql.Blob.class) {
			return "BLOB";
		}
		return "TEXT";
	}
}
