package com.milelio.shanpao.ui.groups.notices;

import static org.junit.Assert.assertEquals;

import com.milelio.shanpao.ui.groups.bean.Notice;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Notices are listed newest first. */
public class NoticeComparatorTest {

    private static Notice notice(int id, int releaseTime) {
        Notice n = new Notice();
        n.setNotice_id(id);
        n.setRelease_time(releaseTime);
        return n;
    }

    @Test
    public void newestNoticeComesFirstAndEqualTimesKeepTheirOrder() {
        List<Object> list = new ArrayList<>();
        list.add(notice(1, 100));
        list.add(notice(2, 300));
        list.add(notice(3, 200));
        list.add(notice(4, 300));
        Collections.sort(list, new NoticeComparator());
        int[] ids = new int[list.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = ((Notice) list.get(i)).getNotice_id();
        assertEquals("[2, 4, 3, 1]", java.util.Arrays.toString(ids));
    }
}
