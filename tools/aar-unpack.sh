#!/bin/bash
# Unpacks each AAR that copy-dependencies put in target/aar-files/<kind>/ into target/aar/<kind>/<name>/,
# so that its classes.jar can go on the class path and its res/ to aapt.
set -e
for kind in main test; do
  [ -d target/aar-files/$kind ] || continue
  for aar in target/aar-files/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    dest=target/aar/$kind/$name
    if [ ! -f "$dest/.unpacked" ] || [ "$aar" -nt "$dest/.unpacked" ]; then
      rm -rf "$dest"; mkdir -p "$dest"
      (cd "$dest" && jar xf "../../../../$aar" && touch .unpacked)
    fi
  done
done
