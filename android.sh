#!/bin/bash
# Run by Maven (generate-sources), after dependency:copy-dependencies put every AAR in target/aars/.
#  1. unpack each AAR (all scopes, so also Robolectric's androidx.test:monitor); its classes.jar (+ libs/*.jar)
#     goes into target/classes, which is on the compile and test class path (Maven puts no AAR there)
#  2. aapt (v1): R.java for the app + for every AAR package whose code uses its own R, and the resource apk
#  3. com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk PKG=com.app.ailebo
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=() EXTRA=()
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # (grep -c, not -q: with pipefail, -q makes unzip die of SIGPIPE and the test fail)
    if unzip -p "$d/classes.jar" | grep -ac "${p//.//}/R\\$" >/dev/null; then EXTRA+=("$p"); fi
  fi
done
[ -d src/main/assets ] && ASSETS=(-A src/main/assets) || ASSETS=()
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${EXTRA[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
