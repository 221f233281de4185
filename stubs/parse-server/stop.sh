#!/usr/bin/env bash
# Stops what start.sh started: Parse Server (by pid), then the PostgreSQL cluster.
here="$(cd "$(dirname "$0")" && pwd)"
data="$(cd "$here/../.." && pwd)/.data"
[ -f "$data/server.pid" ] && kill "$(cat "$data/server.pid")" 2>/dev/null
rm -f "$data/server.pid"
pg="$(cat "$data/pg.dir" 2>/dev/null)"
[ -f "$pg/PG_VERSION" ] && su postgres -c "/usr/lib/postgresql/15/bin/pg_ctl -D '$pg' -m fast stop" >/dev/null 2>&1
exit 0
