#!/usr/bin/env python3
"""Usage: python3 tools/layout-check.py [--part Pxx] [--bare-only|--ids-only|--wordless-only] [--empty]   (in the project's root)
Lists, for each layout of src/main/res/layout, the ids that the classes inflating it look up and that it
(with its <include>d layouts and merges) lacks, the looked-up views whose type in the layout is not the
type the code casts to, and the bare <View>s (and own View subclasses that do not measure themselves)
with wrap_content that take their parent's room, and the wordless controls: views that a class binds a click to,
that have in its layout no text, hint, compound drawable, src, background or button (nor children, nor a style
giving one), and that the code never gives a text or picture (found WORDLESS); a picture of one solid colour (or a
shape of one colour, or an opaque colour ground) counts as none, and so does the picture the code gives another
clicked view. A click counts when it does something: a listener written there, or one handed in by name whose file
names the id in a case or comparison or compares the clicked view with the view's variable (or this.variable), or
one of the file's own that never reads the clicked view. A picture of one colour that the code gives a clicked view is
listed as layout "(code)", one that a title action's getDrawable gives, or the view its getView makes (createImageView,
a picture set on the view returned or on a view added to it), as "(title bar)".
One line a finding: layout, id, wanted type, found type or MISSING (BARE for a bare View), class, the
layout's parts; counts at the end. --part Pxx keeps the layouts that classes of that part inflate
(../shared/parts.tsv); --empty also lists childless containers with an id and wrap_content.
Heuristic: a class's lookups are checked against the layouts its file (or its superclasses' files) names;
a class naming none is checked against the layouts handed to it (new C(.., R.layout.x), C.m(.., R.layout.x),
super(.., R.layout.x)), else those of its subclasses, else those of the files that create it (holders). An id
looked up in a view of a class the file declares (a custom view) may be in that class's layouts, and one looked up
in a list row in the layouts of what the file creates and they create (adapter, holders). Findings of classes that
nothing the system starts leads to, and of lookups into a view handed to a method that nothing calls, are counted
apart."""
import collections, glob, importlib.util, os, re, struct, sys, zlib
import xml.etree.ElementTree as ET

A = "{http://schemas.android.com/apk/res/android}"
SRC = ["src/main/java", "stubs"]
# framework and library widgets: class -> superclass (the project's own classes are read from the sources)
SUPER = dict(l.split(":") for l in """TextView:View Button:TextView EditText:TextView AutoCompleteTextView:EditText
MultiAutoCompleteTextView:AutoCompleteTextView CompoundButton:Button CheckBox:CompoundButton RadioButton:CompoundButton
Switch:CompoundButton ToggleButton:CompoundButton CheckedTextView:TextView Chronometer:TextView TextClock:TextView
ImageView:View ImageButton:ImageView ProgressBar:View AbsSeekBar:ProgressBar SeekBar:AbsSeekBar RatingBar:AbsSeekBar
ViewGroup:View LinearLayout:ViewGroup RadioGroup:LinearLayout TableLayout:LinearLayout TableRow:LinearLayout
NumberPicker:LinearLayout RelativeLayout:ViewGroup FrameLayout:ViewGroup ScrollView:FrameLayout
HorizontalScrollView:FrameLayout AdapterView:ViewGroup AbsListView:AdapterView ListView:AbsListView
GridView:AbsListView ExpandableListView:ListView AbsSpinner:AdapterView Spinner:AbsSpinner Gallery:AbsSpinner
ViewPager:ViewGroup RecyclerView:ViewGroup AbsoluteLayout:ViewGroup WebView:AbsoluteLayout SurfaceView:View
VideoView:SurfaceView GLSurfaceView:SurfaceView TextureView:View ViewStub:View Space:View ViewAnimator:FrameLayout
ViewFlipper:ViewAnimator ViewSwitcher:ViewAnimator TextSwitcher:ViewSwitcher ImageSwitcher:ViewSwitcher
GridLayout:ViewGroup Toolbar:ViewGroup CardView:FrameLayout CoordinatorLayout:ViewGroup AppBarLayout:LinearLayout
CollapsingToolbarLayout:FrameLayout NestedScrollView:FrameLayout SwipeRefreshLayout:ViewGroup DrawerLayout:ViewGroup
TabLayout:HorizontalScrollView ConstraintLayout:ViewGroup FloatingActionButton:ImageButton DatePicker:FrameLayout
TimePicker:FrameLayout CalendarView:FrameLayout MapView:FrameLayout TextInputLayout:LinearLayout
AppCompatTextView:TextView AppCompatButton:Button AppCompatEditText:EditText AppCompatImageView:ImageView
AppCompatImageButton:ImageButton AppCompatCheckBox:CheckBox AppCompatRadioButton:RadioButton
PagerSlidingTabStrip:HorizontalScrollView StickyListHeadersListView:FrameLayout PhotoView:ImageView
CircleImageView:ImageView LineChartView:View ColumnChartView:View PieChartView:View""".split())
SETTER = r"set(?:Text|Hint|Image\w*|Background\w*|CompoundDrawables\w*|ButtonDrawable)"
SHOWN = SETTER + r"\s*\("
SHOWS = {"text", "hint", "src", "srcCompat", "background", "button", "drawableLeft", "drawableTop", "drawableRight",
         "drawableBottom", "drawableStart", "drawableEnd"}
SCROLLS = {"height": {"ScrollView", "NestedScrollView", "ListView", "GridView", "RecyclerView"},
           "width": {"HorizontalScrollView"}}
LOOKUP = r"(?:findViewById|getView|getViewById|findView|findRequiredView)"
RECEIVERS = r"(?:(?:\w+(?:\([^()]*\))?|\(\s*\(\s*[\w.]+\s*\)\s*\w+\s*\))\s*\.\s*)*$"   # a.b(). or ((Cast) x).
LOADER = r"\b\w*(?:[Ll]oad|[Dd]isplay|into|Image|Icon|Avatar|Text|Content|Transformation)\w*\s*\(" \
         r"(?:[^;{}()]|\([^;{}()]*\))*?(?<!\w)%s\s*[,)]"      # a loader or helper handed the variable
CLICK = r"\s*\.\s*setOnClickListener\s*\(\s*(?!null\s*\)|\(?\w*\)?\s*->\s*\{\s*\})(?:(\w+)\s*\))?"
BARE_KINDS = {"View"}    # View and the project's own views that extend it and do not measure themselves
BY_NAME = r"(?:ResourceLookup|ResourceUtil)"      # the pay SDK's lookups of resources by name
CALLED = collections.Counter()    # method name -> how often the sources call it (declarations not counted)
ONE_COLOUR = {}      # picture name -> whether it is one solid colour (a placeholder with no word)
DECL = re.compile(r"(@Override\s+)?(?:@\w+\s+)*(?:(?:public|protected|private|static|final|synchronized)\s+)*"
                  r"[\w.$]+(?:<[^{};()]*?>)?(?:\[\])*\s+(\w+)\s*\(([^()]*)\)\s*(?:throws\s+[\w.,\s]+)?\{")


def strip_comments(text):
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'',
                  lambda m: m.group(0) if m.group(0)[0] in "\"'" else " " * len(m.group(0).split("\n")[0])
                  + "\n" * m.group(0).count("\n"), text, flags=re.S)


def one_colour(name):
    """whether res/drawable (or mipmap)/NAME.png has all its pixels one colour (8-bit, not interlaced), or NAME.xml
    is a shape of one colour"""
    shape = (glob.glob("src/main/res/drawable*/%s.xml" % name) or [None])[0]
    if name not in ONE_COLOUR and shape:
        text = open(shape, encoding="utf-8", errors="replace").read()
        ONE_COLOUR[name] = bool(re.search(r"<shape\b", text)) and len(set(re.findall(r'[Cc]olor="([^"]*)"', text))) == 1
    if name not in ONE_COLOUR:
        path = (glob.glob("src/main/res/*/%s.png" % name) or [None])[0]
        data, pos, idat, w, h, bpp, colours = open(path, "rb").read() if path else b"", 8, b"", 0, 0, 0, set()
        while pos < len(data):
            n, kind = struct.unpack(">I4s", data[pos:pos + 8])
            if kind == b"IHDR" and data[pos + 16] == 8 and not data[pos + 20]:
                w, h, bpp = struct.unpack(">II", data[pos + 8:pos + 16]) + ((1, 0, 3, 1, 2, 0, 4)[data[pos + 17]],)
            idat += data[pos + 8:pos + 8 + n] if kind == b"IDAT" else b""
            pos += 12 + n
        raw, prev, step = zlib.decompress(idat) if bpp else b"", bytearray(w * bpp), w * bpp + 1
        for y in range(h if bpp else 0):
            f, row = raw[y * step], bytearray(raw[y * step + 1:(y + 1) * step])
            for x in range(w * bpp):        # undo the row's filter (None, Sub, Up, Average, Paeth)
                a, b, c = row[x - bpp] if x >= bpp else 0, prev[x], prev[x - bpp] if x >= bpp else 0
                paeth = min((abs(b - c), 0, a), (abs(a - c), 1, b), (abs(a + b - 2 * c), 2, c))[2]
                row[x] = (row[x] + (0, a, b, (a + b) // 2, paeth)[f]) & 255
            colours.update(bytes(row[x:x + bpp]) for x in range(0, w * bpp, bpp))
            prev = row
        ONE_COLOUR[name] = len(colours) == 1
    return ONE_COLOUR[name]


def pictures(shown, text="", pos=0):
    """the pictures that a layout attribute or a setter's arguments show (for a variable handed to the setter, the
    value it was last given before pos in text)"""
    var = re.match(r"\s*(\w+)\s*\)", shown or "")
    given = var and re.findall(r"\b%s\s*=\s*([^;=][^;]*)" % var.group(1), text[:pos])
    return re.findall(r"(?:\bR\.|@)(?:drawable|mipmap)[./](\w+)", given[-1] if given else shown or "")


def solid_only(shown, text="", pos=0):
    """whether what a layout attribute or a setter's arguments show is pictures of one colour alone"""
    names = pictures(shown, text, pos)
    return bool(names) and all(one_colour(n) for n in names)


def opener(text, pos):
    """the position of the unmatched { before pos"""
    depth = 0
    for i in range(pos - 1, -1, -1):
        depth += {"}": 1, "{": -1}.get(text[i], 0)
        if depth < 0:
            return i
    return 0


def closer(text, pos):
    """the position of the } that closes the block opened before pos"""
    depth = 0
    for i in range(pos, len(text)):
        depth += {"{": 1, "}": -1}.get(text[i], 0)
        if depth < 0:
            return i
    return len(text)


def simple(t):
    return re.sub(r"<.*", "", t).split(".")[-1].strip()


class Src:
    def __init__(self, path, text):
        self.path, self.text = path, text
        self.name = os.path.basename(path)[:-5]
        m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        self.package = m.group(1) if m else ""
        self.imports = set(re.findall(r"^\s*import\s+([\w.]+)\s*;", text, re.M))
        m = re.search(r"\bclass\s+%s\b(?:<[^{]*?>)?\s+extends\s+([\w.]+)" % re.escape(self.name), text)
        self.extends = m.group(1) if m else None
        self.layouts = [(m.start(), m.group(1) or m.group(2)) for m in re.finditer(
            r"\bR\s*\.\s*layout\s*\.\s*(\w+)|\b%s\.getLayoutId\(\s*[\w.$]+\s*,\s*\"(\w+)\"\s*\)" % BY_NAME, text)]
        self.lookups = self.find_lookups()
        self.partner = ""
        self.clicks = self.find_clicks()

    def declared(self, var):
        m = re.search(r"([A-Z]\w*(?:\.\w+)*)(?:<[^;=()]*?>)?\s+%s\s*[;=,)]" % re.escape(var), self.text)
        return simple(m.group(1)) if m else "View"

    def find_clicks(self):
        """(pos, id, variables, shown) of the views the file binds a click to that does something (a listener
        written there, or one handed in by name whose file names the id in a case or comparison; variables: those
        that any lookup of the id is kept in; shown: the code sets a text or picture on a looked-up view of it)"""
        t, found, kept, shows = self.text, [], collections.defaultdict(set), set()
        for m in re.finditer(r"(?:\b%s\s*\(\s*(?:\w+\s*,\s*)?|\$\(\s*)R\s*\.\s*id\s*\.\s*(\w+)\s*\)" % LOOKUP, t):
            after = t[m.end():m.end() + 80]
            before = re.sub(RECEIVERS, "", t[max(0, m.start() - 200):m.start()])
            var = re.search(r"(\w+)\s*=\s*\(?\s*(?:\(\s*[\w.]+(?:<[^()]*>)?\s*\)\s*)?$", before)
            var = var and var.group(1)
            if var:
                kept[m.group(1)].add(var)
            shown = re.match(r"\s*\)?\s*\.\s*%s([^;]*)" % SHOWN, t[m.end():m.end() + 200])
            if shown and not solid_only(shown.group(1)):
                shows.add(m.group(1))
            found.append((m.start(), m.group(1), var, re.match(r"\s*\)?" + CLICK, after)))
        for m in re.finditer(r"@(?:BindView|ViewInject|InjectView)\(\s*(?:id\s*=\s*|value\s*=\s*)?R\.id\.(\w+)\s*\)"
                             r"\s*(?:(?:private|public|protected|static|final)\s+)*[\w.]+\s+(\w+)\s*;", t):
            kept[m.group(1)].add(m.group(2))
            found.append((m.start(), m.group(1), m.group(2), None))
        owners = collections.Counter(v for vs in kept.values() for v in vs)    # a variable kept for one id alone
        out = [(pos, vid) for pos, vid, var, chained in found if any(self.acts(c.group(1), vid, var) for c in (
            [chained] if chained else re.finditer(r"\b%s%s" % (re.escape(var), CLICK), t) if var and owners[var] == 1
            else []))]
        for m in re.finditer(r"findRequiredView\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,\s*\"(?:field '(\w+)' and )?method", t):
            out.append((m.start(), m.group(1)))
            kept[m.group(1)].update([m.group(2)] if m.group(2) else [])
        for m in re.finditer(r"@OnClick\(\s*\{?([^)}]*)", t):
            for vid in re.findall(r"R\.id\.(\w+)", m.group(1)):
                bound = re.search(r"@BindView\(\s*R\.id\.%s\s*\)[\w\s]*?\s(\w+)\s*;" % vid, t)
                out.append((m.start(), vid))
                kept[vid].update([bound.group(1)] if bound else [])
        return [(pos, vid, kept[vid], vid in shows) for pos, vid in out]

    def acts(self, named, vid=None, var=None):
        """whether a click handed in by name does something for the view: its file names the id in a case or
        comparison, or compares the clicked view with the variable the view is kept in (or this.variable), or the
        listener is the file's own and takes every click alike"""
        return not named or self.alike(named) or bool(re.search(
            r"case\s+R\.id\.{0}\b|R\.id\.{0}\s*[=!]=|[=!]=\s*R\.id\.{0}\b|[=!]=\s*(?:\w+\.)*{1}\b(?!\s*[.(\[])|"
            r"\b{1}\s*[=!]=\s*(?!null\b)|equals\(\s*(?:\w+\.)*{1}\s*\)".format(vid or "\0", re.escape(var or "\0")),
            self.text + self.partner))

    def alike(self, named):
        """whether the file's own listener of that name (this: a class's onClick, not an anonymous one's) never
        reads the view clicked, so that it does its work for every view it is bound to"""
        t, seen = self.text, self.__dict__.setdefault("alike_seen", {})
        if named not in seen:
            heads = [m for m in re.finditer(r"\bvoid\s+onClick\s*\(\s*(?:final\s+)?View\s+(\w+)\s*\)\s*\{", t)
                     if named == "this" and not re.search(r"\bnew\s+[\w.<>]+\s*\([^()]*\)\s*$",
                                                          t[:opener(t, m.start())])
                     or named != "this" and re.search(r"\b%s\s*=\s*new\s+[\w.]*OnClickListener\s*\(\s*\)\s*"
                                                     r"\{\s*(?:@Override\s*)?(?:public\s+)?$" % re.escape(named),
                                                     t[:m.start()])]
            seen[named] = any(not re.search(r"\b%s\b" % m.group(1), t[m.end():closer(t, m.end())]) for m in heads)
        return seen[named]

    def clicked(self, var, text=None):
        """whether the code binds a click to the variable that does something"""
        return any(self.acts(c.group(1), None, var)
                   for c in re.finditer(r"\b%s%s" % (re.escape(var), CLICK), text or self.text))

    def given(self):
        """(variable, picture, pos) of the pictures the code's setters give (variable None: a title action's)"""
        if not hasattr(self, "set_pictures"):
            self.set_pictures = [(m.group(1), n, m.start()) for m in re.finditer(
                r"\b(\w+)\s*\.\s*set(?:Image|Background)\w*\s*\(([^;]*)|\bgetDrawable\(\)\s*\{\s*return\s+([^;]+)",
                self.text)
                for n in pictures(m.group(2) or m.group(3), self.text, m.start())]
            self.set_pictures += [(None, n, pos) for pos, n in self.action_pictures()]
        return self.set_pictures

    def action_pictures(self, body=None, depth=2):
        """(pos, picture) of the views a title action's getView(Context) makes in code and returns: a
        createImageView's picture, or those set on the view returned or on the views added to it (none when one of
        them gets a text); a method of the file that it returns is followed"""
        t, out = self.text, []
        bodies = [body] if body else [(m.end(), t[m.end():closer(t, m.end())]) for m in re.finditer(
            r"\bView\s+getView\s*\(\s*Context\s+\w+\s*\)\s*\{", t)]
        for start, text in bodies:
            for r in re.finditer(r"\breturn\s+([^;]+);", text):
                ret, pos = r.group(1).strip(), start + r.start()
                if re.search(r"\bcreateImageView\s*\(", ret):
                    out += [(pos, n) for n in pictures(ret)]
                    continue
                call = re.match(r"(\w+)\s*\([^;]*\)$", ret)
                decl = call and depth > 1 and re.search(r"\b\w+\s+%s\s*\([^()]*\)\s*\{" % call.group(1), t)
                if decl:
                    out += self.action_pictures((decl.end(), t[decl.end():closer(t, decl.end())]), depth - 1)
                var = re.match(r"(?:[\w$]+\.)?(\w+)$", ret)
                if not var:
                    continue
                views = {var.group(1)} | set(re.findall(r"\b%s\s*\.\s*addView\s*\(\s*(\w+)" % var.group(1), t))
                if not any(re.search(r"\b%s\s*(?:\.\s*setText\s*\(|=[^;]*(?:TextView\b|\binflate\s*\())" % v, t)
                           for v in views):
                    out += [(pos, n) for v, n, _ in self.given() if v in views]
        return out

    def gives(self, vid, variables):
        """whether the code gives the view a text or picture: by a variable it is kept in (a setter, or a loader
        or helper handed the variable), or by id through a holder"""
        t = self.text + self.partner
        if any(not solid_only(m.group(1), t, m.start()) for m in re.finditer(r"\b%s\s*\(\s*R\.id\.%s\b([^;]*)" % (SETTER, vid), t)):
            return True
        return any(not solid_only(m.group(1), t, m.start()) for var in variables for m in re.finditer(
            r"\b%s\s*\.\s*%s([^;]*)|" % (re.escape(var), SHOWN) + LOADER % re.escape(var), t))

    def find_lookups(self):
        t, out = self.text, []
        decls = [(m.start(), None if m.group(1) else m.group(2), re.findall(r"(\w+)\s*(?:,|$)", m.group(3)))
                 for m in DECL.finditer(t) if m.group(2) not in ("if", "for", "while", "switch", "catch")]
        # the method (not an @Override nor a constructor) whose parameter the lookup looks into
        meth = lambda pos, recv: next((d if recv in params and (d or "A")[0].islower() else None
                                       for p, d, params in reversed(decls) if p < pos), None)
        for m in re.finditer(r"(?:\b%s\s*\(\s*(?:\w+\s*,\s*)?|\$\(\s*)(?:R\s*\.\s*id\s*\.\s*(\w+)|%s\.getId\("
                             r"\s*[\w.$]+\s*,\s*\"(\w+)\"\s*\))\s*[,)]" % (LOOKUP, BY_NAME), t):
            before = re.sub(RECEIVERS, "", t[max(0, m.start() - 200):m.start()])
            cast = re.search(r"\(\s*([\w.]+)\s*\)\s*$", before)
            var = re.search(r"(\w+)\s*=\s*$", before)
            want = simple(cast.group(1)) if cast else self.declared(var.group(1)) if var else "View"
            recv = re.search(r"(?<![\w.)])(\w+)\s*\.\s*$", t[max(0, m.start() - 100):m.start()])
            out.append((m.start(), m.group(1) or m.group(2), want, self.declared(recv.group(1)) if recv else None,
                        meth(m.start(), recv and recv.group(1))))
        for m in re.finditer(r"findRequiredViewAsType\(\s*\w+\s*,\s*R\.id\.(\w+)[^;]*?,\s*([\w.]+)\.class", t):
            out.append((m.start(), m.group(1), simple(m.group(2)), None, None))
        for m in re.finditer(r"@(?:BindView|ViewInject|InjectView)\(\s*(?:id\s*=\s*|value\s*=\s*)?R\.id\.(\w+)[^)]*\)"
                             r"\s*(?:(?:private|public|protected|static|final|transient)\s+)*([\w.]+)", t):
            out.append((m.start(), m.group(1), simple(m.group(2)), None, None))
        return sorted(set(out))


def load_sources():
    srcs, extends = {}, {}
    for root in SRC:
        for path in glob.glob(os.path.join(root, "**", "*.java"), recursive=True):
            text = strip_comments(open(path, encoding="utf-8", errors="replace").read())
            CALLED.update(re.findall(r"::\s*(\w+)", text) + [m.group(2) for m in re.finditer(
                r"(\b\w+(?:<[^<>()]*>|\[\])?\s+)?\b(\w+)\s*\(", text) if not m.group(1) or m.group(1).split()[0]
                .split("<")[0] in ("return", "new", "else", "throw", "case")])
            for name, sup in re.findall(r"\bclass\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)", text):
                extends.setdefault(name, simple(sup))
                if simple(sup) == "View" and name == os.path.basename(path)[:-5] and "onMeasure" not in text:
                    BARE_KINDS.add(name)
            if root == "src/main/java":
                s = Src(path, text)
                srcs.setdefault(s.name, []).append(s)
    return srcs, extends


def resolve(srcs, name, user):
    cands = srcs.get(simple(name), [])
    for c in sorted(cands, key=lambda c: "%s.%s" % (c.package, c.name) not in user.imports):   # imports shadow
        if "%s.%s" % (c.package, c.name) in user.imports or c.package == user.package or "." in name:
            return c
    return cands[0] if len(cands) == 1 else None


def reached(srcs, every):
    """files reached from what the system starts (the manifest's application, services, receivers, providers and
    activities with an intent filter) and the classes that res names, through the project's classes each file
    names in its code or as "package.Class" (a name that two classes share and the file does not resolve reaches
    both)"""
    fq = {"%s.%s" % (s.package, s.name): s for s in every}
    man = open("src/main/AndroidManifest.xml", encoding="utf-8").read()
    res = "".join(open(p, encoding="utf-8", errors="replace").read() for p in glob.glob("src/main/res/**/*.xml"))
    names = re.findall(r'<(?:application|service|receiver|provider)\b[^>]*?\bandroid:name="([\w.$]+)"', man) + \
        re.findall(r'<activity\b[^>]*?\bandroid:name="([\w.$]+)"[^>]*(?<!/)>\s*<intent-filter', man) + \
        re.findall(r'[<"]((?:\w+\.)+[A-Z][\w$]*)\b', res)
    todo = [fq[n] for n in names if n in fq]
    seen = set()
    while todo:
        s = todo.pop()
        if s.path in seen:
            continue
        seen.add(s.path)
        todo += [fq[n] for n in re.findall(r"\b(?:[a-z]\w*\.)+[A-Z][\w$]*", s.text) if n in fq]
        for name in set(re.findall(r"\b[A-Z][\w$]*", re.sub(r'"(?:\\.|[^"\\\n])*"', '""', s.text))) - {s.name}:
            c = srcs.get(name, [])
            one = resolve(srcs, name, s) if len(c) > 1 else None
            todo += [x for x in c if "%s.%s" % (x.package, x.name) in s.text] or ([one] if one else c)
    return seen


def untitled(srcs, lays, users, live):
    """(layout, id, tag, users, reached) of the rows of the project's views that read their title from a string
    attribute (R.styleable.S_attr, attr a *title* of format string, read by the class or its superclasses) that
    give it none, and whose id the classes that use the layout (or one including it) give no title: a method of
    the view that sets the text of the view the attribute fills, or a setText on the getter of that view, called
    on the id's view or on a variable kept from it"""
    formats, found = {}, []
    for path in glob.glob("src/main/res/values*/*.xml"):
        formats.update(re.findall(r'<attr\s+name="(\w+)"\s+format="(\w+)"', open(path, encoding="utf-8").read()))
    for path in sorted(glob.glob(os.path.join(lays.folder, "*.xml"))):
        lay = os.path.basename(path)[:-4]
        try:
            root = ET.parse(path).getroot()
        except ET.ParseError:
            continue
        who = None
        for el in root.iter():
            chain, cls = [], next((c for c in srcs.get(simple(el.tag), []) if "%s.%s" % (c.package, c.name) == el.tag), None)
            while cls is not None and cls not in chain:
                chain.append(cls)
                cls = resolve(srcs, cls.extends, cls) if cls.extends else None
            text = "".join(c.text for c in chain)
            attrs = {a for a in re.findall(r"\bR\.styleable\.\w+?_(\w*title\w*)", text) if formats.get(a) == "string"}
            if not attrs or any(k.split("}")[-1] in attrs and v.strip() for k, v in el.attrib.items()):
                continue
            vid = (el.get(A + "id") or "").split("/")[-1]
            fields, ends = set(), r"\bbreak\b|\bcase\b|$"
            for m in re.finditer(r"\bR\.styleable\.\w+?_(\w*title\w*)\b", text):
                if m.group(1) in attrs:     # the view the attribute's text goes to
                    start = max(text.rfind(c, 0, m.start()) for c in ";{}") + 1
                    end = m.end() + re.search(ends, text[m.end():m.end() + 400]).start()
                    fields.update(re.findall(r"(\w+)\s*\.\s*setText\s*\(", text[start:end])[:1])
            meths = [(m.group(1), text[m.end():closer(text, m.end())]) for m in re.finditer(
                r"\b[\w.]+\s+((?:set|get)\w*)\s*\([^()]*\)\s*\{", text)]
            sets = "|".join(n for n, b in meths if n[0] == "s" and any(re.search(r"\b%s\s*\.\s*setText\s*\(" % f, b)
                                                                        for f in fields)) or "\0"
            gets = "|".join(n for n, b in meths if n[0] == "g" and any(re.search(r"\breturn\s+%s\s*;" % f, b)
                                                                        for f in fields)) or "\0"
            give = r"\s*\.\s*(?:(?:%s)\s*\(|(?:%s)\s*\(\s*\)\s*\.\s*setText\s*\()" % (sets, gets)
            who = who if who is not None else {c for l in users for c in users[l] if l == lay or lay in lays.includes(l)}
            kept = lambda c: {v for pair in re.findall(r"(\w+)\s*=\s*[^;=]*?R\.id\.%s\b|@\w+\(\s*R\.id\.%s\s*\)"
                                                     r"\s*[\w.<>]+\s+(\w+)" % (vid, vid), c.text) for v in pair if v}
            if vid and any(re.search(r"R\.id\.%s\s*\)\s*\)?%s" % (vid, give), c.text) or any(
                    re.search(r"\b%s%s" % (re.escape(v), give), c.text) for v in kept(c)) for c in who):
                continue
            found.append((lay, vid or "(no id)", simple(el.tag), sorted(c.name for c in who),
                          any(c.path in live for c in who)))
    return found


class Layouts:
    def __init__(self, folder="src/main/res/layout"):
        self.folder, self.cache, self.bare, self.empty = folder, {}, [], []

    def views(self, name, seen=()):
        """id -> tag of every view the layout holds, following <include>s and ViewStubs."""
        if name in self.cache:
            return self.cache[name]
        path = os.path.join(self.folder, name + ".xml")
        out = {}
        if name in seen or not os.path.exists(path):
            return None if name not in seen else out
        try:
            root = ET.parse(path).getroot()
        except ET.ParseError:
            return out
        for el in root.iter():
            tag = el.get("class") if el.tag == "view" else el.tag
            vid = (el.get(A + "id") or "").split("/")[-1]
            if el.tag in ("include", "ViewStub") and el.get("layout" if el.tag == "include" else A + "layout"):
                sub = el.get("layout" if el.tag == "include" else A + "layout").split("/")[-1]
                inner = self.views(sub, seen + (name,)) or {}
                out.update(inner)
                if el.tag == "ViewStub" and el.get(A + "inflatedId"):
                    out[el.get(A + "inflatedId").split("/")[-1]] = ("ROOT", sub)
                if el.tag == "include" and vid and inner:
                    out[vid] = ("ROOT", sub)
                if el.tag == "ViewStub" and vid:
                    out[vid] = "ViewStub"
                continue
            if vid and el.tag not in ("fragment", "item"):
                out.setdefault(vid, tag)
        for k, v in list(out.items()):
            if isinstance(v, tuple):
                out[k] = self.root_tag(v[1])
        self.cache[name] = out
        return out

    def element(self, name, vid, seen=()):
        """the element of the view with that id in the layout (an <include>'s layout root for the include's id)"""
        path = os.path.join(self.folder, name + ".xml")
        if name in seen or not os.path.exists(path):
            return None
        if path not in self.cache:
            try:
                self.cache[path] = ET.parse(path).getroot()
            except ET.ParseError:
                self.cache[path] = ET.Element("merge")
        root = self.cache[path]
        for el in root.iter():
            sub = el.get("layout") if el.tag == "include" else None
            if sub and (el.get(A + "id") or "").split("/")[-1] == vid:
                return ET.parse(os.path.join(self.folder, sub.split("/")[-1] + ".xml")).getroot() \
                    if os.path.exists(os.path.join(self.folder, sub.split("/")[-1] + ".xml")) else None
            if sub:
                found = self.element(sub.split("/")[-1], vid, seen + (name,))
                if found is not None:
                    return found
            elif (el.get(A + "id") or "").split("/")[-1] == vid and el.tag not in ("fragment", "item"):
                return el
        return None

    def values(self):
        """string name -> text, style name -> (parent, attribute names it sets), colour name -> value"""
        if not hasattr(self, "strings"):
            self.strings, self.styles, self.colours = {}, {}, {}
            for path in glob.glob(os.path.join(self.folder, "..", "values*", "*.xml")):
                try:
                    root = ET.parse(path).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    if el.tag in ("string", "color"):
                        (self.strings if el.tag == "string" else self.colours).setdefault(
                            el.get("name"), "".join(el.itertext()).strip())
                    elif el.tag == "style":
                        name = el.get("name")
                        parent = el.get("parent") or (name.rsplit(".", 1)[0] if "." in name else None)
                        self.styles.setdefault(name, ((parent or "").split("/")[-1],
                                                      {i.get("name", "").split(":")[-1] for i in el}))
        return self.strings, self.styles, self.colours

    def opaque(self, value, seen=()):
        """whether a layout value is a colour that is not see-through (a ground, not a dimmed outside)"""
        name = re.match(r"@(android:)?color/(\w+)$", value)
        if name and name.group(1):
            return name.group(2) != "transparent"
        if name and name.group(2) not in seen:
            return self.opaque(self.values()[2].get(name.group(2), ""), seen + (name.group(2),))
        return bool(re.match(r"#(?:[0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[fF][0-9a-fA-F]{3}|[fF]{2}[0-9a-fA-F]{6})$", value))

    def wordless(self, el, srcs, extends):
        """a view that shows nothing by itself: no children, no shown attribute but a colour ground (nor one its
        style sets), a TextView, ImageView or plain View (the project's own ones drawing nothing themselves)"""
        if el is None or len(el) or el.tag in ("include", "merge", "fragment", "ViewStub"):
            return False
        strings, styles, _ = self.values()
        for key, value in el.attrib.items():
            if key.split("}")[-1] in SHOWS and value.strip() and not solid_only(value) and not (
                    key.endswith(("background", "src")) and self.opaque(value)):
                if not (key.split("}")[-1] in ("text", "hint") and value.startswith("@string/")
                        and not strings.get(value.split("/")[-1], "x")):
                    return False
        style, seen = (el.get("style") or "").split("/")[-1], set()
        while style and style not in seen:
            seen.add(style)
            parent, items = styles.get(style, ("", set()))
            if items & SHOWS:
                return False
            style = parent
        tag = simple(el.get("class") if el.tag == "view" else el.tag)
        for c in srcs.get(tag, []):
            if re.search(r"\bonDraw\b|R\.layout\.|\binflate\(|" + SHOWN, c.text):
                return False
        t, seen = tag, set()
        while t and t not in seen:
            if t in ("TextView", "ImageView", "View", "LinearLayout", "RelativeLayout", "FrameLayout"):
                return True
            if t == "ViewGroup":
                return False            # a pager or list: filled by its adapter
            seen.add(t)
            t = extends.get(t) or SUPER.get(t)
        return False

    def root_tag(self, name):
        try:
            root = ET.parse(os.path.join(self.folder, name + ".xml")).getroot()
        except (ET.ParseError, OSError):
            return "View"
        return root.get("class") if root.tag == "view" else root.tag

    def includes(self, name, seen=()):
        path = os.path.join(self.folder, name + ".xml")
        if name in seen or not os.path.exists(path):
            return set()
        subs = set(re.findall(r'(?:<include[^>]*?\blayout|android:layout)="@layout/(\w+)"',
                              open(path, encoding="utf-8", errors="replace").read()))
        return subs.union(*[self.includes(s, seen + (name,)) for s in subs]) if subs else set()

    def bare_views(self):
        for path in sorted(glob.glob(os.path.join(self.folder, "*.xml"))):
            name = os.path.basename(path)[:-4]
            try:
                root = ET.parse(path).getroot()
            except ET.ParseError:
                continue
            self.walk(name, root, [])
        return self.bare

    def walk(self, name, el, ancestors):
        if simple(el.tag) in BARE_KINDS and ancestors:
            parent, dims = ancestors[-1], []
            for dim in ("width", "height"):
                if el.get(A + "layout_" + dim) != "wrap_content" or el.get(A + "layout_weight"):
                    continue
                if any(simple(a.get("class") or a.tag) in SCROLLS[dim] for a in ancestors):
                    continue
                sides = ("Top", "Bottom") if dim == "height" else ("Left", "Right")
                if parent.tag == "RelativeLayout" and all(
                        el.get(A + "layout_align" + s) or el.get(A + "layout_alignParent" + s) == "true"
                        for s in sides):
                    continue
                dims.append(dim)
            if dims:
                vid = (el.get(A + "id") or "").split("/")[-1] or "(no id)"
                self.bare.append((name, vid, "+".join(dims), simple(parent.tag), simple(el.tag)))
        if el.tag in ("LinearLayout", "RelativeLayout", "FrameLayout") and ancestors and not len(el) \
                and el.get(A + "id") and "wrap_content" in (el.get(A + "layout_width"), el.get(A + "layout_height")):
            self.empty.append((name, el.get(A + "id").split("/")[-1], el.tag, simple(ancestors[-1].tag)))
        for child in el:
            self.walk(name, child, ancestors + [el])


def assignable(found, wanted, extends):
    t, seen = simple(found), set()
    while t and t not in seen:
        if t == wanted:
            return True
        seen.add(t)
        t = extends.get(t) or SUPER.get(t)
    return None if t not in ("View", None) or t in seen else False


def known(t, extends):
    return t in SUPER or t in extends or t == "View"


def root_casts(every, lays, extends):
    """(layout, wanted type, root's type, class) of the layouts whose root the code casts to a type the root is not:
    a cast of inflate(.., R.layout.x, null or .., false) (or View.inflate), or of the variable given it, later in its
    method until the variable is given again"""
    out, arg = [], r"(?:[^;()]|\([^;()]*\))*?"
    for s in every:
        t = s.text
        for m in re.finditer(r"\binflate\s*\(\s*(?:%s,\s*)?R\s*\.\s*layout\s*\.\s*(\w+)\s*(?:,\s*null\s*|,%s,\s*false\s*)?\)"
                             % (arg, arg), t):
            before = re.sub(r"(?:\w+(?:\(%s\))?\s*\.\s*)*$" % arg, "", t[max(0, m.start() - 200):m.start()])
            cast = re.search(r"\(\s*([\w.]+)\s*\)\s*$", before)
            var = re.search(r"(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?$", before)
            wants = [cast.group(1)] if cast else []
            if var:
                head = [d for d in DECL.finditer(t[:m.start()]) if d.group(2) not in ("if", "for", "while", "switch",
                                                                                       "catch", "synchronized")]
                body = t[m.end():closer(t, head[-1].end()) if head else len(t)]
                body = re.split(r"\b%s\s*=(?!=)" % var.group(1), body)[0]
                wants += re.findall(r"\(\s*([A-Z][\w.]*)\s*\)\s*%s\b(?!\s*[.(\[])" % var.group(1), body)
            root = simple(lays.root_tag(m.group(1)))
            for want in {simple(w) for w in wants}:
                if known(want, extends) and known(root, extends) and assignable(root, want, extends) is False:
                    out.append((m.group(1), want, root, s))
    return out


def main():
    args = sys.argv[1:]
    part_name = args[args.index("--part") + 1] if "--part" in args else None
    part_of = None
    for d in (os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "..", "shared"), "../shared"):
        if os.path.exists(os.path.join(d, "part_of.py")):
            spec = importlib.util.spec_from_file_location("part_of", os.path.join(d, "part_of.py"))
            part_of = importlib.util.module_from_spec(spec)
            spec.loader.exec_module(part_of)
            break
    srcs, extends = load_sources()
    lays = Layouts()
    every = [s for group in srcs.values() for s in group]
    binders = {s.name[:-len("_ViewBinding")]: s for s in every if s.name.endswith("_ViewBinding")}

    def own(s, seen=()):
        """layouts named by the file and its superclasses' files"""
        if s is None or s.name in seen:
            return []
        return s.layouts + own(resolve(srcs, s.extends, s) if s.extends else None, seen + (s.name,))

    passed, subs, created = collections.defaultdict(list), collections.defaultdict(list), collections.defaultdict(list)
    for s in every:
        for pos, lay in s.layouts:
            depth, i = 0, pos
            while i > 0:
                i -= 1
                if s.text[i] == ")":
                    depth += 1
                elif s.text[i] == "(":
                    if depth == 0:
                        break
                    depth -= 1
            m = re.search(r"(?:\bnew\s+([\w.]+)(?:<[^()]*>)?|(?<![\w.])([A-Z]\w*)\.\w+|\b(super))\s*$", s.text[max(0, i - 120):i])
            if m:
                target = resolve(srcs, m.group(1) or m.group(2), s) if not m.group(3) else \
                    (resolve(srcs, s.extends, s) if s.extends else None)
                if target is not None and target is not s:
                    passed[target.path].append((lay, s))
        if s.extends:
            sup = resolve(srcs, s.extends, s)
            if sup is not None:
                subs[sup.path].append(s)
        for m in re.finditer(r"\bnew\s+([A-Z]\w*)\s*\(", s.text):
            for c in srcs.get(m.group(1), []):
                if c is not s and not own(c):
                    created[c.path].append((s, m.start()))

    users = collections.defaultdict(set)   # layout -> classes (files) that inflate it or look into it
    findings = []

    made = {}

    def made_ids(cls, depth=2):
        """ids of the layouts that the classes this file creates inflate, and those that they create (list rows
        looked into by the list's owner, through its adapter)"""
        if (cls.path, depth) not in made:
            made[cls.path, depth] = set()
            for name in set(re.findall(r"\bnew\s+([A-Z]\w*)\s*[(<]", cls.text)):
                c = resolve(srcs, name, cls)
                for _, lay in (own(c) if c is not None and c is not cls else []):
                    made[cls.path, depth].update(lays.views(lay) or {})
                if c is not None and c is not cls and depth > 1:
                    made[cls.path, depth] |= made_ids(c, depth - 1)
        return made[cls.path, depth]

    def typed_ids(rtype):
        """ids of the layouts that the project's class a lookup's receiver is declared as inflates (a custom view)"""
        return {k for c in srcs.get(rtype or "", []) for _, lay in own(c) for k in lays.views(lay) or {}}

    def inner_ids(cands):
        """ids of the layouts that the layouts' own custom views inflate (a title bar class's buttons)"""
        out = set()
        for _, lay in cands:
            for tag in set((lays.views(lay) or {}).values()):
                for c in srcs.get(simple(tag), []):
                    for _, sub in c.layouts:
                        out.update(lays.views(sub) or {})
        return out

    listed = set()      # (file, id) of the clicked views listed by their layout

    def check(cls, src, cands, who, home=None):
        """cands: [(pos, layout)] of the file: an id must be in one of them; reported on home, else on the
        nearest before it. A view src binds a click to must show something there."""
        if not cands:
            return
        allids = {}
        for _, lay in cands:
            for k, v in (lays.views(lay) or {}).items():
                allids.setdefault(k, (v, lay))
        for _, lay in cands:
            users[lay].add(cls)
        for pos, vid, variables, shown in src.clicks:
            near = [home] if home else [l for p, l in cands if p <= pos] or [cands[0][1]]
            held = [(l, lays.element(l, vid)) for l in dict.fromkeys(near[-1:] + [l for _, l in cands])]
            held = [(l, e) for l, e in held if e is not None]      # wordless in every layout of the file holding it
            others = {n for var, n, _ in src.given() if var and var not in variables and src.clicked(var)}
            if held and not shown and not src.gives(vid, variables) and not cls.gives(vid, variables) and \
                    all(lays.wordless(e, srcs, extends) or others & set(pictures(e.get(A + "src") or
                                                                                  e.get(A + "background")))
                        for _, e in held):      # showing nothing, or the picture the code gives another control
                lay, el = held[0]
                listed.add((src.path, vid))
                meth = next((m for p, v, _, _, m in src.lookups if p == pos), None)
                findings.append((lay, vid, simple(el.get("class") if el.tag == "view" else el.tag), "WORDLESS",
                                 who, cls, meth if meth and not CALLED[meth] else None))
        for pos, vid, want, rtype, meth in src.lookups:
            idle = meth if meth and not CALLED[meth] else None     # in a method that nothing calls
            near = [home] if home else [l for p, l in cands if p <= pos] or [cands[0][1]]
            if lays.views(near[-1]) is None:
                continue            # the layout itself is missing: aapt names it
            if vid not in allids:
                if vid in made_ids(cls) or vid in inner_ids(cands) or vid in typed_ids(rtype):
                    continue
                findings.append((near[-1], vid, want, "MISSING", who, cls, idle))
                continue
            held = [(l, lays.views(l)[vid]) for _, l in cands if vid in (lays.views(l) or {})]
            if want != "View" and len(want) > 1 and known(want, extends) and \
                    all(assignable(v, want, extends) is False for _, v in held):
                lay, v = ([h for h in held if h[0] == near[-1]] or held)[0]
                findings.append((lay, vid, want, simple(v), who, cls, idle))

    for s in every:
        target = s
        if s.name.endswith("_ViewBinding") and s.name[:-12] in binders and s.name[:-12] in srcs:
            target = resolve(srcs, s.name[:-12], s) or s
            s.partner = target.text
        if not s.lookups:
            for _, lay in s.layouts:
                users[lay].add(s)
            continue
        mine = own(target) if target is s else [(0, l) for _, l in own(target)]
        if not passed[s.path]:
            check(s, s, mine, s.name)
            if mine:
                continue
        # layouts handed in: checked each with the file's own layouts named before its last lookup
        # (inflated beside it); own layouts named after the lookups are further ones handed in
        last = max(l[0] for l in s.lookups)
        beside = [(p, l) for p, l in mine if p <= last]
        for lay, giver in passed[s.path]:
            check(giver, s, beside + [(0, lay)], "%s via %s" % (s.name, giver.name), lay)
        for p, lay in mine:
            if p > last and passed[s.path]:
                check(s, s, beside + [(0, lay)], s.name, lay)
        if mine or passed[s.path]:
            continue
        for sub in subs[s.path]:
            check(sub, s, [(0, l) for _, l in own(sub)], "%s for %s" % (s.name, sub.name))
        if subs[s.path]:
            continue
        for maker, pos in created[s.path][:5]:
            lay = [l for p, l in maker.layouts if p <= pos] or [l for p, l in maker.layouts]
            if lay:
                check(maker, s, [(0, l) for _, l in maker.layouts if l != lay[-1]] + [(0, lay[-1])],
                      "%s from %s" % (s.name, maker.name))
    listed |= {(f[5].path, f[1]) for f in findings}
    for s in every:     # a title action's picture (getDrawable), and one the code gives a view it binds a click to
        sup = resolve(srcs, s.extends, s) if s.extends else None
        for var, name, _ in s.given():
            if not one_colour(name) or var and (
                    not s.clicked(var, s.text + (sup.text if sup else "")) or var == "itemView"
                    or any(assignable(s.declared(var), k, extends) for k in ("TextView", "ViewGroup"))
                    or re.search(LOADER % re.escape(var), s.text)     # a placeholder
                    or any((s.path, v) in listed for _, v, vs, _ in s.clicks if var in vs)):
                continue        # a list row, a view with text or children, a loaded picture, one listed by its layout
            findings.append(("(title bar)" if var is None else "(code)", name, s.declared(var) if var else "ImageView",
                             "WORDLESS", s.name, s, None))

    # the parts of each layout: those of the classes that use it, and of the layouts that include it
    parts = collections.defaultdict(set)
    for lay, classes in users.items():
        for c in classes:
            p = part_of.part(c.path) if part_of else "?"
            for l in {lay} | lays.includes(lay):
                parts[l].add(p)

    live = reached(srcs, every)
    dead = {f[:5]: "%s.%s" % (f[4].split()[0], f[6]) if f[6] else f[5].name
            for f in findings if f[5].path not in live or f[6]}
    findings = [f for f in findings if f[5].path in live and not f[6]]
    bare = lays.bare_views()
    shown = lambda where: part_name is None or part_name in where
    counts = collections.Counter()
    per_part = collections.defaultdict(collections.Counter)
    seen = set()
    for lay, vid, want, found, who, cls, _ in sorted(findings, key=lambda f: f[:5] + (f[5].path,)):
        key = (lay, vid, want, found, who)
        if key in seen:
            continue
        seen.add(key)
        kind = {"MISSING": "missing", "WORDLESS": "wordless"}.get(found, "wrong type")
        # a finding of the code or a title bar is in its class's part
        where = {part_of.part(cls.path) if part_of else "?"} if lay[0] == "(" else parts.get(lay, set())
        for p in where or {"none"}:
            per_part[p][kind] += 1
        if shown(where):
            counts[kind] += 1
            if "--bare-only" not in args and ("--wordless-only" not in args or kind == "wordless"):
                print("%s\t%s\t%s\t%s\t%s\t%s" % (lay, vid, want, found, who, ",".join(sorted(where))))
    for lay, vid, dim, parent, tag in bare:
        for p in parts.get(lay, {"none"}):
            per_part[p]["bare"] += 1
        if shown(parts.get(lay, ())):
            counts["bare"] += 1
            if "--ids-only" not in args and "--wordless-only" not in args:
                print("%s\t%s\t%s wrap_content %s\tBARE\tin %s\t%s" % (lay, vid, tag, dim, parent,
                                                                   ",".join(sorted(parts.get(lay, ())))))
    for lay, vid, tag, parent in lays.empty if "--empty" in args else ():
        if shown(parts.get(lay, ())):
            counts["empty"] += 1
            print("%s\t%s\t%s wrap_content, no children\tEMPTY\tin %s\t%s" % (lay, vid, tag, parent,
                                                                      ",".join(sorted(parts.get(lay, ())))))
    if "--empty" in args:
        print("# %d empty containers (with an id and wrap_content: a tap or a fill finds no room)" % counts["empty"])
    casts = [c for c in root_casts(every, lays, extends) if shown(parts.get(c[0], ()))]
    for lay, want, root, cls in casts if "--bare-only" not in args and "--wordless-only" not in args else ():
        print("%s\t(root)\t%s\t%s\t%s%s\t%s" % (lay, want, root, cls.name, "" if cls.path in live else " (unreached)",
                                              ",".join(sorted(parts.get(lay, ())))))
    print("# %d layout roots cast to a type they are not (%d in classes nothing the system starts leads to)"
          % (len(casts), sum(c[3].path not in live for c in casts)))
    for lay, vid, tag, who, live_row in untitled(srcs, lays, users, live):
        if shown(parts.get(lay, ())):
            counts["untitled" if live_row else "untitled apart"] += 1
            if live_row and not [a for a in args if a.endswith("-only")]:
                print("%s\t%s\t%s\tUNTITLED\t%s\t%s" % (lay, vid, tag, ",".join(who), ",".join(sorted(parts[lay]))))
    print("# %d untitled rows (views that read their title from an attribute, given none by the layout or code; "
          "%d more in unreached layouts)" % (counts["untitled"], counts["untitled apart"]))
    if part_name is None:
        for p in sorted(per_part):
            c = per_part[p]
            print("# %s: %d missing, %d wrong type, %d bare, %d wordless" % (p, c["missing"], c["wrong type"], c["bare"],
                                                                          c["wordless"]))
    dead = {k: c for k, c in dead.items() if shown(parts.get(k[0], ()))}
    print("# unreached (classes nothing the system starts leads to, methods nothing calls), not counted: %d findings"
          " in %s" % (len(dead), ", ".join(sorted(set(dead.values()))) or "none"))
    print("# total%s: %d missing ids, %d wrong types, %d bare wrap_content Views, %d wordless clicked controls"
          % (" " + part_name if part_name else "", counts["missing"], counts["wrong type"], counts["bare"],
             counts["wordless"]))


if __name__ == "__main__":
    main()
