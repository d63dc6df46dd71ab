/*
 * Static helpers that inspect or rewrite ad URLs carrying the "migu_gdt=" marker, either one
 * string or a JSONArray of URL strings, plus small query-string edits. The array methods never
 * edit their input; they build and return a new JSONArray.
 */
package com.zendarel.utils.gdt;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

public final class GdtUtils {

	private static final String MACRO_GDT_MIGU = "migu_gdt=";

	public static String getQueryParam(String url, String param) {
		Uri uri = Uri.parse(url);
		return uri.getQueryParameter(param);
	}

	public static JSONArray appendClickId(JSONArray urls, String clickid) {
		JSONArray result = new JSONArray();

		if (urls == null || urls.length() <= 0 || TextUtils.isEmpty(clickid)) {
			return result;
		}

		int size = urls.length();
		for (int i = 0; i < size; i ++) {
			String url;
			try {
				url = urls.getString(i);
				if (url.contains(MACRO_GDT_MIGU)) {
					url = url.replace(MACRO_GDT_MIGU, "") + "&clickid=" + clickid;
				}
				result.put(url);
			} catch (JSONException e) {
				e.printStackTrace();
				// A bad element stops the loop, so the result holds only the entries before it.
				break;
			}
		}
		return result;
	}

	public static final boolean hasGdtTag(String url) {
		return url != null && url.contains(MACRO_GDT_MIGU);
	}

	public static final boolean arrayHasGdtTag(JSONArray array) {
		if (array == null || array.length() <= 0) {
			return false;
		}

		int size = array.length();
		String url;
		for (int i = 0; i < size; i ++) {
			try {
				url = array.getString(i);
				if (url.contains(MACRO_GDT_MIGU)) {
					return true;
				}
			} catch (JSONException e) {
				// Unlike appendClickId and stripGdtTags, a bad element here is skipped and the
				// scan goes on.
				e.printStackTrace();
			}
		}
		return false;
	}

	public static final String stripGdtTag(String url) {
		return url.replace(MACRO_GDT_MIGU, "");
	}

	public static JSONArray stripGdtTags(JSONArray urls) {
		JSONArray result = new JSONArray();

		if (urls == null || urls.length() <= 0) {
			return result;
		}

		int size = urls.length();
		for (int i = 0; i < size; i ++) {
			String url;
			try {
				url = urls.getString(i);
				if (url.contains(MACRO_GDT_MIGU)) {
					url = url.replace(MACRO_GDT_MIGU, "");
				}
				result.put(url);
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
		return result;
	}

	/**
	 * Finds the first "&"-separated parameter starting with "acttype" and swaps its text for
	 * "acttype=1", e.g. "a=2&acttype=0" gives "a=2&acttype=1". String.replace swaps every copy of
	 * that text, and a query with no such parameter comes back unchanged.
	 */
	public static String setActTypeOne(String query) {
		if (query == null) {
			return null;
		}
		String[] params = query.split("&");
		if (params.length > 0) {
			for (int i = 0, size = params.length; i < size; i ++) {
				if (params[i].startsWith("acttype")) {
					return query.replace(params[i], "acttype=1");
				}
			}
		}
		return query;
	}

	/**
	 * A missing parameter gives null from getQueryParameter, while any exception during parsing
	 * gives "" instead.
	 */
	public static String getFsname(String url) {
		try {
			return Uri.parse(url).getQueryParameter("fsname");
		} catch (Exception e) {
			return "";
		}
	}
}
