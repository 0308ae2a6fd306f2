#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) alone, after a build: bash tools/backend.sh [port] (default 8080).
# Point a run of the program at it with -Dalmanac.api.url=http://localhost:PORT.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -s target/backend-cp.txt ] || mvn -B -q -o -f app/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/target/backend-cp.txt" >/dev/null
exec java -cp "target/classes:$(cat target/backend-cp.txt)" backend.Backend "${1:-8080}"
