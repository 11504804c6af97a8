#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (see pom.xml): unpacks the AARs that
# copy-dependencies put under target/aars, compiles the app's resources with every AAR's res/ by
# Debian's aapt into R classes and the resource apk that Robolectric reads, and remaps Glide 3.7.0's
# support-library names to androidx. R's ids are not final, so classes compiled earlier read them
# anew after a resource change.
# Arguments: framework-res.apk, the Glide jar, the ASM class path.
set -euo pipefail
framework=$1 glide=$2 asm=$3
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

unpack() {  # aar, folder that takes its classes
    local d=$t/aar-x/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qqo "$j" -d "$2"; fi
    done
    rm -rf "$2/META-INF"
}

res=() pkgs=(com.torneza.apps.baselibrary)
for aar in $t/aars/main/*.aar; do
    unpack "$aar" $t/classes
    d=$t/aar-x/$(basename "$aar" .aar)
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
# AARs that only the tests bring (androidx.test, from Robolectric) go to the test classes.
for aar in $t/aars/test/*.aar; do
    if [ ! -f "$t/aars/main/$(basename "$aar")" ]; then unpack "$aar" $t/test-classes; fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.torneza.apps.hindicomics
PROPS

java -cp "$asm" tools/GlideRemap.java "$glide" $t/classes
