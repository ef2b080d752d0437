"""Rewrites an unpacked AAR's res/ into what Android 10's aapt reads: macros (an aapt2 feature)
are replaced by their values, layouts declare the ids they name, <id name=.../> becomes an id item,
android:lStar (API 31) and folders for API levels above 29 go, and a declare-styleable's android:
attributes lose their format."""
import pathlib, re, shutil, sys

res = pathlib.Path(sys.argv[1])
for d in list(res.iterdir()):
    v = re.search(r'-v(\d+)$', d.name)
    if v and int(v.group(1)) > 29:  # they name framework resources that Android 10 lacks
        shutil.rmtree(d)
files = list(res.rglob('values*/*.xml'))
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text()):
        macros[name] = value.strip()
for f in res.rglob('*.xml'):
    text = original = f.read_text()
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'\n[^\n]*<(item|attr) name="android:lStar"[^\n]*', '', text)
    for _ in range(5):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    if f.parent.name.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    if text != original:
        f.write_text(text)
