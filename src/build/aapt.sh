#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), after maven-dependency-plugin:copy-dependencies
# has copied the resolved AAR files to
#   target/aar/main/<groupId>.<artifactId>.aar   (compile scope)
#   target/aar/test/<groupId>.<artifactId>.aar   (test/runtime scope, e.g. androidx.test:monitor)
# It then
#  1. explodes each AAR into target/aar/{main,test}/exploded/<name>/ and unzips its classes.jar
#     (and libs/*.jar) into target/classes (main) or target/test-classes (test): Maven puts the
#     output directories first on the compile and test class paths, so no system scope is needed;
#  2. runs aapt v1 over src/main/res, stubs/res, plus every main AAR's res/ (app first: first match wins;
#     AARs in file-name order, which puts appcompat-v7 before support-compat, as AGP would) to build
#     target/aapt/resources.ap_ (assets included, -A) and R.java for the app (--custom-package)
#     and for the manifest package of every AAR that has R symbols (--extra-packages).
# Usage: aapt.sh BASEDIR BUILD_DIR JAVA_HOME
set -euo pipefail
base=$1 build=$2 jhome=$3
JAR="$jhome/bin/jar"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
R_PACKAGE=com.ixnevex.cloud.webtv.yunshang

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

out=$build/aapt gen=$build/generated-sources/r
rm -rf "$out" "$gen" "$build/aar/main/exploded" "$build/aar/test/exploded"
mkdir -p "$out/assets" "$gen" "$build/classes" "$build/test-classes"

explode() { # AAR_FILE -> prints the exploded dir
  local dir; dir=$(dirname "$1")/exploded/$(basename "$1" .aar)
  mkdir -p "$dir" && (cd "$dir" && "$JAR" xf "$1")
  echo "$dir"
}
unpack_jars() { # EXPLODED_AAR DEST
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$2" && "$JAR" xf "$j"); fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$base/src/main/res")
# resources of the stand-ins (attrs their views take in layouts), after the app's own
if [ -d "$base/stubs/res" ] && [ -n "$(ls -A "$base/stubs/res")" ]; then res_args+=(-S "$base/stubs/res"); fi
extra=()
# stand-ins (stubs/java) whose code reads R of its own package: their layouts are in stubs/res
extra+=(com.shuyu.gsyvideoplayer fm.jiecao.jcvideoplayer_lib)
for f in "$build"/aar/main/*.aar; do
  [ -f "$f" ] || continue
  aar=$(explode "$f")
  unpack_jars "$aar" "$build/classes"
  has_res=false
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); has_res=true; fi
  # A library's code can only use its R class if it has symbols: non-empty R.txt (or, for old
  # AARs without R.txt, a res/ folder). Skipping the others avoids ~10 useless 17k-line R.java.
  if [ -s "$aar/R.txt" ] || { [ ! -f "$aar/R.txt" ] && $has_res; }; then
    pkg=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    case " ${extra[*]:-} " in *" $pkg "*) ;; *) if [ -n "$pkg" ]; then extra+=("$pkg"); fi ;; esac
  fi
done
for f in "$build"/aar/test/*.aar; do
  [ -f "$f" ] || continue
  unpack_jars "$(explode "$f")" "$build/test-classes"
done

if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$out/assets/"; fi

extra_packages=$(IFS=:; echo "${extra[*]}")
echo "aapt: $((${#res_args[@]} / 2)) res dirs; R packages: $R_PACKAGE:$extra_packages"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" -A "$out/assets" \
  -J "$gen" --custom-package "$R_PACKAGE" --extra-packages "$extra_packages" \
  -F "$out/resources.ap_"
