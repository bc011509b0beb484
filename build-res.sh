#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to $1/aar by Maven) and links their resources with the app's by aapt:
# classes go to $1/classes (test-only ones to $1/test-libs), R classes to $1/generated-sources/r, the linked resources to $1/resources.ap_.
set -euo pipefail
out=$1
cd "$(dirname "$0")"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$out"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# Robolectric's own AARs (androidx.test) serve the tests only.
for aar in "$out"/aar-test/*.aar; do
  unzip -q -o -p "$aar" classes.jar > "${aar%.aar}.jar" && unzip -q -o "${aar%.aar}.jar" -d "$out/test-libs"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
# The app's Manifest class is in src/main/java already.
rm -f "$out/generated-sources/r/org/belmetor/auto/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
PROPS
