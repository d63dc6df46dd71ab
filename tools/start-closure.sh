#!/bin/bash
# Compiles the program's start (ShanPaoApplication, StartupActivity, HomeActivity) with src/main/java and stubs/
# on the source path: the errors it prints are those of every file the start path reaches.
# Usage: tools/start-closure.sh [LOG]   (LOG defaults to a temporary file; prints the errors of each part)
cd "$(dirname "$0")/.."
tmp=$(mktemp -d /tmp/start-closure.XXXXXX); trap 'rm -rf "$tmp"' EXIT
log=$(realpath -m "${1:-$tmp/log.txt}")
R_DIR=$tmp/r APK=$tmp/res.ap_ bash tools/aapt-package.sh > "$tmp/aapt.txt" 2>&1 || { cat "$tmp/aapt.txt"; exit 1; }
javac -nowarn --release 8 -d "$tmp/rc" -cp target/aar-classes $(find "$tmp/r" -name '*.java')
m=src/main/java/com/milelio/shanpao
javac -J-Xmx8g -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -implicit:class \
  -sourcepath src/main/java:stubs -d "$tmp/c" -cp "$tmp/rc:target/aar-classes:$(cat target/cp.txt)" \
  $m/ShanPaoApplication.java $m/ui/first/StartupActivity.java $m/ui/home/HomeActivity.java > "$log" 2>&1
echo "errors on the start path: $(grep -c ': error:' "$log")"
python3 ../shared/part_of.py --errors "$log" 2>/dev/null
grep -oE "^src/main/java/\S+\.java" "$log" | sort | uniq -c | sort -rn > "$log.files"
echo "files with errors: $log.files"
