#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, and prints what the screen shows:
# the home activity by default, or the activity of the manifest named as the first argument.
set -euo pipefail
cd "$(dirname "$0")"
exec ./run-tests.sh -q -Dtest=LauncherStartTest -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.logging=stdout -Dstart.activity="${1:-com.android.launcher3.Launcher}"
