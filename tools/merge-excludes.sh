#!/usr/bin/env bash
# git merge driver for build-excludes.txt (git config merge.excludes.driver "bash tools/merge-excludes.sh %O %A %B"):
# the merged list keeps the lines of ours (%A) that theirs (%B) keeps too, so a file brought in by either side stays in.
set -e
awk 'NR==FNR { keep[$0]=1; next } /^#/ || /^$/ || ($0 in keep)' "$3" "$2" > "$2.merged" && mv "$2.merged" "$2"
