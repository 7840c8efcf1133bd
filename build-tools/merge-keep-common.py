#!/usr/bin/env python3
"""Git merge driver for not-compiling.txt: a file stays on the list only while both sides keep it."""
import sys
base, ours, theirs = sys.argv[1:4]
theirs_lines = set(open(theirs).read().splitlines())
kept = [l for l in open(ours).read().splitlines() if l.startswith('#') or l in theirs_lines]
open(ours, 'w').write('\n'.join(kept) + '\n')
