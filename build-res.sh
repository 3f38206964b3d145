#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR dependency (all scopes) to target/aar/<groupId>.<artifactId>.aar.
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes
#     (androidx.test ones into target/test-classes) so javac and surefire see them;
#  2. runs Debian's aapt over src/main/res + every AAR's res -> R.java for the app package
#     and each AAR package, plus the binary resource apk target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

# Up to date? (nothing newer than the apk) -> keep R.java as is, so javac has nothing to redo.
ins=("$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$t/aar" "$0")
[ -d "$base/src/main/assets" ] && ins+=("$base/src/main/assets")
if [ -f "$t/resources.ap_" ] && [ -f "$t/test-classes/com/android/tools/test_config.properties" ] &&
   [ -z "$(find "${ins[@]}" -newer "$t/resources.ap_" -print -quit)" ]; then
  echo "build-res.sh: resources up to date"; exit 0
fi

rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

# unzip is much faster than one JVM per `jar xf`; fall back to jar where unzip is missing
x() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

res_args=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar-x/$name
  mkdir -p "$d"
  x "$aar" "$d"
  case $name in androidx.test*) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && x "$j" "$dest"
  done
  rm -rf "$dest/META-INF"
  # -S order = precedence: app res first, then AARs (alphabetical; only overlap in support 28 is
  # two colors of appcompat-v7 vs support-compat, where appcompat rightly wins).
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" \
  -F "$t/resources.ap_"
set +x

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.duowan.tqyx
EOF
