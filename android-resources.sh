#!/usr/bin/env bash
# Does for the Maven build what Android's Gradle plugin does: unpacks the libraries' AARs (their
# classes onto the classpath), makes R.java for the app and for each library package with Debian's
# aapt, and the compiled resources (target/resources.ap_) that Robolectric loads.
# Usage: android-resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
top=$(cd "$(dirname "$0")" && pwd)
target=$top/target
work=$target/aar/unpacked
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# HomeFragment reads com.payu.upisdk.R.id.message: that package's R is made from the merged resources.
packages=com.payu.upisdk
resdirs=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  classes=$target/classes
  case "$aar" in
    */test/*) [ -e "$target/aar/main/$name.aar" ] && continue; classes=$target/test-classes ;;
  esac
  dir=$work/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ] || continue
  # aapt v1 reads none of what came after it: drop API 30+ folders, rewrite the newer forms.
  rm -rf "$dir"/res/*-v3[0-9]*
  find "$dir/res" -name '*.xml' -exec sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
    -e 's|<attr format="[^"]*" \(name="android:\)|<attr \1|g' \
    -e 's|"@id/|"@+id/|g' \
    -e 's|<dimen name="\([^"]*\)">\([^<]*%\)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
  resdirs+=(-S "$dir/res")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done

aapt package -f -m --auto-add-overlay -I "$framework" -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${resdirs[@]}" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valdaren.customer
EOF
