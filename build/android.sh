#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (so kotlinc,
# javac and the tests see them; with "jar", for -Ppending, only into .aar-cache/aar-classes.jar, since
# Kotlin 1.9's front end cannot read nested classes from a folder), their res/ to aapt, which writes
# R.java for the app and for every library package, and the resource APK that Robolectric loads
# (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
mode=${1:-dir}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.ikeyboard.theme.silver.pink.minny
rm -rf "$T/aar" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-classes" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../../../$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$T/aar-classes" && jar xf "../../$jar")
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    python3 build/fix_res.py "$dir/res"
    res_args+=(-S "$dir/res")
  fi
done
[ "$mode" = jar ] || cp -r "$T/aar-classes/." "$T/classes/"
mkdir -p .aar-cache
if [ ! -f .aar-cache/aar-classes.jar ] || [ "$(ls "$T/aars")" != "$(cat .aar-cache/aars.txt 2>/dev/null)" ]; then
  jar cf .aar-cache/aar-classes.jar -C "$T/aar-classes" . && ls "$T/aars" > .aar-cache/aars.txt
fi
# Android 10's aapt takes no forward @id/ reference in a layout: declare every id the app's layouts name.
mkdir -p "$T/res-ids/values"
{ echo '<resources>'; grep -rhoE '"@id/[A-Za-z0-9_]+"' src/main/res | sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#' | sort -u; echo '</resources>'; } > "$T/res-ids/values/ids.xml"
extra=$(printf '%s\n' "${packages[@]}" com.applovin.sdk com.kika.modulesystem com.bralerix.plugin | sort -u | grep -vx "$APP_PACKAGE" | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$T/res-ids" "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
# androidx.core reads ColorStateListItem's android:lStar (API 31), which Android 10's aapt cannot know:
# that index names the styleable's own lStar attr, so a color state list reads no framework lStar.
grep -rl 'int ColorStateListItem_lStar = ' "$T/generated-sources/r" | xargs -r sed -i -E \
  's/^(\s*)public static (final )?int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
