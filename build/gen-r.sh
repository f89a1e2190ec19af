#!/usr/bin/env bash
# Makes R (app and every library with resources) and the binary resources for Robolectric with
# Debian's aapt, and puts the unpacked AARs' classes on the class path (target/classes).
set -euo pipefail
target=$1
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/classes"
libs=() packages=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
    libs+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
