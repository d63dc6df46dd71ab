#!/bin/bash
# Builds and tests a copy of the work tree in /tmp/try-NAME, so that several people can build at once.
# Usage: tools/try-build.sh NAME [maven goals and flags]     (default goals: test)
#   EXTRA=DIR tools/try-build.sh ...   also copies DIR's files into the copy (throwaway tests kept out of the tree)
#   LISTS="base.txt,foundation.txt" tools/try-build.sh me test -Dtest=FooTest   compiles only those lists
set -e
name=$1; shift
cd "$(dirname "$0")/.."
dest=/tmp/try-$name
mkdir -p "$dest"
rsync -a --delete --exclude .git --exclude target/classes --exclude target/test-classes \
  --exclude target/generated-sources --exclude target/surefire-reports --exclude 'target/try-*' ./ "$dest/"
[ -z "${EXTRA:-}" ] || cp -r "$EXTRA"/. "$dest/"
cd "$dest"
# R's ids are inlined into the classes that read them: compile afresh
rm -rf target/classes target/test-classes
[ $# -gt 0 ] || set -- test
exec mvn -o -B -q -Dbuild.lists="${LISTS:-*.txt}" "$@"
