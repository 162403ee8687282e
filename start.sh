#!/usr/bin/env bash
# The start: builds when needed, then runs the app under Robolectric with a console on standard
# input that plays Flutter's Dart side (README lists the commands).
set -euo pipefail
cd "$(dirname "$0")"
stamp=target/test-classes/com/renrador/zixueba/host/Start.class
if [ ! -f "$stamp" ] || [ -n "$(find src stubs build pom.xml -newer "$stamp" -print -quit)" ]; then
  mvn -B -q test-compile >&2
fi
if [ ! -f target/classpath.txt ] || [ pom.xml -nt target/classpath.txt ]; then
  mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >&2
fi
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  com.renrador.zixueba.host.Start
