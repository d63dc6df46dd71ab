package com.milelio.shanpao.db.SqlManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milelio.shanpao.db.SqlManage.Dao.Impl.KilometerDAOImpl;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KilometerDaoTest {

    private static Kilometer km(String runId, int number, double usedTime) {
        Kilometer k = new Kilometer();
        k.setRun_id(runId);
        k.setKm(number);
        k.setD(usedTime);
        k.setLat(30.25);
        k.setLon(120.5);
        k.setSum_timer(number * 300);
        return k;
    }

    @Test
    public void kilometresGoThroughTheAnnotatedTableAndBack() {
        KilometerDAOImpl dao = new KilometerDAOImpl(RuntimeEnvironment.getApplication());
        assertTrue(dao.insert(km("run-1", 1, 298.5)) > 0);
        dao.insert(km("run-1", 2, 301.0));
        dao.insert(km("run-2", 1, 400.0));

        List<Kilometer> run1 = dao.find(null, "run_id=?", new String[]{"run-1"}, null, null, "km", null);
        assertEquals(2, run1.size());
        Kilometer first = run1.get(0);
        assertEquals(1, first.getKm());
        assertEquals(298.5, first.getD(), 1e-9);
        assertEquals(300, first.getSum_timer());
        assertEquals(30.25, first.getLat(), 1e-9);
        assertEquals("run-1", first.runId);
        assertTrue(first.getId() > 0);

        // The given SQL of KilometerDBManage.delete, with the run id as a parameter.
        dao.execSql("delete from Kilometer where run_id=?", new String[]{"run-1"});
        assertEquals(0, dao.find(null, "run_id=?", new String[]{"run-1"}, null, null, null, null).size());
        assertEquals(1, dao.find().size());
    }
}
