/*
 * Parses one day of sleep data: a 4-byte BCD date (two year bytes, then month, then day) followed
 * by up to 24 hourly bytes, each split into four 2-bit values. The byte[] constructor calls
 * parseSleepRecordDayItem and copies its date and list. When that call returns null, both fields
 * stay null.
 */
package com.milelio.shanpao.ui.equip.miguwristband.migudata;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SleepRecord implements SPSerializable {
    public Date date;
    public ArrayList<SleepRecordHourItem> record;

    public SleepRecord(byte[] data) {
        SleepRecord temp = parseSleepRecordDayItem(data);
        if (temp != null) {
            date = temp.date;
            record = temp.record;
        }

    }

    public SleepRecord() {
    }

    public static class SleepRecordHourItem {
        public byte one;
        public byte two;
        public byte three;
        public byte four;
    }

    public static SleepRecord parseSleepRecordDayItem(byte[] data) {
        // Input that is null or shorter than 5 bytes returns null, so at least one hour byte is
        // needed.
        int OneDaySleepRecordSize = data != null ? data.length : 0;
        if (data != null && OneDaySleepRecordSize >= 5) {
            Date date = null;
            ArrayList<SleepRecordHourItem> record = new ArrayList<SleepRecordHourItem>();

            byte[] YY = new byte[2];
            byte[] MM = new byte[1];
            byte[] DD = new byte[1];
            SleepRecord day = new SleepRecord();
            byte[] array = new byte[OneDaySleepRecordSize];
            System.arraycopy(data, 0, array, 0, OneDaySleepRecordSize);
            System.arraycopy(array, 0, YY, 0, 2);
            System.arraycopy(array, 2, MM, 0, 1);
            System.arraycopy(array, 3, DD, 0, 1);
            int yy = Integer.parseInt(MemoryUtil.bcd2Str(YY), 10);
            int mm = Integer.parseInt(MemoryUtil.bcd2Str(MM), 10);
            int dd = Integer.parseInt(MemoryUtil.bcd2Str(DD), 10);
            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, hence mm - 1; hour, minute and second are set to
            // zero.
            cal.set(yy, mm - 1, dd, 0, 0, 0);
            date = cal.getTime();
            day.date = date;
            // one byte per hour after the 4-byte BCD date
            for (int i = 0; i < 24; i++) {
                // Only hours whose byte exists are added: a 10-byte input yields 6 items.
                if (OneDaySleepRecordSize > i + 4) {
                    SleepRecordHourItem hour = toHourItem(array[i + 4]);
                    record.add(hour);
                }
            }
            day.record = record;
            return day;
        }
        return null;
    }

    private static SleepRecordHourItem toHourItem(byte b) {
        SleepRecordHourItem hour = new SleepRecordHourItem();
        // Splits from the high bits down: 0b10011100 gives one=2, two=1, three=3, four=0. Masking
        // with 3 discards the bits that sign extension shifts in.
        hour.one = (byte) ((b >> 6) & 3);
        hour.two = (byte) ((b >> 4) & 3);
        hour.three = (byte) ((b >> 2) & 3);
        hour.four = (byte) (b & 3);
        return hour;
    }
}
