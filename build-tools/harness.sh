#!/bin/bash
# Screen-layer harness: compiles a scratch copy of the current worktree in which the navigation layer
# (io/ralbetia/padamvx/navigation/**, app/screens/ScreenRegistry.java, drafts/*/src) and the given files are in the build.
# Every screen class that Nodes.kt imports and that is neither given nor already in the build gets a
# placeholder class in the scratch copy only (Fragment or Activity), so Nodes compiles.
# usage: (cd <a checkout> && bash build-tools/harness.sh [paths or globs under src/main/java ...])
#   e.g. bash build-tools/harness.sh 'io/ralbetia/padamvx/userinfo/**' app/ui/signin/AuthFormView.java
#   HARNESS_ALL=1 takes every listed file in, less the section of files out of the build for good.
#   HARNESS_TEST=SomeTest also copies drafts/*/src/test/java in and runs `mvn test -Dtest=SomeTest` there.
# Output: errors per file (src/main/java paths) in /tmp/harness-<name>.errors, summary on stdout.
set -u
W=$(git rev-parse --show-toplevel); name=$(basename "$W"); H=/tmp/harness-$name
mkdir -p "$H"
find "$H" -mindepth 1 -maxdepth 1 ! -name target -exec rm -rf {} +
(cd "$W" && tar --exclude=./target --exclude=./.git -cf - .) | (cd "$H" && tar xf -)
cd "$H"
for d in drafts/*; do
  [ -d $d/src/main/java ] && cp -rn $d/src/main/java/. src/main/java/
  [ -d $d/src/main/res ] && cp -rn $d/src/main/res/. src/main/res/
  [ -n "${HARNESS_TEST:-}" ] && [ -d $d/src/test/java ] && cp -rn $d/src/test/java/. src/test/java/
done
[ -f drafts/start/src/main/java/io/ralbetia/padamvx/navigation/nodes/NewInstanceFragment.kt ] && \
  cp -f drafts/start/src/main/java/io/ralbetia/padamvx/navigation/nodes/NewInstanceFragment.kt src/main/java/io/ralbetia/padamvx/navigation/nodes/
# The full service locator (its members return the listed api layer) replaces the normal build's one in the scratch copy.
[ -f drafts/api/src/main/java/di/providers/Analytics.kt ] && cp -f drafts/api/src/main/java/di/providers/Analytics.kt src/main/java/di/providers/
python3 - "$@" <<'PY'
import sys, os, re, fnmatch
lines = open('not-compiling.txt').read().split('\n')
pats = ['io/ralbetia/padamvx/navigation/**', 'app/screens/ScreenRegistry.java'] + sys.argv[1:]
if os.environ.get('HARNESS_ALL'): pats.append('**')
txt = open('not-compiling.txt').read()
excl = set(txt[txt.find('# Out of the build for good'):].split('\n')[1:]) if '# Out of the build for good' in txt else set()
def given(p):
    if p in excl: return False
    rel = p[len('src/main/java/'):] if p.startswith('src/main/java/') else p
    return any(fnmatch.fnmatch(rel, g) or fnmatch.fnmatch(rel, g.replace('/**', '/*')) for g in pats)
keep = [l for l in lines if l.startswith('#') or not l.strip() or not given(l.strip())]
listed = set(l.strip() for l in keep if l.strip() and not l.startswith('#'))
nodes = open('src/main/java/io/ralbetia/padamvx/navigation/nodes/Nodes.kt').read()
for imp in re.findall(r'^import (io\.ralbetia\.padamvx\.[\w.]+)$', nodes, re.M):
    pkg, cls = imp.rsplit('.', 1)
    if cls == 'R': continue
    base = 'src/main/java/' + imp.replace('.', '/')
    f = next((base + e for e in ('.kt', '.java') if os.path.exists(base + e)), None)
    if f and f not in listed: continue
    if f: keep.remove(f)
    else: f = base + '.kt'
    sup = 'androidx.fragment.app.Fragment()' if cls.endswith('Fragment') else 'android.app.Activity()'
    if cls == 'DeeplinkDispatcher': continue
    os.makedirs(os.path.dirname(f), exist_ok=True)
    open(f, 'w').write(f'package {pkg}\n// harness placeholder\nopen class {cls} : {sup}\n')
    if f.endswith('.java'): os.rename(f, f[:-5] + '.kt'); 
    print('placeholder', cls)
open('not-compiling.txt', 'w').write('\n'.join(keep))
PY
if [ -n "${HARNESS_TEST:-}" ]; then mvn -B -o test -Dtest="$HARNESS_TEST" -Dsurefire.failIfNoSpecifiedTests=false > /tmp/harness-$name.log 2>&1; rc=$?
  grep -E "Tests run:|FAIL|Exception" /tmp/harness-$name.log | head -30
else mvn -B -o -q compile > /tmp/harness-$name.log 2>&1; rc=$?; fi
grep -E "^\[ERROR\]|^e: " /tmp/harness-$name.log | grep -E "\.(kt|java)" | sed "s|$H/target/staged-src/|src/main/java/|; s|file://||" | sort -u > /tmp/harness-$name.errors
echo "rc=$rc  errors: $(wc -l < /tmp/harness-$name.errors)  (full log /tmp/harness-$name.log, errors /tmp/harness-$name.errors)"
grep -oE "src/main/java/[^:]+\.(kt|java)" /tmp/harness-$name.errors | sort | uniq -c | sort -rn | head -40
