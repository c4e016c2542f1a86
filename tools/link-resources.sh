#!/usr/bin/env bash
# Links the app's resources (src/main/res) and the AARs' into one resource table with Debian's aapt2, writes the R
# classes of the app, the scanning module, the database viewer and each library, and Robolectric's test_config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
out=$target/aapt
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/flat" "$out/aar"
packages=com.vellaria.transflodocscan:com.vellaria.dbfaker
libs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  if [ ! -f "$dir/AndroidManifest.xml" ]; then
    unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || unzip -q -o "$aar" AndroidManifest.xml -d "$dir"
  fi
  package=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  case ":$packages:" in *":$package:"*) ;; *) packages=$packages:$package ;; esac
  if [ -d "$dir/res" ]; then
    [ -f "$out/flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
    libs+=(-R "$out/flat/$name.zip")
  fi
done
rm -f "$out/flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
# Debian's aapt2 is Android 10's: it doesn't know the manifest's <queries> (API 30), hence --warn-manifest-validation.
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" "${libs[@]}" -R "$out/flat/app.zip" \
  --auto-add-overlay --warn-manifest-validation --java "$target/generated-sources/r" --extra-packages "$packages" \
  -A "$base/src/main/assets" -o "$target/resources.ap_"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.vellaria.transflonowplus
PROPS
