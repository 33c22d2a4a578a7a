#!/bin/bash
# Prepares the database of the programs and of the tests on 127.0.0.1:3306: starts MariaDB when it
# is not running, creates the database (EVTENO_DB, default evteno) and loads db/schema.sql, db/framework-*.sql (the tables of the
# framework stand-ins) and db/data.sql (reference rows).
set -euo pipefail
cd "$(dirname "$0")"
DB=${EVTENO_DB:-evteno}
SQL="mariadb -uroot -h127.0.0.1 -P3306"
if ! $SQL -e 'select 1' >/dev/null 2>&1; then
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  for i in $(seq 1 60); do $SQL -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
fi
$SQL -e "drop database if exists \`$DB\`; create database \`$DB\` character set utf8"
for f in schema.sql framework-*.sql data.sql; do [ -f "$f" ] && $SQL "$DB" < "$f"; done
echo "database $DB loaded"
