#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Called by maven-antrun-plugin in generate-sources,
# after maven-dependency-plugin has copied every main AAR to target/aar/<artifactId>.aar and every
# test-only AAR (Robolectric's androidx.test:monitor, espresso-idling-resource) to target/aar-test/.
#   $1 = project basedir   $2 = project.build.directory (target)
# Needs Debian packages: aapt android-framework-res unzip.
set -euo pipefail
BASE=$1
OUT=$2
AAR=$OUT/aar
AAR_TEST=$OUT/aar-test
GEN=$OUT/generated-sources/aapt
AND=$OUT/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=com.elsarel.antivirus.free2            # package of the app's R class (manifest package stays .free)
EXTRA=(com.elsarel.antivirus.free)

mkdir -p "$AAR" "$AAR_TEST" "$GEN" "$AND" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# Skip when nothing changed since the last run: R.java keeps its timestamp, so javac stays incremental.
STAMP=$AND/.done
INPUTS=("$BASE/src/main/res" "$MANIFEST" "$AAR" "$AAR_TEST" "$0")
[ -d "$BASE/src/main/assets" ] && INPUTS+=("$BASE/src/main/assets")
if [ -f "$STAMP" ] && [ -z "$(find "${INPUTS[@]}" -newer "$STAMP" -print -quit)" ]; then
  echo "android resources up to date"
  exit 0
fi
rm -f "$STAMP"

# 0. unpack each AAR to <dir>/<artifactId>/
for a in "$AAR"/*.aar "$AAR_TEST"/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # aapt v1 does not know the aapt2 shorthand <id name="x"/> (lifecycle, savedstate)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
    fi
  fi
done

# 1. AAR classes.jar (and libs/*.jar) onto the class path: main AARs into target/classes
#    (compile + test class path), test-only AARs into target/test-classes.
unpack_classes() {  # $1 = dir of unpacked AARs, $2 = destination
  local d j
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack_classes "$AAR" "$OUT/classes"
unpack_classes "$AAR_TEST" "$OUT/test-classes"

# 2. resource dirs (app first = highest priority) and the R package of every AAR whose R.txt is non-empty
RES=(-S "$BASE/src/main/res")
PKGS=("${EXTRA[@]}")
for d in "$AAR"/*/; do
  if [ -d "${d}res" ]; then RES+=(-S "${d}res"); fi
  if [ -s "${d}R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

EXTRA_PACKAGES=$(IFS=:; echo "${PKGS[*]}")
cp "$MANIFEST" "$AND/AndroidManifest.xml"   # no manifest merger: the AARs of this set declare no components
rm -rf "${GEN:?}"/*
set -x
aapt package -f -m --auto-add-overlay \
  -M "$AND/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" \
  -J "$GEN" \
  --custom-package "$APP_PKG" \
  --extra-packages "$EXTRA_PACKAGES" \
  --output-text-symbols "$AND" \
  -F "$AND/resources.ap_"
{ set +x; } 2>/dev/null

# 3. Robolectric's build-system config (binary resources mode), read from the test class path
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$AND/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$AND/resources.ap_
android_custom_package=$APP_PKG
PROPS
touch "$STAMP"
