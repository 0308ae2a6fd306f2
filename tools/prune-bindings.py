#!/usr/bin/env python3
"""Drops generated binding classes that name a class the build does not hold (a custom view or a
variable type of a file still in build-excludes.txt), and then those that include a dropped one.
usage: prune-bindings.py <generated java dir> <class dir> <source root>...
The code that uses a dropped binding class stays out of the build with its view classes."""
import os, re, sys

gen, class_dir, roots = sys.argv[1], sys.argv[2], sys.argv[3:]
LIB = ('android.', 'androidx.', 'java.', 'javax.', 'kotlin.', 'kotlinx.', 'org.json.', 'dalvik.')
decl = re.compile(r'^\s*(?:[\w@]+\s+)*(?:class|interface|object|enum\s+class|enum|annotation\s+class)\s+(\w+)', re.M)
known = set()
for root in roots + [gen]:
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            text = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            pkg = m.group(1) + '.' if m else ''
            known.update(pkg + n for n in decl.findall(text))
            known.add(pkg + f.rsplit('.', 1)[0])

def available(name):
    if name.startswith(LIB) or name in known or name.endswith('.R'):   # aapt writes R for every module package
        return True
    parts = name.split('.')
    for k in range(len(parts), 1, -1):   # nested classes: a.b.C.D -> a/b/C$D.class
        if os.path.exists(os.path.join(class_dir, *parts[:k - 1], '$'.join([parts[k - 1]]) + '.class')) or \
           os.path.exists(os.path.join(class_dir, *parts[:k]) + '.class'):
            return True
        if '.'.join(parts[:k]) in known:
            return True
    return False

files = {}
for d, _, fs in os.walk(gen):
    for f in fs:
        if f.endswith('.java'):
            files[os.path.join(d, f)] = open(os.path.join(d, f), encoding='utf-8').read()
dropped = []
gone = {}
changed = True
while changed:
    changed = False
    for path, text in list(files.items()):
        missing = [i for i in re.findall(r'^import ([\w.]+);', text, re.M) if not available(i)]
        pkg = re.search(r'^package ([\w.]+);', text, re.M).group(1)   # included bindings of the same package
        missing += [c for c in gone.get(pkg, ()) if re.search(r'\b%s\b' % c, text)]
        if missing:
            os.remove(path)
            del files[path]
            m = re.search(r'^package ([\w.]+);', text, re.M)
            cls = m.group(1) + '.' + os.path.basename(path)[:-5]
            known.discard(cls)
            gone.setdefault(m.group(1), set()).add(os.path.basename(path)[:-5])
            dropped.append(cls + ' (' + missing[0] + ')')
            changed = True
print('prune-bindings: %d binding classes dropped for classes not in the build' % len(dropped))
for d in dropped[:int(os.environ.get('PRUNE_SHOW', '0'))]:
    print('  ' + d)
