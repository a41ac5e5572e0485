#!/usr/bin/env bash
# Build step, run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so this
# unpacks the classes of each AAR that the dependency plugin copied into target/aar, compiles the app's
# and the AARs' resources with Debian's aapt into the R classes and target/resources.ap_, and writes the
# test_config.properties through which Robolectric finds the manifest, the resources and the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target
package=com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"

unpack() { # $1 = AAR, $2 = class folder
  local name dir
  name=$(basename "$1" .aar); dir=$out/aar-res/$name
  mkdir -p "$dir"
  unzip -qo "$1" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/aar-res/packages"
  if [ -d "$dir/res" ]; then
    # Debian's aapt v1 takes no <id name="x"/>; the same id as an item it takes.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
}

res_args=()
for aar in "$out"/aar/main/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/aar/test/*.aar; do [ -e "$aar" ] && unpack "$aar" "$out/test-classes"; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$(sort -u "$out/aar-res/packages" | paste -sd:)" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$package
PROPS
