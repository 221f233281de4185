#!/usr/bin/env bash
# Starts the local back end (README, "stubs/"): installs what is missing, runs a PostgreSQL cluster
# of its own on a free local port, then Parse Server on 127.0.0.1:1337, and seeds it once.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
data="$(cd "$here/../.." && pwd)/.data"
export DRWEEE_DATA_DIR="$data"
mkdir -p "$data"

if [ ! -x /usr/lib/postgresql/15/bin/initdb ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
pgbin=/usr/lib/postgresql/15/bin
[ -d "$here/node_modules/parse-server" ] || (cd "$here" && npm ci --no-audit --no-fund --loglevel=error)

# The postgres user may not reach a checkout under a closed folder: the cluster lives in /tmp, and
# .data/pg.dir says where. A new cluster is seeded anew. Its programs run from / for the same reason.
cd /
pg="$(cat "$data/pg.dir" 2>/dev/null || true)"
if [ ! -f "$pg/PG_VERSION" ]; then
  pg="$(mktemp -d /tmp/drweee-pg.XXXXXX)" && chown postgres "$pg" && echo "$pg" > "$data/pg.dir" && rm -f "$data/seeded"
  su postgres -c "$pgbin/initdb -D '$pg' -A trust -U postgres" >/dev/null
fi
if ! su postgres -c "$pgbin/pg_ctl -D '$pg' status" >/dev/null 2>&1; then
  port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
  echo "$port" > "$data/pg.port"
  su postgres -c "$pgbin/pg_ctl -D '$pg' -l '$pg/postgres.log' -w -o '-h 127.0.0.1 -p $port -k /tmp' start" >/dev/null
  su postgres -c "psql -h 127.0.0.1 -p $port -tAc \"SELECT 1 FROM pg_database WHERE datname='drweee'\"" | grep -q 1 \
    || su postgres -c "createdb -h 127.0.0.1 -p $port drweee"
fi
export DATABASE_URI="postgres://postgres@127.0.0.1:$(cat "$data/pg.port")/drweee"

if ! curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
  (cd "$data" && exec nohup node "$here/server.js" >"$data/server.log" 2>&1) &
  echo $! > "$data/server.pid"
  for _ in $(seq 60); do
    curl -sf http://127.0.0.1:1337/parse/health >/dev/null && break
    sleep 0.5
  done
  curl -sf http://127.0.0.1:1337/parse/health >/dev/null || { cat "$data/server.log"; exit 1; }
fi

[ -f "$data/seeded" ] || { node "$here/seed.js" && touch "$data/seeded"; }
