/*
 * Resolves resource ids of the host package by name at run time through Resources.getIdentifier,
 * which returns 0 for an unknown name. Styleable entries are found by reflection instead. init
 * records the application context and package name and derives the R and R$styleable class names.
 * The lookups then search R's nested class named styleable, and fall back to reading the fields of
 * R$styleable directly. Failed reflective lookups are logged and give 0, -1 or null rather than
 * throwing.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.lang.reflect.Field;

/**TODO 内置类，处理资源id*/
public final class ResourceLookup {
	private static String packageName;
	/**R文件名称*/
	private static String rClassName;
	private static String styleableClassName;
	
	private static Context appContext;
	
	public static int getAnimId(Context context, String str) {
		return context.getResources().getIdentifier(str, "anim",
				context.getPackageName());
	}
                                  
	/**
	 * color is a resource id, not a colour value. From API 23 the call goes through ContextCompat;
	 * below that it uses the Resources overload without a theme.
	 */
	public static int getColor2(Context context, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return ContextCompat.getColor(context, color);
		}else{
			return context.getResources().getColor(color);
		}
	}

	public static int getColorId(Context context, String str) {
		return context.getResources().getIdentifier(str, "color",
				context.getPackageName());
	}

	public static int getDrawableId(Context context, String str) {
		return context.getResources().getIdentifier(str, "drawable",
				context.getPackageName());
	}

	/**
	 * Scans the named class's public fields for an exact name match and unboxes the value as an
	 * Integer. A missing class, a missing field or a non-Integer field ends in the catch and
	 * returns 0.
	 */
	private static int getFieldValue(String fieldName, String className) {
		try {
			Field[] fields = Class.forName(className).getFields();
			int count = fields.length;
			for (int i = 0;i < count; i++) {
				Field field = fields[i];
				boolean isSame = field.getName().equals(fieldName);
				if (isSame) {
					return ((Integer) field.get(null)).intValue();
				}
			}
		} catch (ClassNotFoundException e) {
			Logger2.error(e.getLocalizedMessage(), e);
		} catch (Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
		}
		return 0;
	}

	public static int getId(Context context, String str) {
		return context.getResources().getIdentifier(str, "id",
				context.getPackageName());
	}

	public static int getLayoutId(Context context, String str) {
		return context.getResources().getIdentifier(str, "layout",
				context.getPackageName());
	}

	public static int getStringId(Context context, String str) {
		return context.getResources().getIdentifier(str, "string",
				context.getPackageName());
	}
	
	public static int getStyleId(Context context, String str) {
		return context.getResources().getIdentifier(str, "style",
				context.getPackageName());
	}

	/**TODO 查找R文件styleable字段,查找控件属性ID*/
	private static int getStyleableId(String fieldName) {
		// findRClass returns null when nothing matches, and unboxing that null throws. So a
		// missing entry becomes -1, which then triggers the direct field read on R$styleable.
		int styleable;
		try {
			styleable = ((Integer)findRClass(fieldName, "styleable")).intValue();
		} catch (Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
			styleable = -1;
		}
		if (styleable == -1) {
			return getFieldValue(fieldName, styleableClassName);
		} else {
			return styleable;
		}
	}

	/**TODO 查找R文件styleable字段，查找控件属性ID value*/
	private static int[] getStyleable(String fieldName) {
		// A null or zero-length array from R's nested styleable class falls back to R$styleable. A
		// non-array value fails the cast and is treated as null.
		int[] styleable;
		try {
			styleable = (int[])findRClass(fieldName, "styleable");
		} catch (Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
			styleable = null;
		}
		if ((styleable == null) || (styleable.length == 0)) {
			return getStyleableArray(fieldName);
		} else {
			return styleable;
		}
	}

	private static int[] getStyleableArray(String fieldName) {
		try {
			Field[] fields = Class.forName(styleableClassName)
					.getFields();
			int count = fields.length;
			for (int j = 0; j < count; j++) {
				Field field = fields[j];
				boolean isSame = field.getName().equals(fieldName);
				if (isSame) {
					return (int[]) field.get(null);
				}
			}
		} catch (ClassNotFoundException e) {
			Logger2.error(e.getLocalizedMessage(),
					e);
		} catch (Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
		}
		return null;
	}
	
	/**
	 * Only the first non-null context is kept. The class names are derived only while rClassName
	 * is empty, so they are built from whatever packageName holds on that call and are then kept.
	 */
	private static void init(Context context) {
		if ((appContext == null) && (context != null)) {
			appContext = context.getApplicationContext();
			packageName = context.getPackageName();
		}
		boolean isEmpty = TextUtils.isEmpty(rClassName);
		if (isEmpty) {
			rClassName = packageName + ".R";
			styleableClassName = rClassName + "$styleable";
		}
		if (rClassName != null && !("").equals(rClassName)) {
			try {
				// The loaded class is not used; this call only logs early when the R class cannot
				// be found.
				Class.forName(rClassName);
			} catch (ClassNotFoundException e) {
				Logger2.error("找不到相应的R文件，请检查确认", e);
			}
		}
	}

	public static int resolveStyleableId(Context context, String str) {
		init(context);
		return getStyleableId(str);
		
	}
	
	public static int[] resolveStyleable(Context context, String str) {
		init(context);
		return getStyleable(str);
	}

	/**
	 * Finds a public nested class of R whose simple name equals className, then a public field
	 * named fieldName, and returns its static value boxed (Integer or int[]). Returns null when
	 * any part is missing.
	 */
	private static Object findRClass(String fieldName, String className) {
		try {
			Class[] classes = Class.forName(rClassName).getClasses();
			int classLength = classes.length;
			int i = 0;
			Field[] fields;
			int fieldLength;
			for (;i < classLength; i++) {
				Class innerClass = classes[i];
				boolean isEquals = innerClass.getSimpleName().equals(className);
				if (isEquals) {
					fields = innerClass.getFields();
					fieldLength = fields.length;
					for (int j = 0;j < fieldLength; j++) {
						Field field = fields[j];
						boolean isSame = field.getName().equals(fieldName);
						if (isSame) {
							return field.get(null);
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			String errorLog = "找不到系统R文件，请检查R文件路径, error R File: " + rClassName;
			Logger2.error(errorLog, e);
		} catch (Exception e) {
			Logger2.error(e.getLocalizedMessage(), e);
		}
		return null;
	}
}
