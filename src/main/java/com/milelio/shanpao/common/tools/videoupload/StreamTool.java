/*
 * Byte helpers for the upload protocol: they drain a socket stream into one array, convert ints to
 * and from big-endian bytes, and copy or join arrays. They keep no state. Callers of the copy
 * helpers must size the destination so that the offset plus the copied length fits.
 */
package com.milelio.shanpao.common.tools.videoupload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool {
    public static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            // The loop ends at end of stream or on any exception. With a socket read timeout, the
            // timeout exception ends it, and the bytes gathered so far are kept.
            while ((len = inStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
        } catch (Exception e) {
        }
        // Null instead of an empty array lets the caller count the poll as empty.
        if (outSteam.size() != 0) {
            byte[] data = outSteam.toByteArray();
            return data;
        }
        return null;
    }

    /**
     * 将int转为高字节在前，低字节在后的byte数组
     */
    public static byte[] intToBytes(int n) {
        byte[] src = new byte[4];
        // Big-endian: 0x1002 becomes {0x00, 0x00, 0x10, 0x02}.
        src[0] = (byte) ((n >> 24) & 0xFF);
        src[1] = (byte) ((n >> 16) & 0xFF);
        src[2] = (byte) ((n >> 8) & 0xFF);
        src[3] = (byte) (n & 0xFF);
        return src;
    }

    /**
     * 将byte中的值转成int值
     */
    public static int bytesToInt(byte[] src, int offset, int len) {
        byte[] srcs = new byte[4];
        // Fewer than four bytes are right-aligned under zero padding: {0x10, 0x02} with len 2
        // gives 0x00001002.
        if (len < 4) {
            for (int i = 0; i < 4 - len; i++) {
                srcs[i] = 0;
            }
            for (int i = 0; i < len; i++) {
                srcs[4 - len + i] = src[i + offset];
            }
        } else {
            // A len of 4 or more uses only the first four bytes from offset.
            for (int i = 0; i < 4; i++) {
                srcs[i] = src[offset + i];
            }
        }

        int value = 0;
        value = (srcs[0] & 0xFF) << 24;
        value += (srcs[1] & 0xFF) << 16;
        value += (srcs[2] & 0xFF) << 8;
        value += srcs[3] & 0xFF;
        return value;
    }

    public static void addInt2Bytes(byte[] dstBytes, int value, int startO) {
        byte[] vals = intToBytes(value);
        for (int i = 0; i < vals.length; i++) {
            dstBytes[i + startO] = vals[i];
        }
    }

    /**
     * 按顺序把一个byte[]放入另外一个Byte[]
     */
    public static void addBytes2Bytes(byte[] dstBytes, byte[] addBytes,
                                      int startO) {
        addBytes2Bytes(dstBytes, addBytes, startO, 0, addBytes.length);
    }

    public static void addBytes2Bytes(byte[] dstBytes, byte[] addBytes,
                                      int startO, int start, int end) {
        // end works as a count: it copies addBytes[start .. start+end) to dstBytes starting at
        // startO.
        for (int i = 0; i < end; i++) {
            dstBytes[i + startO] = addBytes[i + start];
        }
    }

    public static byte[] subBytes(byte[] a, byte[] b) {
        // Joins a then b into a new array; either one null gives null.
        if (a == null || b == null) {
            return null;
        }
        byte[] sub;
        sub = new byte[a.length + b.length];
        for (int i = 0; i < a.length; i++) {
            sub[i] = a[i];
        }
        for (int i = 0; i < b.length; i++) {
            sub[a.length + i] = b[i];
        }
        return sub;
    }
}
