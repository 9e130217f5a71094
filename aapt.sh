#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in target/aars: their classes go on the class path
# (androidx.test:monitor's on the test class path only), their res/ is compiled with src/main/res
# by Debian's aapt into target/signalfinder.ap_ and the R classes in target/generated-sources/r.
set -eu
t=target
mkdir -p $t/classes $t/test-classes $t/aar-res $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$t/classes
  case $name in monitor-*|espresso-*) out=$t/test-classes;; esac
  unzip -qo "$aar" classes.jar -d $t/aar-res/$name 2>/dev/null && unzip -qo $t/aar-res/$name/classes.jar -d $out -x 'META-INF/*'
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d $t/aar-res/$name
    res+=(-S $t/aar-res/$name/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar-res/$name/AndroidManifest.xml | head -1))
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/signalfinder.ap_
