/*
 * Records pending request keys in a static SparseArray keyed by the hash code of the action joined
 * with the id; strings with equal hash codes count as one key.
 */
package com.milelio.shanpao.ui.community;

import android.util.SparseArray;

/**
 * @category 圈子列表页点赞回复状态，保持帖子点赞回复状态不被轻易改变
 *
 */
public class ComuPosting {
	private static SparseArray array = new SparseArray();
	
	public static boolean isContains(String action, Object id){
		Object o = array.get((action + id).hashCode());
		return o != null ? true : false;
	}
	
	public static void addKey(String action, Object id) {
		array.put((action + id).hashCode(), action);
	}
	
	public static void removeKey(String action, Object id) {
		array.remove((action + id).hashCode());
	}
	
}
