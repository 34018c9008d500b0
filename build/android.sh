#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run from pom.xml in generate-sources:
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
# target/classes (PagerSlidingTabStrip rewritten from the support ViewPager to AndroidX's),
# makes R for the app and every library and the resource APK with aapt, and writes the
# test_config.properties through which Robolectric finds them.
# Argument: the framework-res.apk that aapt links against.
set -euo pipefail
framework=$1
top=$PWD
t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/r-app" "$t/resources.ap_"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        classes=$dir/classes.jar
        if [ "$name" = pagerslidingtabstrip ]; then
            echo 'rule android.support.v4.view.** androidx.viewpager.widget.@1' > "$dir/rules.txt"
            java -jar "$t/tools/jarjar.jar" process "$dir/rules.txt" "$classes" "$dir/rewritten.jar"
            classes=$dir/rewritten.jar
        fi
        (cd "$t/classes" && jar xf "$classes")
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$t/classes/META-INF"
# The libraries' R classes, and the APK. Then the app's own R again with constant ids (the same
# ids: same inputs), as its switch statements need.
link() {
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
        -A src/main/assets -I "$framework" "$@" 2>&1 | { grep -v 'nothing matches overlay' || true; }
}
link --non-constant-id -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
mkdir "$t/r-app"
link -J "$t/r-app"
cp "$t/r-app/com/ralbedor/katrineholm/R.java" "$t/generated-sources/r/com/ralbedor/katrineholm/R.java"
test -f "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.ralbedor.katrineholm
PROPS
