#!/usr/bin/env bash
# android-prep.sh BASEDIR BUILDDIR  (Maven, generate-sources). Needs aapt, android-framework-res, unzip.
# 1. copies src/main/java, less the paths that src/build/excluded.txt lists, to BUILDDIR/main-src
# 2. explodes the AARs' classes into target/classes (test AARs into target/test-classes)
# 3. runs aapt over src/main/res and the AARs' res (and src/main/assets): R.java for the app and each AAR package, resources.ap_
set -euo pipefail
base=$1 build=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do
  command -v $t >/dev/null || { echo "$t not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

# The build's copy of the sources: hard links, so the files keep their times and nothing is copied twice.
src=$base/src/main/java out=$build/main-src
rm -rf "$out" && mkdir -p "$out" && cp -al "$src/." "$out/"
sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' "$base/src/build/excluded.txt" | while IFS= read -r p; do
  rm -rf "${out:?}/$p"
done
# TRY_INCLUDE=FILE (a developer's trial): the paths it lists come back into this build even if excluded.
if [ -n "${TRY_INCLUDE:-}" ] && [ -f "$TRY_INCLUDE" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' "$TRY_INCLUDE" | while IFS= read -r p; do
    [ -e "$src/$p" ] || continue
    mkdir -p "$(dirname "$out/$p")" && rm -rf "${out:?}/$p" && cp -al "$src/$p" "$out/$p"
  done
fi

explode() {   # explode DIR_WITH_AARS CLASSES_DIR
  local aar d
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$2"
      done
      touch "$d"
    fi
  done
}
explode "$build/aars" "$build/classes"
explode "$build/test-aars" "$build/test-classes"

manifest=$base/src/main/AndroidManifest.xml
res=(-S "$base/src/main/res")          # the app's own res first: the leftmost -S wins
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")   # pages the app opens from its assets
# skip aapt when nothing changed since its last run (keeps R.java as it is, so no recompile)
if [ -f "$build/resources.ap_" ] && [ -z "$(find "$manifest" "$build/aars" "$base/src/main/res" \
      "$base/src/build/r-packages.txt" ${assets[1]:+"${assets[1]}"} -newer "$build/resources.ap_" -print -quit)" ]; then
  echo "aapt: resources up to date"; exit 0
fi
# R of the packages that the code names beside the app's own (stand-ins of libraries with no AAR here)
mapfile -t pkgs < <(sed -e 's/#.*//' -e 's/[[:space:]]//g' -e '/^$/d' "$base/src/build/r-packages.txt")
for d in "$build"/aars/*/; do
  [ -d "${d}res" ] && res+=(-S "${d}res")
  [ -s "${d}R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$fw" "${res[@]}" "${assets[@]}" \
  -J "$build/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$build/resources.ap_"
rm -f "$build/generated-sources/r/com/galrovia/jikbang4a/Manifest.java"   # the sources hold the app's Manifest
