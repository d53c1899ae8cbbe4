#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin has copied every AAR into target/aar/.
# Needs Debian packages: aapt (aapt2) and android-framework-res (framework-res.apk, API 29), plus unzip.
set -eu
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
T=target
command -v aapt2 >/dev/null && [ -f $FW ] || { echo "needs: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
rm -rf $T/aapt $T/aar/x $T/generated-sources/r
mkdir -p $T/aapt $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="" ; PKGS="" ; ASSETS=""
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/x/$n
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  # library code: straight into target/classes, where javac and surefire find it
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o $T/aapt/$n.zip
    RES="$RES -R $T/aapt/$n.zip"
  fi
  # a library with resources needs its own R class (package name from its manifest)
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
  if [ -d "$d/assets" ]; then ASSETS="$ASSETS -A $d/assets"; fi
done
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
# libraries as overlays, the app last so its resources win; one R.java per package, same ids
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay $RES -R $T/aapt/app.zip -A src/main/assets $ASSETS \
  --java $T/generated-sources/r --extra-packages "${PKGS#:}" -o $T/aapt/resources.ap_
# Robolectric reads this from the test class path (binary resources mode)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_custom_package=$APP_PKG
PROPS
# drop the copies, so that a later build never sees an AAR of an older version (copy-dependencies never deletes)
rm -f $T/aar/*.aar
