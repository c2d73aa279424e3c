#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the code's id tables.

The code names resources by number (ViewIds, LayoutIds, DrawableIds, AnimRes, ArrayRes, BoolRes in
com.ixtelin and com.base). aapt gives unpinned resources the free numbers, so each resource that
exists in src/main/res and stands in a table is pinned to the table's number. Every view id of the
tables is defined (ids.xml) and pinned, so layouts can use any of them.
Run from the project's root after adding a layout, drawable, anim, array or bool: tools/pin-resources.py
"""
import os, re

JAVA = 'src/main/java'
RES = 'src/main/res'
TABLES = {
    'id': ['com/ixtelin/ViewIds.java', 'com/base/ViewIds.java'],
    'layout': ['com/ixtelin/LayoutIds.java'],
    'drawable': ['com/ixtelin/DrawableIds.java', 'com/base/DrawableIds.java'],
    'anim': ['com/ixtelin/AnimRes.java'],
    'array': ['com/ixtelin/ArrayRes.java'],
    'bool': ['com/ixtelin/BoolRes.java'],
}


def table(files):
    out = {}
    for f in files:
        text = open(os.path.join(JAVA, f), encoding='utf-8').read()
        for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text):
            out[name] = int(value, 0)
    return out


def existing():
    """type -> names defined in src/main/res (files, and values entries)."""
    found = {t: set() for t in TABLES}
    for folder in sorted(os.listdir(RES)):
        kind = folder.split('-')[0]
        path = os.path.join(RES, folder)
        if kind == 'values':
            for f in os.listdir(path):
                if f in ('public.xml', 'ids.xml'):
                    continue
                text = open(os.path.join(path, f), encoding='utf-8').read()
                for tag, name in re.findall(r'<(\w+(?:-array)?)\s+name="([^"]+)"', text):
                    t = 'array' if tag.endswith('array') else tag
                    if t in found:
                        found[t].add(name)
        elif kind in found:
            for f in os.listdir(path):
                found[kind].add(f.split('.')[0])
    return found


def main():
    have = existing()
    pins, ids = [], table(TABLES['id'])
    for kind, files in TABLES.items():
        numbers = table(files)
        names = numbers if kind == 'id' else {n: v for n, v in numbers.items() if n in have[kind]}
        for name, value in sorted(names.items(), key=lambda e: e[1]):
            pins.append(f'    <public type="{kind}" name="{name}" id="0x{value:08x}" />')
    with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/pin-resources.py -->\n<resources>\n')
        f.write('\n'.join(pins) + '\n</resources>\n')
    with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/pin-resources.py -->\n<resources>\n')
        f.write(''.join(f'    <item type="id" name="{n}" />\n' for n in sorted(ids)) + '</resources>\n')


if __name__ == '__main__':
    main()
