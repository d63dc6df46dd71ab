package com.milelio.shanpao.ui.equip.miguwristband.migudata;

/**
 * 手环数据字节的读取：大端无符号整数与 BCD 码
 */
public class MemoryUtil {

    /**
     * 按大端序把字节读成无符号整数（首字节为最高位）
     */
    public static int readNumberWithBigEndian(byte[] data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * BCD 码转字符串，每个字节两位十进制数字，如 {0x20, 0x17} 为 "2017"
     */
    public static String bcd2Str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append((b & 0xF0) >>> 4);
            sb.append(b & 0x0F);
        }
        return sb.toString();
    }
}
