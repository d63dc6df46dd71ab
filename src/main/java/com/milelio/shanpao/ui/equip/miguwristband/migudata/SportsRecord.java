/*
 * Parses one day of sports data: a 4-byte BCD date followed by up to 24 ten-byte hourly blocks,
 * each holding walk and run counts, distances and times. The byte[] constructor calls toDayItem
 * and copies its date and list into this object. Null input or an array that is too short leaves
 * both fields null. toDayItem calls toHourItem once for each complete block.
 */
package com.milelio.shanpao.ui.equip.miguwristband.migudata;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportsRecord implements SPSerializable {
    public List<SportsRecordHourItem> record;
    public Date date;
    /**
     * Holds the temporary result of toDayItem, whose fields are copied into this instance.
     */
    private SportsRecord sportsRecord;

    public SportsRecord() {
    }

    public SportsRecord(byte[] data) {
        if (data != null) {
            sportsRecord = toDayItem(data);
            if (sportsRecord != null) {
                date = sportsRecord.date;
                record = sportsRecord.record;
            }

        }
    }

    public static class SportsRecordHourItem {
        public int runCount;
        public int runDistance;
        public int runTime;
        public int walkCount;
        public int walkDistance;
        public int walkTime;
    }

    /**
     * Block layout: bytes 0–1 walk count, 2–3 run count, 4–5 walk distance, 6–7 run distance, byte
     * 8 walk time, byte 9 run time, each read big-endian by MemoryUtil. Input shorter than 10
     * bytes returns null.
     */
    public static SportsRecordHourItem toHourItem(byte[] data) {
        if (data != null && data.length >= 10) {
            SportsRecordHourItem hour = new SportsRecordHourItem();

            byte[] short_temp = new byte[2];
            byte[] byte_temp = new byte[1];
            System.arraycopy(data, 0, short_temp, 0, 2);
            int news = MemoryUtil.readNumberWithBigEndian(short_temp);

            System.arraycopy(data, 2, short_temp, 0, 2);
            int newr = MemoryUtil.readNumberWithBigEndian(short_temp);

            System.arraycopy(data, 4, short_temp, 0, 2);
            int newdiss = MemoryUtil.readNumberWithBigEndian(short_temp);

            System.arraycopy(data, 6, short_temp, 0, 2);
            int newdisr = MemoryUtil.readNumberWithBigEndian(short_temp);

            System.arraycopy(data, 8, byte_temp, 0, 1);
            int newts = MemoryUtil.readNumberWithBigEndian(byte_temp);

            System.arraycopy(data, 9, byte_temp, 0, 1);
            int newtr = MemoryUtil.readNumberWithBigEndian(byte_temp);

            hour.runCount = newr;
            hour.runDistance = newdisr;
            hour.runTime = newtr;
            hour.walkCount = news;
            hour.walkDistance = newdiss;
            hour.walkTime = newts;

            return hour;
        }
        return null;
    }

    public static SportsRecord toDayItem(byte[] data) {
        int OneDaySportsRecordSize = data != null ? data.length : 0;

        int yy, mm, dd;
        // Four bytes is enough: exactly four gives the date with an empty hour list.
        if (data != null && 4 <= OneDaySportsRecordSize) {
            SportsRecord day = new SportsRecord();
            byte[] array = new byte[OneDaySportsRecordSize];
            System.arraycopy(data, 0, array, 0, OneDaySportsRecordSize);

            byte[] YY = new byte[2];
            byte[] MM = new byte[1];
            byte[] DD = new byte[1];
            YY[0] = array[0];
            YY[1] = array[1];
            MM[0] = array[2];
            DD[0] = array[3];
            yy = Integer.parseInt(MemoryUtil.bcd2Str(YY), 10);
            mm = Integer.parseInt(MemoryUtil.bcd2Str(MM), 10);
            dd = Integer.parseInt(MemoryUtil.bcd2Str(DD), 10);

            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, so one is subtracted; hour, minute and second are
            // zeroed.
            cal.set(yy, mm - 1, dd, 0, 0, 0);
            Date d = cal.getTime();
            day.date = d;

            // One buffer is reused for every block; toHourItem copies the values into ints, so
            // later overwrites don't change earlier items.
            byte[] hourdata = new byte[10];
            SportsRecordHourItem hour;
            List<SportsRecordHourItem> record = new ArrayList<SportsRecordHourItem>();

            // ten bytes per hour after the 4-byte BCD date
            for (int i = 0; i < 24; i++) {
                // Only whole blocks count: a 34-byte input gives 3 hours (3 * 10 + 4 = 34), and a
                // 33-byte input gives 2.
                if ((i + 1) * 10 + 4 <= OneDaySportsRecordSize) {
                    System.arraycopy(array, i * 10 + 4, hourdata, 0, 10);
                    hour = toHourItem(hourdata);
                    record.add(hour);
                }
            }
            day.record = record;

            return day;
        }
        return null;

    }
}
