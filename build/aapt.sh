#!/usr/bin/env bash
# Puts the served AARs on the class path (their classes into target/classes) and makes the R classes
# of the app and of those AARs, with the resource package Robolectric loads, by Debian's aapt.
set -euo pipefail
framework=$1
root=$(pwd)
out=$root/target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x"
res_args=()
pkgs=()
for aar in "$out"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=$out/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out/classes" && jar xf "$j")
  done
  rm -rf "$out/classes/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -0 mp3 -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" ${extra:+--extra-packages "$extra"} \
  -I "$framework" -F "$out/app.ap_"
