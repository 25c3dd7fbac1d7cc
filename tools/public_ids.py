#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource under src/main/res whose name stands in one of
the code's id classes gets that class's value, so that the ids the code holds as numbers stay true.
Run it after adding or removing a resource."""
import glob, os, re

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
JAVA = os.path.join(ROOT, 'src/main/java/com/galsario')
TYPES = {1: 'attr', 2: 'drawable', 3: 'layout', 4: 'anim', 5: 'xml', 6: 'color', 7: 'id', 8: 'string',
         9: 'integer', 10: 'style', 11: 'dimen', 12: 'array', 13: 'menu'}
ID_CLASSES = ['cobrowser/*Ids*.java', 'cobrowser/*Resources.java', 'remote/drawable/*.java',
              'streamer/DrawableIds.java', 'streamer/StyleIds.java', 'streamer/NotificationIds.java']

known = {}
for pattern in ID_CLASSES:
    for path in glob.glob(os.path.join(JAVA, pattern)):
        for name, value in re.findall(r'(?:int\s+)?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', open(path).read()):
            value = int(value, 0)
            if value >> 24 == 0x7f:
                known[(TYPES[(value >> 16) & 0xff], name)] = value

found = {}
for path in glob.glob(os.path.join(RES, '*/*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    text = open(path, errors='ignore').read() if path.endswith('.xml') else ''
    found.update((('id', n), n) for n in re.findall(r'@\+id/(\w+)', text))
    if folder != 'values':
        name = os.path.basename(path).split('.')[0]
        found[(folder, name)] = name
    elif not path.endswith('public.xml'):
        for tag, attrs in re.findall(r'<(\w[\w-]*)\s+([^>]*?)/?>', text):
            name = re.search(r'\bname="([\w.]+)"', attrs)
            kind = re.search(r'\btype="(\w+)"', attrs)
            tag = kind.group(1) if tag == 'item' and kind else tag
            tag = 'array' if tag.endswith('-array') else tag
            if name and tag in TYPES.values():
                found[(tag, name.group(1).replace('.', '_'))] = name.group(1)

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/public_ids.py: the ids that the code holds as numbers. -->', '<resources>']
for (kind, name), value in sorted(((k, known[k]) for k in found if k in known), key=lambda e: e[1]):
    lines.append(f'    <public type="{kind}" name="{found[(kind, name)]}" id="0x{value:08x}"/>')
lines.append('</resources>')
open(os.path.join(RES, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
