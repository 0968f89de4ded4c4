#!/usr/bin/env bash
# Builds the plug-in and the stubs bundle, assembles an Eclipse IDE from Maven Central under
# target/eclipse and starts it with both bundles, handing the stubs bundle a stand-in target file.
# Usage: ./start.sh [target-file]     (default: stubs/sample/sample.target)
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME=$(echo /usr/lib/jvm/temurin-25-jdk-*)
target_file=$(realpath "${1:-stubs/sample/sample.target}")

ide=$PWD/target/eclipse
plugins=$ide/plugins
rm -rf "$plugins"
mvn -B -q -Pide package -DskipTests
mkdir -p "$ide/wrapped" "$ide/configuration" "$PWD/target/user"

# Plain jars that the CSS engine needs as bundles
wrap() { # jar bundle-name version
	local out=$ide/wrapped/$2_$3.jar
	if [ ! -f "$out" ]; then
		printf 'Export-Package: *;version=%s\nImport-Package: *;resolution:=optional\n' "$3" > "$ide/wrap.bnd"
		"$JAVA_HOME/bin/java" -jar target/tools/biz.aQute.bnd-7.1.0.jar wrap -b "$2" -v "$3" -p "$ide/wrap.bnd" -o "$out" "$plugins/$1"
	fi
	rm -f "$plugins/$1"
}
wrap batik-css-1.19.jar org.apache.batik.css 1.19.0
wrap batik-util-1.19.jar org.apache.batik.util 1.19.0
wrap batik-i18n-1.19.jar org.apache.batik.i18n 1.19.0
wrap batik-constants-1.19.jar org.apache.batik.constants 1.19.0
wrap batik-shared-resources-1.19.jar org.apache.batik.shared.resources 1.19.0
wrap xml-apis-ext-1.3.04.jar org.w3c.css.sac 1.3.0
wrap xmlgraphics-commons-2.11.jar org.apache.xmlgraphics 2.11.0
rm -f "$plugins"/animal-sniffer-annotations-*.jar   # not a bundle, and no bundle needs it

bundles=()
for jar in "$plugins"/*.jar "$ide"/wrapped/*.jar target/com.ti.uia.transport.monitor-*.jar; do
	case "${jar##*/}" in
		org.eclipse.osgi-[0-9]*) continue ;;
		org.apache.felix.scr-*) start=@1:start ;;
		org.eclipse.equinox.common-*|org.eclipse.equinox.event-*|org.apache.aries.spifly.dynamic.bundle-*) start=@2:start ;;
		org.eclipse.core.runtime-*) start=@start ;;
		*) start= ;;
	esac
	bundles+=("reference:file:$(realpath "$jar")$start")
done
{
	echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.application=org.eclipse.ui.ide.workbench"
} > "$ide/configuration/config.ini"

exec "$JAVA_HOME/bin/java" -Dstubs.target="$target_file" -jar "$plugins"/org.eclipse.osgi-[0-9]*.jar \
	-configuration "$ide/configuration" -data "$PWD/target/workspace" -user "$PWD/target/user" -consoleLog -noSplash -clean
