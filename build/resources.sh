#!/bin/bash
# Android step of the Maven build: unpacks the AARs, links src/main/res and every AAR's res with Debian's aapt against
# API 29's framework-res.apk, writes R.java for the app and each library package into target/src, a
# resource APK, and the test_config.properties that points Robolectric at them.
set -e
cd "$(dirname "$0")/.."
B=$PWD/target; W=$B/aar-res; rm -rf "$W" "$B/aar"; mkdir -p "$W" "$B/classes" "$B/test-classes"
# Maven puts no AAR on a class path: unpack each one, and its classes where javac, kotlinc and the tests see them
for a in "$B"/aars/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$B/aar/$n"; unzip -q -o "$a" -d "$B/aar/$n"
  out="$B/classes"; [ "$n" = monitor ] && out="$B/test-classes"
  for j in "$B/aar/$n"/classes.jar "$B/aar/$n"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; done
done
args=(); pkgs=(cn.pedant.SweetAlert com.appsflyer com.tapr com.tapjoy.sdk)
for d in "$B"/aar/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$W/$n"; args+=(-S "$W/$n")
done
# aapt1 fix-ups: <id name=x/> as <item type="id">, no format= on redeclared android: attrs, forward @id/ in layouts
find "$W" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g'
find "$W" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# assets: the app's own, then each AAR's
rm -rf "$B/assets"; mkdir -p "$B/assets" "$B/src"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$B/assets/"; fi
for d in "$B"/aar/*/assets; do if [ -d "$d" ]; then cp -rn "$d/." "$B/assets/"; fi; done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.pelrenor.app | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A "$B/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$B/src" -F "$B/app-res.apk"
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$B/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$B/assets
P
