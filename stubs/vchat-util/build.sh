#!/bin/sh
# Builds the stand-in for the native library vchat_util: build.sh OUTDIR -> OUTDIR/libvchat_util.so
set -e
out=${1:?usage: build.sh OUTDIR}
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libvchat_util.so" "$(dirname "$0")/vchat_util.c"
