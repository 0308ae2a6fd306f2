#!/usr/bin/env bash
# Sources, bindings and Android resources, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin has copied every AAR to $AAR_DIR/<artifactId>-<version>.aar.
#  0. copies src/main/java, less the files named in build-excludes.txt, to $TARGET/src-in (the source root),
#     and src/test/java, less the lines src/test/java/... there, to $TARGET/test-in;
#  1. unzips each AAR (their classes are in the android-libs module, but for test-scope AARs: target/classes);
#  2. normalizes each AAR's res/ so that Debian's aapt (v1) accepts it;
#  3. runs the binding generator (tools/dbgen) over src/main/res (app package) and src/main/modules/<pkg>/res:
#     binding classes -> $TARGET/generated-sources/dbgen, stripped and tagged layouts -> $TARGET/dbgen/res/<pkg>;
#  4. runs aapt once: app res + all AAR res -> $AP_FILE and R.java in $GEN_DIR for every R package.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${AAR_DIR:?}" "${APP_MANIFEST:?}" "${GEN_DIR:?}" "${AP_FILE:?}" "${CLASSES_DIR:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "android-res.sh: needs Debian's aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 0. sources in the build
SRC_IN=$TARGET/src-in
rm -rf "$SRC_IN" && mkdir -p "$SRC_IN"
( cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort |
  { grep -vxF -f <(grep -v '^#' "$BASEDIR/build-excludes.txt" | sed '/^$/d'; echo '/nonexistent') || true; } |
  while read -r f; do mkdir -p "$SRC_IN/$(dirname "$f")"; cp "$f" "$SRC_IN/$f"; done )
echo "android-res.sh: $(find "$SRC_IN" -type f | wc -l) source files in the build"
# tests: src/test/java less the lines "src/test/java/..." of build-excludes.txt (tests of files still left out)
TEST_IN=$TARGET/test-in
rm -rf "$TEST_IN" && mkdir -p "$TEST_IN"
if [ -d "$BASEDIR/src/test/java" ]; then
  ( cd "$BASEDIR/src/test/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort |
    { grep -vxF -f <(sed -n 's|^src/test/java/||p' "$BASEDIR/build-excludes.txt"; echo '/nonexistent') || true; } |
    while read -r f; do mkdir -p "$TEST_IN/$(dirname "$f")"; cp "$f" "$TEST_IN/$f"; done )
fi

# 1./2. AARs
res_args=()
pkgs=()
for aar in "$AAR_DIR"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  # AARs that android-libs does not hold (Robolectric's test-scope androidx.test ones): classes into target/classes
  if [ ! -f "$BASEDIR/android-libs/target/aar/$(basename "$aar")" ] && [ -f "$d/classes.jar" ]; then
    mkdir -p "$CLASSES_DIR" && unzip -qo "$d/classes.jar" -d "$CLASSES_DIR"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  case "$(basename "$d")" in support-compat-*|support-core-ui-*) continue ;; esac   # only its classes are wanted (android-libs)
  # (1) <id name="x"/> -> <item type="id" name="x"/>   (2) no format= on android: attrs
  find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
      s{<id(\s)}{<item type="id"$1}g; s{</id>}{</item>}g;
      s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
      s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{<attr$1$2}g;' {} +
  # (3) library layouts: "@id/x" -> "@+id/x"
  find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  res_args+=(-S "$d/res")
  pkgs+=("$(perl -ne 'if (/<manifest\b/../>/) { print $1 if /\bpackage="([^"]+)"/ }' "$d/AndroidManifest.xml")")
done

# 3. bindings: one module per res folder
DB=$TARGET/dbgen
rm -rf "$DB" "$TARGET/generated-sources/dbgen"
modules=("$APP_PACKAGE=$BASEDIR/src/main/res")
for m in "$BASEDIR"/src/main/modules/*/res; do
  [ -d "$m" ] || continue
  p=$(basename "$(dirname "$m")"); modules+=("$p=$m"); pkgs+=("$p")
done
pkgs+=($(grep -v '^#' "$BASEDIR/tools/r-packages.txt" | sed '/^$/d'))
DBGEN_CP=$TARGET/dbgen-cp.txt
if [ ! -f "$BASEDIR/tools/dbgen/target/classes/dbgen/DbGen.class" ] || [ ! -f "$DBGEN_CP" ]; then
  mvn -B -q ${MVN_REPO:+-Dmaven.repo.local=$MVN_REPO} -f "$BASEDIR/tools/dbgen/pom.xml" compile dependency:build-classpath -Dmdep.outputFile="$DBGEN_CP"
fi
java -cp "$BASEDIR/tools/dbgen/target/classes:$(cat "$DBGEN_CP")" dbgen.DbGen "$DB" --skip-existing="$SRC_IN" "${modules[@]}" | tail -c 2000
mkdir -p "$TARGET/generated-sources"
[ -d "$DB/java" ] && mv "$DB/java" "$TARGET/generated-sources/dbgen" || mkdir -p "$TARGET/generated-sources/dbgen"
python3 "$BASEDIR/tools/prune-bindings.py" "$TARGET/generated-sources/dbgen" "$BASEDIR/android-libs/target/classes" "$SRC_IN" "$BASEDIR/stubs"
app_res=()
for m in "${modules[@]}"; do app_res+=(-S "$DB/res/${m%%=*}"); done

# 4. aapt
rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR" "$(dirname "$AP_FILE")"
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | grep -vxF "$APP_PACKAGE" | sort -u | paste -sd:)
assets=(); [ -n "${APP_ASSETS:-}" ] && [ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")
aapt package -f -m --auto-add-overlay \
  -M "$APP_MANIFEST" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" -J "$GEN_DIR" -F "$AP_FILE"
echo "android-res.sh: linked ${#modules[@]} app res folders + $(( ${#res_args[@]} / 2 )) AAR res folders; R for $(echo "$extra" | tr ':' ' ' | wc -w) extra packages -> $AP_FILE"
