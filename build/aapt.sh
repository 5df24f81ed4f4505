#!/bin/bash
# Unpacks each AAR that Maven copied to target/aars: its classes.jar goes into target/classes (test
# libraries into target/test-classes), so that it is on the compile and test class paths. Then makes R.java
# for the app and for each AAR package that has resources, and the resource package (with manifest and
# assets) that Robolectric reads through com/android/tools/test_config.properties.
# Usage: aapt.sh <maven target dir>
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
for aar in "$target"/aars/*.aar; do
    d=${aar%.aar}
    [ -d "$d" ] && continue
    unzip -qo "$aar" -d "$d"
    classes=$target/classes
    case $(basename "$aar") in androidx.test*) classes=$target/test-classes ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
done
res=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aars/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    # androidx.core is there for its classes only (android-job runs on it); its res repeat support-compat's
    case $(basename "$d") in androidx.core.core-*) continue ;; esac
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# aapt writes a Manifest class for the declared permissions: the project has its own
rm -f "$target/generated-sources/r/com/jaldevan/balthazar/android/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.jaldevan.balthazar.android
END
