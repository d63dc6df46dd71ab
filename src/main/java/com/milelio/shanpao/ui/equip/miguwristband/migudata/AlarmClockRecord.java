/*
 * Decodes one alarm entry from raw bytes: byte 0 is the hour, byte 1 the minute, byte 2 holds the
 * repeat days in bits 0–6 and the on flag in bit 7, byte 3 caps the title length, and the title
 * bytes start at offset 4 and are decoded as GB2312.
 */
package com.milelio.shanpao.ui.equip.miguwristband.migudata;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.io.UnsupportedEncodingException;

public class AlarmClockRecord implements SPSerializable {

    public byte hour;
    public byte minute;
    public String repeat;
    public boolean open;
    public String title;
    public int index;

    public AlarmClockRecord(byte[] data, int index) {
        // The extra trailing zero byte lets byte 3 be read even when data has only three bytes.
        byte[] temp = new byte[data.length + 1];
        System.arraycopy(data, 0, temp, 0, data.length);

        hour = temp[0];
        minute = temp[1];
        repeat = flagToRepeat(temp[2]);
        open = (temp[2] & 128) != 0;
        title = parseTitle(temp);
        this.index = index;
    }

    /**
     * Bits 0–6 map to the digits 0–6, separated by spaces, and the trailing space is trimmed; flag
     * 0x05 gives "0 2" and flag 0 gives an empty string.
     */
    private String flagToRepeat(byte flag) {
        char[] chars = "0123456".toCharArray();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (((flag >> i) & 1) > 0) {
                days.append(chars[i]).append(" ");
            }
        }
        int len = days.length();
        if (len > 0) {
            days.setLength(len - 1);
        }
        return days.toString();
    }

    private String parseTitle(byte[] data) {
        // Uses the smaller of the bytes past offset 4 and byte 3: 10 input bytes pad to 11,
        // leaving 7, which is capped to 5 when byte 3 is 5.
        int lenght = data.length - 4;
        lenght = lenght > data[3] ? data[3] : lenght;
        byte[] temp = new byte[lenght];
        System.arraycopy(data, 4, temp, 0, lenght);
        try {
            return new String(temp, "GB2312");
        } catch (UnsupportedEncodingException e) {
            SLog.e(e);
            return "";
        }
    }
}
