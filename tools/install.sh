#!/bin/bash
# Installs the Debian packages the build needs: aapt and the framework resources it compiles against.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update -q
  apt-get install -y -q aapt android-framework-res unzip
fi
