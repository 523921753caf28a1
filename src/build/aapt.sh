#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (after dependency:copy-dependencies copied the AARs).
#  1. explode each AAR into target/aar/<scope>/<groupId.artifactId-version>/
#  2. extract its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. aapt v1: R.java for the app and every AAR package + binary resource APK for Robolectric
set -euo pipefail
BASEDIR="${1:?basedir}"
cd "$BASEDIR"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT_R=$T/generated-sources/r
APK=$T/vmaster-res.apk

explode() { # scope classesDir
  local scope=$1 classes=$2 aar name dir jar
  mkdir -p "$classes"
  for aar in $(ls "$T/aar-files/$scope"/*.aar 2>/dev/null | LC_ALL=C sort); do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$scope/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]   # 11 = "-x matched nothing"
      fi
    done
  done
}
explode compile "$T/classes"
explode test "$T/test-classes"

res_args=(-S src/main/res)   # app first: aapt v1 gives the first -S precedence
pkgs=()
for dir in $(ls -d "$T"/aar/compile/*/ | LC_ALL=C sort); do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "${dir%/}/res")
done
pkgs+=(com.apai.xfinder4personal com.tordalia.vhr tordalia.hudsdk2 com.tordalia.myyAggregation com.tordalia.roadlens com.tordalia.network)
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)

rm -rf "$OUT_R"; mkdir -p "$OUT_R"
set -x
aapt package -f -m --auto-add-overlay \
  -J "$OUT_R" \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -I "$FRAMEWORK" \
  -F "$APK"
