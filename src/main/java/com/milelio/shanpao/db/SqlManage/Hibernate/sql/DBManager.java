package com.milelio.shanpao.db.SqlManage.Hibernate.sql;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers of the annotation mapping.
 */
public class DBManager {

	/**
	 * The fields of a model followed by those of its superclass.
	 */
	public static List<Field> joinFields(Field[] fields1, Field[] fields2) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : fields1) {
			list.add(f);
		}
		for (Field f : fields2) {
			list.add(f);
		}
		return list;
	}
}
