#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven copied to target/aars (their classes into target/classes,
# test-scope ones into target/test-classes) and makes R with aapt over src/main/res and each aar's res.
# Usage: build/aapt.sh <framework-res.apk>
set -euo pipefail
framework=$1
out=target/aar-unpacked
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res_args=(-S src/main/res)
packages=$(grep -rhoE '^import [a-z0-9_.]+\.R;' src/main/java | sed -E 's/^import (.*)\.R;/\1/' | sort -u)

for scope in main test; do
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    for aar in target/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        [ "$scope" = test ] && [ -e "target/aars/main/$(basename "$aar")" ] && continue
        dir=$out/$(basename "$aar" .aar)
        fresh=false
        [ -e "$classes/.unpacked" ] || fresh=true
        if [ ! -d "$dir" ]; then
            fresh=true
            unzip -q -o "$aar" -d "$dir"
            # aapt v1 reads neither <id name=""/> nor a format on android: attrs, nor forward @id/ references.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
                -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} + 2>/dev/null || true
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
        fi
        if $fresh; then
            for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes"
            done
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages="$packages $(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        fi
    done
    touch "$classes/.unpacked"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$framework" -A src/main/assets -J target/generated-sources/r \
    --extra-packages "$(echo $packages | tr ' ' ':')" -F target/resources.ap_
