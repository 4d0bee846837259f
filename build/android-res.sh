#!/bin/sh
# Unpacks the AAR dependencies, puts their classes on the class path, builds R and the resource table with aapt
# and the AIDL interfaces with aidl.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes/com/android/tools $T/generated-sources/r $T/generated-sources/aidl
S=""; P=""
for f in $T/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d; (cd $d && unzip -qo ../$(basename $f))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*' >/dev/null 2>&1)
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -F $T/resources.ap_
for a in $(find src/main/aidl -name '*.aidl'); do
  aidl -Isrc/main/aidl -o$T/generated-sources/aidl "$a"
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/classes/com/android/tools/test_config.properties
