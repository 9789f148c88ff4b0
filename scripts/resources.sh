#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aars, puts their classes on the class path,
# makes the resource apk and the R classes with Debian's aapt, and writes Robolectric's test config.
# Usage: scripts/resources.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
aars=$out/aars; res=$out/aar-res; gen=$out/generated-sources/r
mkdir -p "$out/classes" "$res" "$gen" "$out/test-config/com/android/tools"
sres=(); pkgs=com.by.zhangying.adhelper
for a in "$aars"/*.aar; do
  name=$(basename "$a" .aar); d=$aars/$name/
  if [ ! -d "$d" ]; then
    unzip -qqo "$a" -d "$d"
    case $name in refresh-*)
      java -cp "$out/tools/*" "$base/scripts/Jetify.java" "$d/classes.jar" "$d/androidx.jar"
      mv "$d/androidx.jar" "$d/classes.jar";;
    esac
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$out/classes"
    done
    rm -rf "$out/classes/META-INF" "$out/classes/module-info.class"
    if [ -d "$d/res" ]; then
      cp -r "$d/res" "$res/$name"
      # The old aapt here can't read three forms that newer aapt writes.
      find "$res/$name" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g' {} +
      find "$res/$name" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    fi
  fi
  if [ -d "$res/$name" ] && [ -n "$(ls -A "$res/$name")" ]; then
    sres+=(-S "$res/$name")
    pkgs=$pkgs:$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${sres[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$pkgs"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.quarovel.princess
PROPS
