/*
 * Maps result codes to display messages read from the "code" asset and from codes added at
 * runtime. Every public method calls InitCode first, so the table is loaded lazily on first use,
 * and a failed load is tried again on the next call. GetCode returns a code's description, or the
 * code itself when unknown, and both Show overloads toast that text.
 */
package cn.zendarel.component.network.old.net2;

import android.content.Context;
import android.content.res.AssetManager;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

public class Codes {
	public String result;
	public String information;
	public String description;
	/**
	 * Shared static table keyed by result. InsertCode entries go in even before the asset loads,
	 * and they survive the later merge.
	 */
	private static HashMap<String, Codes> codeTable = new HashMap<String, Codes>();
	/**
	 * Replaced by the device locale's language once a load succeeds.
	 */
	private static String lan = "zh";
	private static boolean loaded = false;

	// Each line of the "code" asset: result##information##description
	private static void InitCode() {
		try {
			// Loads until a read has succeeded, so a failed read is retried on the next call;
			// inserted entries keep precedence.
			if (!loaded) {
				AssetManager asset = AppUtils.getContext().getAssets();
				BufferedReader br = new BufferedReader(new InputStreamReader(asset.open("code"), Charset.forName("utf-8")));
				try {
					HashMap<String, Codes> read = new HashMap<String, Codes>();
					String line;
					while ((line = br.readLine()) != null) {
						String[] strs = line.split("##");
						Codes code = new Codes();
						if (strs.length > 0)
							code.result = strs[0];
						if (strs.length > 1)
							code.information = strs[1];
						if (strs.length > 2)
							code.description = strs[2];
						// A duplicate result in the asset keeps its last line. A line with no "##"
						// becomes an entry whose description is null, so GetCode returns null for
						// it.
						read.put(code.result, code);
					}
					// Merging runtime entries over the asset entries lets InsertCode values win
					// for the same key.
					read.putAll(codeTable);
					codeTable = read;
					Locale locale = AppUtils.getContext().getResources().getConfiguration().locale;
					lan = locale.getLanguage();
					loaded = true;
				} finally {
					br.close();
				}
			}
		} catch (Exception e) {
			SLog.e(e);
		}
	}

	public static void InsertCode(String result, String result_msg) {
		InitCode();
		Codes code = new Codes();
		code.result = result;
		// Code "40700" always stores an empty description, so Show toasts empty text for it,
		// whatever message was passed.
		if ("40700".equals(result))
			code.description = "";
		else
			code.description = result_msg;
		code.information = "";
		codeTable.put(result, code);
	}

	public static String GetCode(String result) {
		InitCode();
		if (codeTable.containsKey(result)) {
			return codeTable.get(result).description;
		} else {
			// Unknown codes fall back to their own text, so GetCode("123") returns "123".
			return result;
		}
	}

	public static void Show(Context context, String result) {
		ToastUtils.showShortToast(context, GetCode(result));
	}

	public static void Show(Context context, int result) {
		ToastUtils.showShortToast(context, GetCode("" + result));
	}
}
