#!/bin/bash
# Run by Maven in generate-sources (pom.xml) with jetifier's class path as $1: jetifies the AARs
# not from androidx, unpacks every AAR's classes into target/classes, and makes R and the
# resources that Robolectric reads (target/resources.ap_) with aapt.
set -e
cd "$(dirname "$0")/../target"
rm -rf aar jetified && mkdir -p aar classes generated-sources/r
java -cp "$1" ../build/Jetify.java jetified aars/core-0.9.6.0.aar aars/library-1.4.2.aar aars/filepicker-4.2.1.aar
res=() packages=()
for a in aars/*.aar; do
    n=$(basename "$a" .aar)
    [ -f "jetified/$n.aar" ] && a="jetified/$n.aar"
    unzip -qo "$a" -d "aar/$n"
    for j in "aar/$n/classes.jar" aar/$n/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes
    done
    if [ -d "aar/$n/res" ]; then
        # aapt 1 reads no <id name="x"/>, which AAPT2 writes.
        find "aar/$n/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "aar/$n/res")
        packages+=("$(grep -o 'package="[^"]*"' "aar/$n/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.ap_
