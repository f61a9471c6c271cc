#!/bin/bash
# Builds Dormerix and starts it in MicroEmulator (480x800). ./run.sh --trial starts the trial build.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
args=""
if [ "$1" = "--trial" ]; then
    args="--propertiesjad trial.jad"
fi
exec java -cp "$(cat target/cp.txt):target/classes" org.microemu.app.Main \
    --device org/microemu/device/resizable/device.xml --resizableDevice 480 800 \
    dormerix.system.GameApplication $args
