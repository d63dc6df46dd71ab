#!/bin/bash
# Makes R.java for the app and every library package, and the resource apk that Robolectric reads.
# The app's res/ comes first, then the libraries' (dependents before their dependencies).
set -e
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT_R=${R_DIR:-target/generated-sources/r}
APK=${APK:-target/res-apk/resources.ap_}
mkdir -p "$OUT_R" "$(dirname "$APK")"
python3 tools/pin-ids.py
res=(-S src/main/res)
first="com.android.support.design com.android.support.recyclerview-v7 com.android.support.appcompat-v7"
for lib in $first; do [ -d target/aar/main/$lib/res ] && res+=(-S target/aar/main/$lib/res); done
for dir in target/aar/main/*/; do
  lib=$(basename "$dir")
  case " $first " in *" $lib "*) continue;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
packages=$(for m in target/aar/main/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u)
extra=$(printf '%s\n' $packages $(cat tools/r-packages.txt | grep -v '^#') | grep -v '^com.milelio.shanpao$' | sort -u | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$OUT_R" -F "$APK"
