#!/usr/bin/env bash
# Compile check in a private copy, so that several people can build the one work tree side by side.
#   bash tools/check.sh NAME [mvn goals...]     (default goal: compile; log in /tmp/chk-NAME.log)
# Prints the compiler errors with paths relative to src/main/java (or stubs/ or generated code).
set -uo pipefail
name=${1:?name}; shift || true
goals=${*:-compile}
top=$(cd "$(dirname "$0")/.." && pwd)
dst=/tmp/chk-$name
mkdir -p "$dst"
rsync -a --delete --exclude target --exclude .git --exclude tools/dbgen/target "$top"/ "$dst"/
cd "$dst"
# UNEX="a/B.kt c/D.java": also bring these left-out files in, in this copy only
for f in ${UNEX:-}; do grep -vxF "$f" build-excludes.txt > build-excludes.tmp; mv build-excludes.tmp build-excludes.txt; done
skip=-DskipTests; case " $goals " in *" test "*) skip= ;; esac
mvn -B -o -q $skip -Dkotlin.compiler.daemon=false $goals > /tmp/chk-$name.log 2>&1
rc=$?
grep -E '^\[ERROR\] (file:|/)|^e: |\.java:\[[0-9]+' /tmp/chk-$name.log | sed -e "s|file://||; s|||; s|$dst/||" | sort -u | head -${MAXERR:-400}
echo "check.sh: exit $rc, $(grep -cE '^\[ERROR\] (file:|/)|\.java:\[[0-9]+' /tmp/chk-$name.log) error lines (log /tmp/chk-$name.log)"
exit $rc
