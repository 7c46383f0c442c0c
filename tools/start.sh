#!/bin/bash
# README's start command: runs the app under Robolectric against the backend stand-in and drives it
# from a plain-text list of actions; prints the visible texts after each action and saves PNGs.
#   tools/start.sh <actions file> [folder for the PNGs, default target/start]
set -e
cd "$(dirname "$0")/.."
actions="$(realpath "${1:?give an actions file, e.g. tools/example-actions.txt}")"
shots="$(realpath -m "${2:-target/start}")"
python3 stubs/backend/server.py >/dev/null 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
mvn -q -B test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false -Dactions="$actions" -Dshots="$shots" \
  | grep -v -E '^\[Robolectric\] WARN|^SLF4J|^\s*$'
