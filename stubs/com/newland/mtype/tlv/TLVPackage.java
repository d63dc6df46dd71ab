// Stand-in for the Newland POS device SDK (com.newland.mtype): a BER-TLV package.
package com.newland.mtype.tlv;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tag-length-value entries in order. A tag is one byte, or two when the low five bits of the first
 * are all set; a length is one byte below 0x80, else 0x81 or 0x82 followed by one or two bytes.
 */
public class TLVPackage {
    private final Map<Integer, byte[]> entries = new LinkedHashMap<>();

    public void append(int tag, byte[] value) {
        entries.put(tag, value == null ? new byte[0] : value);
    }

    public byte[] getValue(int tag) {
        return entries.get(tag);
    }

    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : entries.entrySet()) {
            int tag = e.getKey();
            if (tag > 0xff) {
                out.write(tag >> 8);
            }
            out.write(tag & 0xff);
            byte[] v = e.getValue();
            if (v.length < 0x80) {
                out.write(v.length);
            } else if (v.length <= 0xff) {
                out.write(0x81);
                out.write(v.length);
            } else {
                out.write(0x82);
                out.write(v.length >> 8);
                out.write(v.length & 0xff);
            }
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }

    /** Adds the entries of the data; stops at a truncated entry. */
    public void unpack(byte[] data) {
        int pos = 0;
        while (pos < data.length) {
            int tag = data[pos++] & 0xff;
            if ((tag & 0x1f) == 0x1f && pos < data.length) {
                tag = (tag << 8) | (data[pos++] & 0xff);
            }
            if (pos >= data.length) {
                return;
            }
            int len = data[pos++] & 0xff;
            if (len == 0x81 && pos < data.length) {
                len = data[pos++] & 0xff;
            } else if (len == 0x82 && pos + 1 < data.length) {
                len = ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
                pos += 2;
            }
            if (pos + len > data.length) {
                return;
            }
            byte[] value = new byte[len];
            System.arraycopy(data, pos, value, 0, len);
            entries.put(tag, value);
            pos += len;
        }
    }
}
