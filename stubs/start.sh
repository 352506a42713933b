#!/usr/bin/env bash
# Starts the app here: the robot stand-in on 127.0.0.1 with the registers given as index=value
# arguments, then MainApplication and MainActivity under Robolectric (stubs/robot/standin/AppLauncher).
set -euo pipefail
cd "$(dirname "$0")/.."
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE   # Robolectric's native graphics ship for x86_64 only
exec mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Drobolectric.graphicsMode="$graphics" -Drobot.registers="$*"
