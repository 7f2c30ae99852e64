#!/bin/sh
# Run by exec-maven-plugin (cwd = project root) right after dependency:copy-dependencies copied
# every AAR into target/aar. Puts the AARs' classes into target/classes and runs aapt once over
# src/main/res, src/main/assets and every AAR's res/: R.java for the app and each library, and
# target/resources.ap_, which test_config.properties points Robolectric to.
set -eu
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target S= P=
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -q "$f" -d "$d"; rm "$f"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  [ -d "$d/res" ] || continue
  # aapt1 knows <item type="id" name="x"/> but not the short <id name="x"/>
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
rm -rf $T/generated-sources/aapt; mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" \
  -J $T/generated-sources/aapt -F $T/resources.ap_
C=$T/test-classes/com/android/tools; mkdir -p $C
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $C/test_config.properties
