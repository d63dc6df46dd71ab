#!/usr/bin/env python3
"""Finds the files of src/main/java that compile together: starts from the files with no error in the
whole-tree compile (tools/compile-all.sh LOG), compiles them alone (stubs/ on the source path), drops the
files with errors and repeats until the set compiles. Writes the set to tools/in-build/closure.txt.
Usage: tools/closure.py LOG    (run after tools/compile-all.sh LOG)"""
import os, re, subprocess, sys, tempfile

ROOT = "src/main/java/"


def errors_by_file(text):
    return {m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", text, re.M)}


def main():
    log = open(sys.argv[1], encoding="utf-8", errors="replace").read()
    bad = {os.path.relpath(p) for p in errors_by_file(log)}
    out = set(l.strip() for l in open("tools/out-of-build.txt") if l.strip() and not l.startswith("#") and "*" not in l)
    files = []
    for d, _, names in os.walk(ROOT):
        for n in names:
            p = os.path.join(d, n)
            if n.endswith(".java") and not re.search(r"\.\d\.java$", n) and p[len(ROOT):] not in out and p not in bad:
                files.append(p)
    tmp = tempfile.mkdtemp()
    subprocess.run(["bash", "tools/aapt-package.sh"], check=True, capture_output=True,
                   env=dict(os.environ, R_DIR=tmp + "/r", APK=tmp + "/res.ap_"))
    rfiles = [os.path.join(d, n) for d, _, ns in os.walk(tmp + "/r") for n in ns]
    subprocess.run(["javac", "-nowarn", "--release", "8", "-d", tmp + "/rc", "-cp", "target/aar-classes"] + rfiles, check=True)
    cp = tmp + "/rc:target/aar-classes:" + open("target/cp.txt").read().strip()
    while True:
        with open(os.path.join(tmp, "files.txt"), "w") as f:
            f.write("\n".join(files))
        r = subprocess.run(["javac", "-J-Xmx8g", "-nowarn", "-encoding", "UTF-8", "--release", "8", "-Xmaxerrs", "1000000",
                            "-XDshould-stop.ifError=FLOW", "-implicit:class", "-sourcepath", "stubs", "-d", os.path.join(tmp, "c"),
                            "-cp", cp, "@" + os.path.join(tmp, "files.txt")], capture_output=True, text=True)
        now_bad = {os.path.relpath(p) for p in errors_by_file(r.stdout + r.stderr)}
        stub_bad = {p for p in now_bad if p.startswith("stubs/")}
        print("files %d, with errors %d (stubs %d)" % (len(files), len(now_bad), len(stub_bad)), flush=True)
        if not now_bad:
            break
        if stub_bad and not (now_bad - stub_bad):
            print("\n".join(sorted(stub_bad))); sys.exit(1)
        files = [f for f in files if os.path.relpath(f) not in now_bad]
    with open("tools/in-build/closure.txt", "w") as f:
        f.write("# Made by tools/closure.py: the files that compile together beside the parts' lists.\n")
        f.write("\n".join(sorted(p[len(ROOT):] for p in files)) + "\n")


if __name__ == "__main__":
    main()
