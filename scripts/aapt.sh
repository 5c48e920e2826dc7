#!/usr/bin/env bash
# Unpacks the AARs (their classes.jar and libs/*.jar into the build's classes), then compiles the
# app's and the AARs' resources with Debian's aapt: R.java for the app and for every
# library package, the resources APK, and the test_config.properties that points Robolectric at them.
# Usage: aapt.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
libres=$target/aapt/lib-res
rm -rf "$libres" "$target/generated-sources/r"
mkdir -p "$libres" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/classes"
for file in "$target"/aar-files/*.aar; do
  dir=$target/aars/$(basename "$file" .aar)
  [ -d "$dir" ] && continue
  mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
done
args=(); packages=()
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] || continue
  name=$(basename "$aar")
  cp -r "$aar/res" "$libres/$name"
  # aapt 10 knows neither <id name=".."/> in values nor the android:lStar attribute.
  find "$libres/$name" -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/ android:lStar="[^"]*"//g' -e '/<item name="android:lStar">/d' -e '/<attr name="android:lStar"/d' {} +
  args+=(-S "$libres/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=ulta.android.client
PROPS
