#!/usr/bin/env bash
# Build step, run by the pom (antrun) before compiling: takes classes.jar and res/ out of each aar that
# Maven copied to target/aar, unzips the classes into target/classes, has Debian's aapt make R.java and
# the resource apk (with the assets), and points Robolectric's test_config.properties at them.
set -e
target=$PWD/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/lakshapathi.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$target/lakshapathi.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lorrevo.lakshapathi
END
