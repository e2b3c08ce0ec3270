#!/usr/bin/env bash
# Start command for the stand-ins: builds the app and runs its launcher (StarActivity) with the real App under
# Robolectric against the stub server (src/test/java/com/lorromex/lazaba/StartApp.java); extra args go to mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -e /usr/share/android-framework-res/framework-res.apk ]; then
    if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
        DEBIAN_FRONTEND=noninteractive apt-get update -qq
        DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
    else
        echo "needs aapt and android-framework-res: sudo apt-get install -y aapt android-framework-res" >&2
        exit 1
    fi
fi
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dlazaba.start=true "$@"
echo "screen written to $(pwd)/target/screens/start.png"
