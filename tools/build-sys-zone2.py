#!/usr/bin/env python3
"""Builds src/main/assets/sys_zone2, the SQLite zone table that common/ui/wheels/CityDB copies and opens
(table sys_zone: zonecode, zone_sc, parent_code), from tools/sys_zone2.txt.
Usage: tools/build-sys-zone2.py   (run from anywhere; rewrites the asset)"""
import os
import sqlite3

here = os.path.dirname(os.path.abspath(__file__))
source = os.path.join(here, "sys_zone2.txt")
target = os.path.join(here, "..", "src", "main", "assets", "sys_zone2")

rows = []
with open(source, encoding="utf-8") as f:
    for line in f:
        line = line.rstrip("\n")
        if line and not line.startswith("#"):
            rows.append(tuple(line.split("\t")))

if os.path.exists(target):
    os.remove(target)
db = sqlite3.connect(target)
db.execute("CREATE TABLE android_metadata (locale TEXT)")
db.execute("INSERT INTO android_metadata VALUES (?)", ("zh_CN",))
db.execute("CREATE TABLE sys_zone (zonecode TEXT NOT NULL, zone_sc TEXT NOT NULL, parent_code TEXT NOT NULL)")
db.executemany("INSERT INTO sys_zone (zonecode, zone_sc, parent_code) VALUES (?, ?, ?)", rows)
db.execute("CREATE INDEX sys_zone_parent ON sys_zone (parent_code)")
db.commit()
db.execute("VACUUM")
db.close()
print("%s: %d rows" % (os.path.normpath(target), len(rows)))
