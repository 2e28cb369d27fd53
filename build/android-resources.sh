#!/usr/bin/env bash
# Unpacks the support AARs (classes into target/classes, test AARs into target/test-classes)
# and runs Debian's aapt once: every R class and target/resources.ap_ for Robolectric.
set -euo pipefail
JAR="$1"
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=com.valroto.library
unpack() { # aar, class folder
  local aar=$1 dir="${1%.aar}"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && "$JAR" xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$2" && "$JAR" xf "$dir/classes.jar"); fi
}
for aar in "$PWD/$T"/aars/main/*.aar; do
  unpack "$aar" "$PWD/$T/classes"
  dir="${aar%.aar}"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
for aar in "$PWD/$T"/aars/test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$PWD/$T/test-classes"
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
