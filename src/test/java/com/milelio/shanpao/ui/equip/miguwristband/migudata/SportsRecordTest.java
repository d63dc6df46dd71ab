package com.milelio.shanpao.ui.equip.miguwristband.migudata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Calendar;

/** A day of wristband sport data: a BCD date, then ten big-endian bytes per hour. */
public class SportsRecordTest {

    @Test
    public void dayIsReadFromBcdDateAndHourlyCounts() {
        byte[] data = new byte[4 + 10 * 2 + 5];
        data[0] = 0x20;
        data[1] = 0x17;
        data[2] = 0x03;
        data[3] = 0x28;
        // hour 1: walk 300, run 2, walk 1000 m, run 258 m, 12 min walking, 1 min running
        byte[] hour = {0x01, 0x2C, 0x00, 0x02, 0x03, (byte) 0xE8, 0x01, 0x02, 0x0C, 0x01};
        System.arraycopy(hour, 0, data, 14, 10);

        SportsRecord day = new SportsRecord(data);

        Calendar cal = Calendar.getInstance();
        cal.setTime(day.date);
        assertEquals(2017, cal.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
        assertEquals(28, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(2, day.record.size());
        SportsRecord.SportsRecordHourItem second = day.record.get(1);
        assertEquals(300, second.walkCount);
        assertEquals(2, second.runCount);
        assertEquals(1000, second.walkDistance);
        assertEquals(258, second.runDistance);
        assertEquals(12, second.walkTime);
        assertEquals(1, second.runTime);
    }

    @Test
    public void shortDataGivesNoDay() {
        SportsRecord day = new SportsRecord(new byte[]{0x20, 0x17, 0x03});
        assertNull(day.date);
        assertNull(day.record);
        assertNull(SportsRecord.toHourItem(new byte[9]));
    }
}
