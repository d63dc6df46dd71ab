#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid rectangle of one colour.
Usage: tools/placeholder_png.py PATH RRGGBB [WIDTH HEIGHT]"""
import struct, sys, zlib


def png(path, rgb, width=24, height=24):
    r, g, b = bytes.fromhex(rgb)
    raw = b"".join(b"\0" + bytes([r, g, b, 255]) * width for _ in range(height))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


if __name__ == "__main__":
    png(sys.argv[1], sys.argv[2], *map(int, sys.argv[3:5]))
