#!/usr/bin/env python3
"""usage: android_res.py <basedir> <builddir> [left-out sources].  For every target/aars/*.aar: classes.jar (+libs/*.jar)
-> fresh target/classes; res/ -> target/aar-res/<aar>/res rewritten for aapt v1. Then aapt v1 links
app + library res -> R.java, R.txt, target/resources.ap_; library R classes from their R.txt;
Robolectric's com/android/tools/test_config.properties. src/main/java is copied to target/main-src
less the left-out first-commit files (the pom's leftOutSources, one path a line) until their gaps close."""
import io, os, re, shutil, subprocess, sys, zipfile

BASE, OUT = sys.argv[1], sys.argv[2]
APP_PKG, EXTRA_PKGS = 'com.caltelin.driver', ['com.fenvevo.merchant.reader']
APP_RES = ['src/main/res', 'src/main/res-reader']            # highest priority first
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
FRAMEWORK, MAX_API = '/usr/share/android-framework-res/framework-res.apk', 29
CLASSES, LIBRES, GEN = OUT + '/classes', OUT + '/aar-res', OUT + '/generated-sources/r'
LEFT_OUT = set(sys.argv[3].split()) if len(sys.argv) > 3 else set()

def fix_values(t):
    t = re.sub(r'<macro name="[^"]*">.*?</macro>\s*', '', t, flags=re.S)   # aapt2-only tag
    # core's styleable ColorStateListItem names API-31 android:lStar; a local attr keeps the
    # R.styleable.ColorStateListItem_android_lStar field that core's code reads
    t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    # constraintlayout 2.1.4 re-declares android:translationX/Y/Z with a format
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    # material: fraction-valued <dimen>30%</dimen>
    t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    return re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)   # <id/> shorthand

def main():
    for d in (LIBRES, CLASSES, GEN):   # fresh target/classes: kapt must never see stale Hilt output
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    shutil.rmtree(OUT + '/main-src', ignore_errors=True)
    shutil.copytree(BASE + '/src/main/java', OUT + '/main-src', ignore=lambda d, names: [
        n for n in names if os.path.relpath(os.path.join(d, n), BASE + '/src/main/java') in LEFT_OUT])
    files, res_dirs, lib_syms = {}, [], {}
    for aar in sorted(f for f in os.listdir(OUT + '/aars') if f.endswith('.aar')):
        with zipfile.ZipFile(OUT + '/aars/' + aar) as z:
            res = os.path.join(LIBRES, aar[:-4], 'res')
            for e in z.namelist():
                if e == 'classes.jar' or (e.startswith('libs/') and e.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(e))) as j:
                        j.extractall(CLASSES, [n for n in j.namelist() if not n.startswith('META-INF/MANIFEST')])
                elif e.startswith('res/') and not e.endswith('/'):
                    if all(int(v) <= MAX_API for v in re.findall(r'-v(\d+)\b', e.split('/')[1])):
                        files[res + e[3:]] = z.read(e)                    # v31+ dirs dropped
                        res_dirs += [res] if res not in res_dirs else []
            pkg = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
            if 'R.txt' in z.namelist():
                lib_syms.setdefault(pkg, set()).update(tuple(l.split()[1:3]) for l in z.read('R.txt').decode().splitlines() if l.strip())
    macros = {k.decode(): v.decode().strip() for p, d in files.items() if '/values' in p
              for k, v in re.findall(rb'<macro name="([^"]+)">(.*?)</macro>', d, re.S)}
    for path, data in files.items():
        if path.endswith('.xml'):
            t = data.decode('utf-8')
            t = fix_values(t) if '/values' in path else t.replace('"@id/', '"@+id/')  # no forward refs in v1
            while '@macro/' in t:                                                      # inline aapt2 macros
                t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
            data = t.encode('utf-8')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data)

    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', GEN, '-F', OUT + '/resources.ap_', '--output-text-symbols', OUT,
           '--extra-packages', ':'.join(EXTRA_PKGS)]
    for d in [os.path.join(BASE, d) for d in APP_RES if os.path.isdir(os.path.join(BASE, d))] + res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(BASE + '/src/main/assets'):
        cmd += ['-A', BASE + '/src/main/assets']
    open(OUT + '/aapt-command.txt', 'w').write(' '.join(cmd) + '\n')
    subprocess.run(cmd, check=True)

    # library R classes = each AAR's R.txt symbols with the final ids (what --extra-packages
    # would give, but only the library's own symbols: ~40x less code, ~20 s less aapt time)
    ids = {tuple(l.split()[1:3]): l.split(None, 3) for l in open(OUT + '/R.txt')}
    for pkg, syms in lib_syms.items():
        if pkg == APP_PKG or pkg in EXTRA_PKGS or not syms & ids.keys():
            continue
        body = {}
        for jtype, rtype, name, value in (ids[k] for k in sorted(syms & ids.keys())):
            value = value.strip() if jtype == 'int' else 'new int[]' + value.strip()
            body.setdefault(rtype, []).append('    public static final %s %s = %s;' % (jtype, name, value))
        os.makedirs(GEN + '/' + pkg.replace('.', '/'), exist_ok=True)
        with open(GEN + '/' + pkg.replace('.', '/') + '/R.java', 'w') as f:
            f.write('package %s;\npublic final class R {\n%s}\n' % (pkg, ''.join(
                '  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(b)) for t, b in sorted(body.items()))))

    cfg = OUT + '/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, 'w') as f:
        f.write('android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s\n'
                'android_custom_package=%s\n' % (OUT, MANIFEST, APP_PKG))

main()
