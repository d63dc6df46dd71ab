#!/bin/bash
# Starts the program under Robolectric: the manifest's launcher activity, followed through the screens it
# starts. Prints the screen it reached (lines "START:") and saves a screenshot to target/start.png.
cd "$(dirname "$0")/.."
mkdir -p target
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false "$@" > target/start.log 2>&1
rc=$?
grep -h "START:" target/start.log target/surefire-reports/*StartProgram-output.txt 2>/dev/null | sort -u
if [ $rc -ne 0 ]; then
  grep -h -A2 "AssertionError\|Exception" target/surefire-reports/*StartProgram.txt 2>/dev/null | head -20
  [ -f target/surefire-reports/com.milelio.shanpao.StartProgram.txt ] || tail -30 target/start.log
  echo "The program did not start (see target/start.log)."
fi
exit $rc
