// Stand-in for the Newland POS device SDK (com.newland.mtype): hex dumps for logs.
package com.newland.mtype.util;

public class Dump {
    /** Rows of 16 bytes: offset, hex bytes. */
    public static String getHexDump(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i += 16) {
            sb.append(String.format("%04x:", i));
            for (int j = i; j < Math.min(i + 16, data.length); j++) {
                sb.append(String.format(" %02x", data[j] & 0xff));
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
