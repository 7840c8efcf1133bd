#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root.
# 1. Stages the first-commit sources that compile: src/main/java less the files named in not-compiling.txt.
# 2. Puts each unpacked AAR's classes on the class path (main AARs into target/classes, test-only ones into
#    target/test-classes).
# 3. Runs Debian's aapt over src/main/res and every AAR's res/: R.java for the app and each library package,
#    and the resource APK that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. staged sources
rm -rf "$target/staged-src"
mkdir -p "$target/staged-src"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./|src/main/java/|' | sort) \
  > "$target/all-sources.txt"
grep -v '^\s*\(#\|$\)' not-compiling.txt | sort > "$target/left-out.txt" || true
comm -23 "$target/all-sources.txt" "$target/left-out.txt" | sed 's|^src/main/java/||' \
  | (cd src/main/java && xargs -r cp --parents -t "$target/staged-src")

# 2. AAR classes (Maven copied the AAR files to target/aars/{main,test}-files)
for kind in main test; do
  for aar in "$target/aars/$kind-files"/*.aar; do
    dir="$target/aars/$kind/$(basename "$aar" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  done
done
mkdir -p "$target/classes" "$target/test-classes"
for dir in "$target"/aars/main/*/; do
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
done
for dir in "$target"/aars/test/*/; do
  [ -d "$target/aars/main/$(basename "$dir")" ] && continue
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/test-classes"
  done
done

# 3. aapt
res_args=(-S src/main/res)
# the app's assets (animations and such) go into the resource APK too
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
packages=()
for dir in "$target"/aars/main/*/; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "${dir}res")
    packages+=("$package")
  fi
  # a library's assets (the phone-number library's metadata) go in too
  [ -d "$dir/assets" ] && res_args+=(-A "${dir}assets")
done
# the app's own library packages (the SDK and its design system) get an R of the same ids too, and so do the
# app's packages whose files name R as app.R or unimported in their own package
packages+=(io.ralbetia io.ralbetia.ralbetia_android_design_system_module app app.calendar app.payment.ui2 app.dialogs
  app.passview app.account app.ride.adapter app.listeners io.ralbetia.padamvx.payment.payride)
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=io.ralbetia.padamvx
PROPS
