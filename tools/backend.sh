#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) alone, after a build that ran a test (mvn test -Dtest=StartTest):
#   bash tools/backend.sh [port]        (default 8080)
# Point a run of the program at it with -Dalmanac.api.url=http://localhost:PORT.
set -euo pipefail
cd "$(dirname "$0")/.."
# the class path surefire used, from its report
cp=$(python3 - <<'PY'
import glob, re
x = open(sorted(glob.glob("target/surefire-reports/TEST-*.xml"))[0]).read()
print(re.search(r'name="surefire.test.class.path" value="([^"]*)"', x).group(1))
PY
)
exec java -cp "$cp" backend.Backend "${1:-8080}"
