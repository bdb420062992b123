#!/bin/bash
# Maven puts no aar on a classpath: this unpacks the classes of each aar and jar in target/aar into
# target/classes, and links the aars' resources and src/main/res with aapt2 into
# target/resources.ap_ for Robolectric, with the R classes as test sources.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf flat generated-test-sources/r && mkdir -p flat generated-test-sources/r classes tmp
packages=()
for jar in aar/*.jar; do
    unzip -qo "$jar" -d classes -x 'META-INF/*'
done
for aar in aar/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "aar/$name" && unzip -qo "$aar" -d "aar/$name"
    [ -f "aar/$name/classes.jar" ] && unzip -qo "aar/$name/classes.jar" -d classes -x 'META-INF/*'
    [ -d "aar/$name/res" ] && aapt2 compile --dir "aar/$name/res" -o "flat/$name.zip"
    packages+=("$(grep -o 'package="[^"]*"' "aar/$name/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt2 compile --dir ../src/main/res -o flat/main.zip
aapt2 link -o resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest ../src/main/AndroidManifest.xml --auto-add-overlay $(printf -- '-R %s ' flat/*.zip) \
    --java generated-test-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
