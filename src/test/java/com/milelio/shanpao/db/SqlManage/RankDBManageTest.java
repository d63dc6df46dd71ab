package com.milelio.shanpao.db.SqlManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milelio.shanpao.db.SqlManage.Dao.Manage.RankDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Rank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankDBManageTest {

    private static Rank rank(int userId, int itemId, int myRank) {
        Rank r = new Rank();
        r.setUser_id(userId);
        r.setItem_id(itemId);
        r.setMy_rank(myRank);
        return r;
    }

    /** The item detail screen keeps the last seen rank per user and item, then moves it on. */
    @Test
    public void lastRankIsKeptPerUserAndItemAndUpdated() {
        RankDBManage manage = new RankDBManage(RuntimeEnvironment.getApplication());
        assertTrue(manage.insert(rank(7, 100, 12)));
        assertTrue(manage.insert(rank(7, 200, 3)));

        manage.update(rank(7, 100, 5));

        List<Rank> found = manage.find(7, 100);
        assertEquals(1, found.size());
        assertEquals(5, found.get(0).getMy_rank());
        assertEquals(3, manage.find(7, 200).get(0).getMy_rank());
        assertEquals(0, manage.find(8, 100).size());
    }
}
