#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res (or a library's res)
defines and that the first commit's R.java files, or tools/pinned-literals.txt, give a number to.
Run by tools/aapt-package.sh before aapt; run it by hand after adding resources to see the pins."""
import glob, os, re

R_FILES = ["cn/zendarel/component/res/R.java", "com/tallalix/zxing/R.java",
           "fm/jiecao/jcvideoplayer/R.java", "keeplive/R.java"]
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "integer": "integer", "bool": "bool", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "drawable": "drawable"}
FILE_TYPES = {"drawable", "layout", "anim", "raw", "xml", "mipmap", "color", "menu", "animator", "font"}


def wanted():
    pins = {}
    for f in R_FILES:
        text = open(os.path.join("src/main/java", f), encoding="utf-8").read()
        for block in re.finditer(r"class (\w+)\s*\{(.*?)\}", text, re.S):
            kind = block.group(1)
            for name, value in re.findall(r"int (\w+)\s*=\s*(0x7f[0-9a-fA-F]{6})\s*;", block.group(2)):
                pins[(kind, name)] = value.lower()
    for line in open("tools/pinned-literals.txt", encoding="utf-8"):
        parts = line.split()
        if len(parts) == 3 and not line.startswith("#"):
            pins[(parts[0], parts[1])] = "0x%08x" % int(parts[2], 0)
    return pins


def defined(res_dirs):
    have = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*")):
            folder = os.path.basename(os.path.dirname(path)).split("-")[0]
            name = os.path.basename(path).split(".")[0]
            if folder in FILE_TYPES:
                have.add((folder, name))
            if path.endswith(".xml"):
                text = open(path, encoding="utf-8", errors="replace").read()
                have.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))
                if folder == "values":
                    for tag, name in re.findall(r'<([\w-]+)\s+[^>]*?name="([\w.]+)"', text):
                        if tag in VALUE_TAGS:
                            have.add((VALUE_TAGS[tag], name.replace(".", "_")))
                    have.update(("id", n) for n in re.findall(r'<item[^>]*type="id"[^>]*name="(\w+)"', text))
                    have.update(("id", n) for n in re.findall(r'<item[^>]*name="(\w+)"[^>]*type="id"', text))
                    for t, n in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="(\w+)"', text):
                        have.add((t, n))
    return have


def main():
    res_dirs = ["src/main/res"] + sorted(glob.glob("target/aar/main/*/res"))
    have = defined(res_dirs)
    rows = sorted((v, k, n) for (k, n), v in wanted().items() if (k, n) in have)
    os.makedirs("src/main/res/values", exist_ok=True)
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           "<!-- Made by tools/pin-ids.py: the ids of the first commit's R.java files and literals. -->",
           "<resources>"]
    out += ['    <public type="%s" name="%s" id="%s"/>' % (k, n, v) for v, k, n in rows]
    out.append("</resources>")
    text = "\n".join(out) + "\n"
    path = "src/main/res/values/public.xml"
    if not os.path.exists(path) or open(path, encoding="utf-8").read() != text:
        tmp = "%s.%d" % (path, os.getpid())
        open(tmp, "w", encoding="utf-8").write(text)
        os.replace(tmp, path)


if __name__ == "__main__":
    main()
