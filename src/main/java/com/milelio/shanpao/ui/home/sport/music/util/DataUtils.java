/*
 * Static helpers for the music screens; the private constructor means no instance is made. They
 * compare two song lists, find an item's index through a caller-supplied comparator, and copy
 * run-related extras from one Intent to another.
 */
package com.milelio.shanpao.ui.home.sport.music.util;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.milelio.shanpao.ui.home.sport.music.iinterface.IdComparator;
import com.rich.czlylibary.bean.MusicInfo;

import java.util.List;

public class DataUtils {

    private DataUtils() {

    }

    /**
     * Order matters here. [a, b] and [b, a] have equal sizes but fail at index 0, so they count as
     * different sheets.
     */
    public static boolean isSameSheet(@NonNull List<MusicInfo> sheet1, @NonNull List<MusicInfo> sheet2) {
        if (sheet1 == sheet2) {
            return true;
        }
        if (sheet1.size() != sheet2.size()) {
            return false;
        }
        for (int i = 0; i < sheet1.size(); i++) {
            if (!sheet1.get(i).equals(sheet2.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static <T> int findItemPosition(String musicId, @NonNull List<T> data, IdComparator<T> comparator) {
        // The result stays -1 for an empty list or when no element matches; otherwise the first
        // matching index wins.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (comparator.compare(musicId, data.get(i))) {
                position = i;
                break;
            }
        }
        return position;
    }

    public static void wrapRunExtraIntent(Intent intent, Intent parent) {
        if (intent == null || parent == null)
            return;
        // Only extras present on parent are copied, so absent keys stay absent on intent rather
        // than being set to defaults.
        if (parent.hasExtra("run_type")) {
            intent.putExtra("run_type", parent.getIntExtra("run_type", 1));
        }
        if (parent.hasExtra("voice_type")) {
            intent.putExtra("voice_type", parent.getStringExtra("voice_type"));
        }
        if (parent.hasExtra("uplan_id")) {
            intent.putExtra("uplan_id", parent.getStringExtra("uplan_id"));
        }
        if (parent.hasExtra("utask_id")) {
            intent.putExtra("utask_id", parent.getStringExtra("utask_id"));
        }
        if (parent.hasExtra("single_task_type")) {
            intent.putExtra("single_task_type", parent.getStringExtra("single_task_type"));
        }
    }
}
