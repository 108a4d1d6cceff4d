#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (it puts none on a class path): their classes go to
# target/classes (test-only ones to target/test-classes), their resources to aapt, which makes R.
set -e
out=target/aar
rm -rf $out
mkdir -p $out target/classes target/test-classes target/generated-sources/r
res=""
n=0
unpack() { # $1: AAR paths, one a line; $2: where their classes go
    for aar in $1; do
        n=$((n + 1))
        unzip -qo "$aar" -d $out/$n
        for jar in $out/$n/classes.jar $out/$n/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        [ -d $out/$n/res ] && res="$res -S $out/$n/res"
    done
    return 0
}
main=$(tr ':' '\n' <target/aar-main.txt)
unpack "$main" target/classes
unpack "$(tr ':' '\n' <target/aar-test.txt | grep -vxF "$main")" target/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.v7.cardview:android.support.design:android.support.transition:android.support.mediacompat:com.facebook.drawee
