#!/usr/bin/env bash
# Resource step of the Maven build (no Gradle here): unpacks the AAR dependencies, compiles the app's and the
# libraries' resources with Debian's aapt2 into one resources apk, pins the ids of the hand-written
# com.calbevik.common.R, and writes the R classes and Robolectric's test_config.properties.
# Usage: build-res.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt2 >/dev/null && [ -f "$fw" ] || { echo "needs Debian's aapt and android-framework-res packages" >&2; exit 1; }
unpacked=$out/aar-unpacked; flat=$out/aapt2-flat; gen=$out/generated-sources/r
mkdir -p "$unpacked" "$flat" "$gen" "$out/classes" "$out/test-classes"

# 1. AARs: classes onto the class path (test-only ones into test-classes), res kept for aapt2.
for aar in "$out"/aars/all/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  dest=$out/classes; [ -f "$out/aars/main/$name.aar" ] || dest=$out/test-classes
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    rm -rf "$dir"/res/*-v3[0-9]*
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  for m in "$dest"/META-INF/*.kotlin_module; do   # kotlinc reads every module file: keep them apart
    [ -f "$m" ] && case $(basename "$m") in *__*) ;; *) mv "$m" "$dest/META-INF/${name}__$(basename "$m")";; esac
  done
done

# 2. Compile: libraries once (cached), the app every time.
libs=()
for aar in "$out"/aars/main/*.aar; do
  name=$(basename "$aar" .aar); res=$unpacked/$name/res
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
  [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$res" -o "$flat/$name.zip"
  libs+=(-R "$flat/$name.zip")
done
rm -f "$flat/app.zip"; aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"

# 3. Pins: every entry of the hand-written common R keeps its number.
awk '/static final class/ {type=$5} type != "styleable" && /public static final int [a-zA-Z_0-9]+ = [0-9]+;/ {
       v=$7; sub(";","",v); printf "com.solrera.mgmg:%s/%s = 0x%08x\n", type, $5, v }' \
  "$base/src/main/java/com/calbevik/common/R.java" > "$out/stable-ids.txt"

# 4. Link into one resources apk with the app's R.
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -o "$out/resources.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$out/stable-ids.txt" "${libs[@]}" -R "$flat/app.zip" "${assets[@]}" \
  --java "$gen" --output-text-symbols "$out/R.txt"

# 5. Each library's R: the symbols its R.txt lists, with the merged values.
for aar in "$out"/aars/main/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.solrera.mgmg ] || continue
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" 'FNR==NR { k=$2" "$3; $1=$2=$3=""; val[k]=substr($0,4); next }
    { k=$2" "$3; if (!(k in val) || seen[k]++) next; byType[$2]=byType[$2] sprintf("    public static %s%s %s = %s;\n", ($1=="int"?"final ":""), $1, $3, ($1=="int[]"?"new int[]"val[k]:val[k])) }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in byType) printf "  public static final class %s {\n%s  }\n", t, byType[t]
          print "}" }' "$out/R.txt" "$dir/R.txt" > "$gen/${pkg//.//}/R.java"
done

# 6. Where Robolectric finds the manifest and the resources.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.solrera.mgmg
PROPS
