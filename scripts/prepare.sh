#!/bin/bash
# Build step run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied the AARs to target/aars and target/aars-test: unpacks their classes into target/classes
# (test-only ones into target/test-classes), makes R for the app and every library with Debian's
# aapt (target/generated-sources/r, target/resources.ap_), and makes the stub backend's
# self-signed certificate and the truststore that the tests use.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x
res=()
pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
# Test-only AARs (Robolectric's androidx.test): classes only, into target/test-classes.
mkdir -p $T/test-classes
for aar in $T/aars-test/*.aar; do
    if [ ! -f $T/aars/$(basename "$aar") ]; then
        unzip -qo "$aar" classes.jar -d $T/aar-x/test
        unzip -qo $T/aar-x/test/classes.jar -d $T/test-classes
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

# The app's res comes first so that it wins a clash.
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $FW -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

# Certificate of the stub backend (stubs/backend) for the hosts that stubs/backend/hosts maps.
if [ ! -f $T/stub-server.p12 ] || [ ! -f $T/stub-truststore.p12 ]; then
    rm -f $T/stub-server.p12 $T/stub-truststore.p12
    keytool -genkeypair -keystore $T/stub-server.p12 -storetype PKCS12 -storepass changeit \
        -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=moviebox.example \
        -ext SAN=dns:moviebox.example,dns:movie-service.example,dns:api.example,dns:media.example,dns:content-server.example,dns:localhost,ip:127.0.0.1
    keytool -exportcert -keystore $T/stub-server.p12 -storepass changeit -alias server -file $T/stub-server.crt
    keytool -importcert -noprompt -keystore $T/stub-truststore.p12 -storetype PKCS12 -storepass changeit \
        -alias server -file $T/stub-server.crt
fi
