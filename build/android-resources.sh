#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: puts the unpacked AARs' classes on the class path,
# runs Debian's aapt over the app's and the AARs' resources (R classes and the resource package), and writes
# the test_config.properties through which Robolectric finds the app's manifest, resources and assets.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"

unpack_aars() { # folder of .aar files, folder to unpack each into
    local file name
    mkdir -p "$2"
    for file in "$1"/*.aar; do
        name=$(basename "$file" .aar)
        if [ ! -d "$2/$name" ] || [ "$file" -nt "$2/$name" ]; then
            rm -rf "$2/$name" && unzip -qo "$file" -d "$2/$name"
        fi
    done
}
unpack_aars "$target/aar-files" "$target/aars"
unpack_aars "$target/test-aar-files" "$target/test-aars"

unpack_classes() { # aar folder, destination
    local jar
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}
res_args=(-S src/main/res)
packages=com.allalin.articlelibrary:com.allalin.pageslibrary:com.allalin.pdflibrary
for aar in "$target"/aars/*/; do
    unpack_classes "$aar" "$target/classes"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
        [ -n "$package" ] && packages="$packages:$package"
    fi
done
for aar in "$target"/test-aars/*/; do
    unpack_classes "$aar" "$target/test-aar-classes"
done

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework_res" -J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$packages"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.allalin.twixlreader
PROPS
