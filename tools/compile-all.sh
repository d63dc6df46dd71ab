#!/bin/bash
# The whole-tree compile: aapt, then javac over every file of src/main/java (less the first commit's
# R classes and the X.N.java variants), stubs/ and the R classes, without stopping at errors and
# without failing. Each run works in its own temporary folder, so several may run at once.
# Usage: tools/compile-all.sh [LOG]   (LOG defaults to target/whole-tree-errors.txt)
# Needs the AARs unpacked once: `mvn -o -q initialize` (or any mvn build).
cd "$(dirname "$0")/.."
log=$(realpath -m "${1:-target/whole-tree-errors.txt}")
mkdir -p "$(dirname "$log")"
[ -f target/cp.txt ] && [ target/cp.txt -nt pom.xml ] || \
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile > /dev/null
tmp=$(mktemp -d /tmp/compile-all.XXXXXX)
trap 'rm -rf "$tmp"' EXIT
if ! R_DIR=$tmp/r APK=$tmp/res.ap_ bash tools/aapt-package.sh > "$tmp/aapt.txt" 2>&1; then
  echo "aapt failed:"; cat "$tmp/aapt.txt"; cp "$tmp/aapt.txt" "$log"; exit 0
fi
exclude=$(grep -v '^#' tools/out-of-build.txt | grep -v '\*' | sed 's#^#src/main/java/#')
{ find src/main/java -name '*.java' ! -name '*.[0-9].java' | grep -vxF "$exclude"
  find stubs "$tmp/r" -name '*.java'; } > "$tmp/files.txt"
mkdir -p "$tmp/classes"
javac -J-Xmx8g -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW \
  -implicit:none -d "$tmp/classes" -cp "target/aar-classes:$(cat target/cp.txt)" @"$tmp/files.txt" > "$log" 2>&1
echo "files: $(wc -l < "$tmp/files.txt"); log: $log"
if [ -f ../shared/part_of.py ]; then python3 ../shared/part_of.py --errors "$log"
else grep -c ': error:' "$log"; fi
exit 0
