#!/usr/bin/env bash
# Unpacks the AARs that Maven resolves (and the jetified ones) onto the class paths and runs
# Debian's aapt to make R for the app and for each library package, plus the resource apk that
# Robolectric reads. Run by exec-maven-plugin in generate-sources; $1 is the build directory.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
main=$(tr ':' '\n' < "$target/aar-main.txt"; echo; ls "$target"/jetifier/out/*.aar)
test=$(tr ':' '\n' < "$target/aar-test.txt")
res_args=()
packages=()
unpack() { # aar, classes dir
    local dir=$aars/$(basename "$1" .aar)
    if [ ! -f "$dir/AndroidManifest.xml" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
for aar in $main; do
    [ -n "$aar" ] && unpack "$aar" "$target/classes"
done
for aar in $test; do
    if [ -n "$aar" ] && ! grep -qF "$aar" "$target/aar-main.txt"; then
        unpack "$aar" "$target/test-classes"
    fi
done
# PictureSelector's forResult overloads name androidx.activity.result (activity 1.2); the rest of
# activity 1.2 needs a newer lifecycle, so only that package is taken, for the compiler.
unzip -p "$target"/activity-result/activity-1.2.4.aar classes.jar > "$target/activity-result/classes.jar"
unzip -qo "$target/activity-result/classes.jar" 'androidx/activity/result/*' -d "$target/classes"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | grep -vx 'com.vivo.it.college' | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" -S "$root/src/main/res" "${assets[@]}" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_" \
    --extra-packages "$extra"
