#!/usr/bin/env python3
"""The Android part of the build, run by Maven in generate-sources (see pom.xml).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/files (runtime) and
   target/aar/test-files (test only), and puts their classes.jar and libs/*.jar contents into
   target/classes and target/test-classes.
2. Mends what Debian's aapt2 (2.19) cannot read in current AAR resources: drops the -v31+
   folders (framework resources newer than framework-res.apk, API 29), expands <macro>s, and
   builds target/framework-attrs.apk (with aapt v1, as aapt2 refuses package id 0x01) with the framework attrs newer than API 29 (real ids read
   from the android-all jar) as a second -I.
3. Compiles and links the resources with aapt2 into target/resources.ap_ (read by Robolectric),
   ids pinned by src/main/stable-ids.txt, and writes R.java plus, for each library with an R.txt,
   its own R class holding just its symbols with the app's values.
4. Removes the classes of earlier builds from target/classes, and copies src/main/java, less the files listed in excluded-sources.txt, to the folder both
   compilers read.
Usage: python3 tools/android_build.py <android-all jar>
"""
import concurrent.futures
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
AAR = os.path.join(T, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
FIRST_NEW_ATTR = 0x01010607   # first framework attr id past framework-res.apk (API 29)
R_DIR = os.path.join(T, 'generated-sources', 'aapt')
SRC_DIR = os.path.join(T, 'generated-sources', 'app')


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.stderr.write(' '.join(cmd)[:2000] + '\n' + r.stdout + r.stderr)
        sys.exit(1)
    return r.stdout


def aar_jars(unpacked):
    """The class jars of an unpacked AAR: classes.jar and libs/*.jar, those that exist."""
    jars = [os.path.join(unpacked, 'classes.jar')]
    libs = os.path.join(unpacked, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    return [j for j in jars if os.path.exists(j)]


def unpack(files_dir, out_dir, classes_dir):
    os.makedirs(out_dir, exist_ok=True)
    os.makedirs(classes_dir, exist_ok=True)
    names = sorted(f[:-4] for f in os.listdir(files_dir) if f.endswith('.aar')) if os.path.isdir(files_dir) else []
    for old in set(os.listdir(out_dir)) - set(names):
        shutil.rmtree(os.path.join(out_dir, old))
    for name in names:
        dest = os.path.join(out_dir, name)
        if os.path.isdir(dest):
            continue
        with zipfile.ZipFile(os.path.join(files_dir, name + '.aar')) as z:
            z.extractall(dest)
        fix_resources(os.path.join(dest, 'res'))
    for name in names:
        marker = os.path.join(classes_dir, 'META-INF', 'aar', name)
        if os.path.exists(marker):
            continue
        for jar in aar_jars(os.path.join(out_dir, name)):
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    if info.is_dir() or info.filename == 'META-INF/MANIFEST.MF':
                        continue
                    target = os.path.join(classes_dir, info.filename)
                    if not os.path.exists(target):
                        z.extract(info, classes_dir)
        os.makedirs(os.path.dirname(marker), exist_ok=True)
        open(marker, 'w').close()
    return names


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def fix_resources(res):
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        if re.search(r'-v3\d', d):
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for dirpath, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                macros.update((m.group(1), m.group(2).strip()) for m in MACRO.finditer(text))
    if not macros:
        return

    def expand(value, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1)
                      if m.group(1) in macros and depth < 20 else m.group(0), value)

    for dirpath, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dirpath, f)
            text = open(p, encoding='utf-8').read()
            new = expand(MACRO.sub('', text))
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def framework_attrs(android_all):
    apk = os.path.join(T, 'framework-attrs.apk')
    if os.path.exists(apk):
        return apk
    out = run(['javap', '-constants', '-cp', android_all, 'android.R$attr'])
    attrs = [(m.group(1), int(m.group(2))) for m in re.finditer(r'int (\w+) = (\d+);', out)]
    attrs = [(n, v) for n, v in attrs if v >= FIRST_NEW_ATTR]
    d = os.path.join(T, 'framework-attrs')
    os.makedirs(os.path.join(d, 'res', 'values'), exist_ok=True)
    with open(os.path.join(d, 'res', 'values', 'attrs.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'  <attr name="{n}"/>\n' for n, _ in attrs) + '</resources>\n')
    with open(os.path.join(d, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(f'  <public type="attr" name="{n}" id="0x{v:08x}"/>\n' for n, v in attrs)
                + '</resources>\n')
    with open(os.path.join(d, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    # aapt2 refuses package id 0x01; aapt v1's -x builds the framework package
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S', os.path.join(d, 'res'),
         '-F', apk])
    return apk


def compile_res(res, out):
    if not os.path.exists(out):
        run(['aapt2', 'compile', '--dir', res, '-o', out])
    return out


def library_r(app_r_txt, lib_dirs):
    values = {}
    for line in open(app_r_txt):
        parts = line.split(' ', 3)
        values[(parts[1], parts[2])] = line
    for lib in lib_dirs:
        r_txt = os.path.join(lib, 'R.txt')
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.exists(r_txt) or os.path.getsize(r_txt) == 0 or not os.path.exists(manifest):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        types = {}
        for line in open(r_txt):
            parts = line.split(' ', 3)
            if len(parts) < 4 or (parts[1], parts[2]) not in values:
                continue
            types.setdefault(parts[1], []).append(values[(parts[1], parts[2])])
        write_r(pkg, types)


def stub_library_r(app_r_txt):
    """R classes of the libraries that stubs/ stands in for (stubs/library-r.txt, a package a line):
    the code reads the app's resources through them, so each holds every app symbol."""
    listed = os.path.join(ROOT, 'stubs', 'library-r.txt')
    if not os.path.exists(listed):
        return
    types = {}
    for line in open(app_r_txt):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            types.setdefault(parts[1], []).append(line)
    for pkg in (l.strip() for l in open(listed)):
        if pkg and not pkg.startswith('#'):
            write_r(pkg, types)


def write_r(pkg, types):
    out = [f'/* Written by tools/android_build.py from the linked resources. */\npackage {pkg};\n\npublic final class R {{\n']
    for t in sorted(types):
        out.append(f'  public static final class {t} {{\n')
        for line in types[t]:
            kind, _, name, value = line.strip().split(' ', 3)
            if kind == 'int[]':
                out.append(f'    public static final int[] {name} = {value};\n')
            else:
                out.append(f'    public static final int {name} = {value};\n')
        out.append('  }\n')
    out.append('}\n')
    d = os.path.join(R_DIR, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(''.join(out))


def copy_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    listed = os.environ.get('EXCLUDED_SOURCES', os.path.join(ROOT, 'excluded-sources.txt'))
    excluded = set()
    if os.path.exists(listed):
        excluded = {l.strip() for l in open(listed) if l.strip() and not l.startswith('#')}
    if os.path.isdir(SRC_DIR):
        shutil.rmtree(SRC_DIR)
    for dirpath, _, files in os.walk(src):
        for f in files:
            p = os.path.join(dirpath, f)
            rel = os.path.relpath(p, ROOT)
            if rel in excluded or not f.endswith(('.java', '.kt')):
                continue
            dest = os.path.join(SRC_DIR, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(p, dest)


def drop_stale_classes(classes_dir, lib_dirs):
    """Removes every class in target/classes that no AAR put there: a class left by an earlier
    build of a file that is now excluded would otherwise hide that file's absence."""
    keep = set()
    for lib in lib_dirs:
        for jar in aar_jars(lib):
            with zipfile.ZipFile(jar) as z:
                keep.update(os.path.normpath(n) for n in z.namelist())
    for dirpath, _, files in os.walk(classes_dir):
        rel = os.path.relpath(dirpath, classes_dir)
        if rel.split(os.sep)[0] == 'META-INF':
            continue
        for f in files:
            if f.endswith('.class') and os.path.normpath(os.path.join(rel, f)) not in keep:
                os.remove(os.path.join(dirpath, f))


def main():
    android_all = sys.argv[1]
    runtime = unpack(os.path.join(AAR, 'files'), os.path.join(T, 'aar-unpacked', 'runtime'),
                     os.path.join(T, 'classes'))
    unpack(os.path.join(AAR, 'test-files'), os.path.join(T, 'aar-unpacked', 'test'),
           os.path.join(T, 'test-classes'))
    lib_dirs = [os.path.join(T, 'aar-unpacked', 'runtime', n) for n in runtime]
    drop_stale_classes(os.path.join(T, 'classes'), lib_dirs)
    attrs_apk = framework_attrs(android_all)
    compiled = os.path.join(T, 'aar-unpacked', 'compiled')
    os.makedirs(compiled, exist_ok=True)
    with concurrent.futures.ThreadPoolExecutor(os.cpu_count()) as pool:
        zips = list(pool.map(lambda d: compile_res(os.path.join(d, 'res'), os.path.join(compiled, os.path.basename(d) + '.zip')),
                             [d for d in lib_dirs if os.path.isdir(os.path.join(d, 'res'))]))
    app_zip = os.path.join(T, 'res-app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if shutil.os.path.isdir(app_res):
        compile_res(app_res, app_zip)
    if os.path.isdir(R_DIR):
        shutil.rmtree(R_DIR)
    os.makedirs(R_DIR)
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '-I', attrs_apk, '--manifest',
           os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-o', os.path.join(T, 'resources.ap_'),
           '--java', R_DIR, '--auto-add-overlay', '--output-text-symbols', os.path.join(R_DIR, 'R.txt'),
           '--min-sdk-version', '24', '--target-sdk-version', '30']
    ids = os.path.join(ROOT, 'src', 'main', 'stable-ids.txt')
    if os.path.exists(ids):
        cmd += ['--stable-ids', ids]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd.append(zips[0])
    for z in zips[1:]:
        cmd += ['-R', z]
    if os.path.exists(app_zip):
        cmd += ['-R', app_zip]
    run(cmd)
    library_r(os.path.join(R_DIR, 'R.txt'), lib_dirs)
    stub_library_r(os.path.join(R_DIR, 'R.txt'))
    copy_sources()


if __name__ == '__main__':
    main()
