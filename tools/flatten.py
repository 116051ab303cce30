#!/usr/bin/env python3
"""Turns tools/deps.txt into the flat dependency block of pom.xml.

Gradle-published POMs name their AAR dependencies without <type>aar</type>, so Maven cannot
resolve them transitively. This walks the POMs (fetched into ~/.m2 by Maven itself), keeps the
highest version requested of each group:artifact (as Gradle does) and writes every artifact of
the closure with its packaging type and all of its own dependencies excluded.
A line of deps.txt ending in '!' forces its version over higher ones that others ask for.
Usage: python3 tools/flatten.py [--force g:a:v ...] > block.xml, then paste between the markers.
"""
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
SKIP_GROUPS = ('org.jetbrains.kotlin', 'org.jetbrains.kotlinx')   # declared by hand in pom.xml


def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r'[.\-]', v)]


def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b


def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')


def fetch(gavs):
    missing = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not missing:
        return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(['mvn', '-q', '-B', '-fae', 'dependency:resolve'], cwd=d,
                           capture_output=True, text=True)
        if r.returncode:
            sys.stderr.write(r.stdout[-3000:])


def strip(tag):
    return tag.split('}', 1)[-1]


def load(g, a, v, seen=None):
    """Returns (packaging, properties, managed versions, dependencies) of a POM, parents merged."""
    fetch([(g, a, v)])
    root = ET.parse(pom_path(g, a, v)).getroot()
    kids = {strip(c.tag): c for c in root}
    props, managed = {}, {}
    if 'parent' in kids:
        p = {strip(c.tag): (c.text or '').strip() for c in kids['parent']}
        _, props, managed, _ = load(p['groupId'], p['artifactId'], p['version'])
        props = dict(props)
        managed = dict(managed)
    props.update({'project.version': v, 'project.groupId': g, 'version': v})
    if 'properties' in kids:
        props.update({strip(c.tag): (c.text or '').strip() for c in kids['properties']})

    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    def read(node):
        out = []
        for dep in node:
            d = {strip(c.tag): sub((c.text or '').strip()) for c in dep}
            out.append(d)
        return out

    if 'dependencyManagement' in kids:
        for dm in kids['dependencyManagement']:
            for d in read(dm):
                managed[(d.get('groupId'), d.get('artifactId'))] = d.get('version', '')
    deps = read(kids['dependencies']) if 'dependencies' in kids else []
    packaging = kids['packaging'].text.strip() if 'packaging' in kids else 'jar'
    return packaging, props, managed, deps


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    force = {}
    args = sys.argv[1:]
    while args and args[0] == '--force':
        g, a, v = args[1].split(':')
        force[(g, a)] = v
        args = args[2:]
    wanted = {}
    for line in open(os.path.join(here, 'deps.txt')):
        line = line.split('#')[0].strip()
        if line:
            g, a, v = line.split()[0].split(':')
            wanted[(g, a)] = v
            if line.endswith('!'):
                force[(g, a)] = v
    chosen, packaging, done = {}, {}, set()
    queue = list(wanted.items())
    while queue:
        fetch([(g, a, force.get((g, a), v)) for (g, a), v in queue])
        nxt = []
        for (g, a), v in queue:
            v = force.get((g, a), v)
            if (g, a) in chosen and not newer(v, chosen[(g, a)]):
                continue
            if not os.path.exists(pom_path(g, a, v)):
                sys.stderr.write(f'not served: {g}:{a}:{v}\n')
                continue
            chosen[(g, a)] = v
            if (g, a, v) in done:
                continue
            done.add((g, a, v))
            pk, _, managed, deps = load(g, a, v)
            packaging[(g, a)] = pk
            for d in deps:
                if d.get('scope', 'compile') not in ('compile', 'runtime') or d.get('optional') == 'true':
                    continue
                dg, da = d['groupId'], d['artifactId']
                if dg.startswith(SKIP_GROUPS):
                    continue
                dv = d.get('version') or managed.get((dg, da), '')
                dv = dv.strip('[]()').split(',')[0]
                if not dv:
                    sys.stderr.write(f'no version for {dg}:{da} in {g}:{a}:{v}\n')
                    continue
                nxt.append(((dg, da), dv))
        queue = nxt
    print('    <!-- BEGIN flattened libraries (tools/flatten.py from tools/deps.txt) -->')
    for (g, a) in sorted(chosen):
        v = chosen[(g, a)]
        pk = packaging[(g, a)]
        t = '<type>aar</type>' if pk == 'aar' else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
              f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    print('    <!-- END flattened libraries -->')


if __name__ == '__main__':
    main()
