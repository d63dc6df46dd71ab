/*
 * Keeps one process-wide table from result code to message, filled lazily from the "code" asset,
 * whose lines hold a code, an information text and a description separated by "##". Every static
 * entry point calls InitCode first. GetCode maps a code to its description, InsertCode adds or
 * replaces an entry, and Show displays the message as a short toast.
 */
package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.milelio.shanpao.ShanPaoApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

public class Codes {
	private static HashMap<String, Codes> codeTable = new HashMap<String, Codes>();
	/**
	 * Holds the language of the locale at the first successful load, and "zh" until then.
	 */
	private static String lan = "zh";
	private static boolean loaded = false;
	public  String result;
	public  String information;
	public  String description;

	public Codes() {
	}

	/** The old screens make one per reply; the table itself is shared. */
	public Codes(Context context) {
	}

	/** The message of a result code, as GetCode. */
	public String getCodes(String result) {
		return GetCode(result);
	}

	/**
	 * Loads until a read has succeeded, so a failed read is retried on the next call; inserted
	 * entries keep precedence. lan is set only after a successful read.
	 */
	private static void InitCode(){
		BufferedReader br = null;
		try {
			if (!loaded) {
				AssetManager am = ShanPaoApplication.getInstance().getAssets();
				br = new BufferedReader(new InputStreamReader(am.open("code"), Charset.forName("utf-8")));
				HashMap<String, Codes> read = new HashMap<String, Codes>();

				String line = "";
				while ((line = br.readLine()) != null) {
					String[] strs = line.split("##");
					Codes code = new Codes();
					if(strs.length>0)
						code.result = strs[0];
					if(strs.length>1)
						code.information = strs[1];
					if(strs.length>2)
						code.description = strs[2];
					// A code repeated in the file keeps its last line. A line with no "##" leaves
					// description null.
					read.put(code.result, code);
				}
				read.putAll(codeTable);
				// The table is replaced only after the whole file is read, so a read that fails
				// midway leaves the earlier table in place.
				codeTable = read;
				Locale locale = ShanPaoApplication.getInstance().getResources().getConfiguration().locale;
				lan = locale.getLanguage();
				loaded = true;
			}
		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void InsertCode(String result,String result_msg){
		InitCode();
		Codes code = new Codes();
		code.result = result;
		code.description = result_msg;
		code.information = "";
		codeTable.put(result, code);
	}

	public static String GetCode(String result){
		InitCode();
		if(codeTable.containsKey(result))
			result = codeTable.get(result).description;
		return result;
	}


	public static void Show(Context context,String result){
		String res = Codes.GetCode(result);
		ToastUtil.showShortToast(context, res);
	}
	public static void Show(Context context,int result){
		String res = Codes.GetCode(""+result);
		ToastUtil.showShortToast(context, res);
	}
}
