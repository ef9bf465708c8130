#!/usr/bin/env bash
# Builds and runs the tests: installs aapt and the framework resources when missing, then one Maven run.
# (-B rather than -q keeps Surefire's "Tests run:" summary in the output.)
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
exec mvn -B test "$@"
