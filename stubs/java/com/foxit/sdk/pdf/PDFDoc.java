// Stand-in for com.foxit.sdk.pdf.PDFDoc of the Foxit PDF SDK (vendor library, not served here).
// It reads a document's structure only: the page tree with each page's /MediaBox and its /URI link
// annotations, from plain objects and from Flate-compressed object streams. Encrypted documents
// are refused: the stand-in cannot check their password.
package com.foxit.sdk.pdf;

import android.graphics.RectF;

import com.foxit.sdk.common.PDFException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class PDFDoc {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern ENCRYPT = Pattern.compile("/Encrypt\\s*(\\d+\\s+\\d+\\s+R|<<)");
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern MEDIA_BOX = array("MediaBox");
    private static final Pattern KIDS = array("Kids");
    private static final Pattern ANNOTS = array("Annots");
    private static final Pattern RECT = array("Rect");
    private static final Pattern LINK = Pattern.compile("/Subtype\\s*/Link\\b");
    private static final Pattern COUNT = Pattern.compile("/N\\s+(\\d+)");
    private static final Pattern FIRST = Pattern.compile("/First\\s+(\\d+)");
    private static final Pattern TYPE_OBJ_STM = type("ObjStm");
    private static final Pattern TYPE_PAGES = type("Pages");
    private static final Pattern TYPE_PAGE = type("Page");

    private String text;
    private final Map<Integer, String> objects = new TreeMap<>();
    private final List<PDFPage> pages = new ArrayList<>();

    public PDFDoc(byte[] data) throws PDFException {
        if (data == null) throw new PDFException("No data");
        text = new String(data, LATIN1);
        if (!text.startsWith("%PDF")) throw new PDFException("Not a PDF document");
    }

    public PDFDoc(String path) throws PDFException {
        this(read(path));
    }

    private static byte[] read(String path) throws PDFException {
        try {
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            throw new PDFException("Cannot read " + path + ": " + e);
        }
    }

    /** 1 when the document has no password, 2 when it is encrypted. */
    public int getPasswordType() throws PDFException {
        if (text == null) throw new PDFException("Document released");
        return ENCRYPT.matcher(text).find() ? 2 : 1;
    }

    /** Reads the pages; an encrypted document is refused whatever the password. */
    public void load(byte[] password) throws PDFException {
        // The password is never checked here, while the Foxit SDK opens an encrypted document when
        // given its correct password.
        if (getPasswordType() != 1) throw new PDFException("Encrypted documents cannot be opened");
        if (!pages.isEmpty()) return;
        // Objects are found by scanning the whole text for "N G obj" headers, not through the
        // cross-reference table a full PDF reader follows. The generation number is ignored, and a
        // later object with the same number replaces an earlier one.
        Matcher m = OBJ.matcher(text);
        while (m.find()) {
            int end = text.indexOf("endobj", m.end());
            objects.put(Integer.parseInt(m.group(1)), text.substring(m.end(), end < 0 ? text.length() : end));
        }
        for (String body : new ArrayList<>(objects.values())) {
            if (isType(body, TYPE_OBJ_STM)) readObjectStream(body);
        }
        String root = lastGroup(ROOT, text);
        String catalog = root == null ? null : objects.get(Integer.parseInt(root));
        String tree = catalog == null ? null : lastGroup(PAGES, catalog);
        if (tree != null) addPages(Integer.parseInt(tree), null, new HashSet<Integer>());
        if (pages.isEmpty()) {
            for (Map.Entry<Integer, String> o : objects.entrySet()) {
                if (isType(o.getValue(), TYPE_PAGE)) addPages(o.getKey(), null, new HashSet<Integer>());
            }
        }
        if (pages.isEmpty()) throw new PDFException("No pages found");
    }

    private void addPages(int number, float[] inherited, Set<Integer> seen) {
        String dict = objects.get(number);
        if (dict == null || !seen.add(number)) return;
        float[] box = numbers(firstGroup(MEDIA_BOX, dict));
        if (box == null || box.length != 4) box = inherited;
        if (isType(dict, TYPE_PAGES)) {
            String kids = firstGroup(KIDS, dict);
            Matcher kid = REF.matcher(kids == null ? "" : kids);
            while (kid.find()) addPages(Integer.parseInt(kid.group(1)), box, seen);
        } else if (isType(dict, TYPE_PAGE)) {
            if (box == null) box = new float[] {0, 0, 612, 792};
            box = new float[] {Math.min(box[0], box[2]), Math.min(box[1], box[3]), Math.max(box[0], box[2]), Math.max(box[1], box[3])};
            pages.add(new PDFPage(this, pages.size(), box, links(dict)));
        }
    }

    /**
     * Only /Link annotations carrying a /URI in parentheses become links. Other actions, such as
     * GoTo, and every other annotation type are dropped, while the Foxit SDK exposes all of them.
     */
    private Map<RectF, String> links(String page) {
        Map<RectF, String> links = new LinkedHashMap<>();
        String annots = firstGroup(ANNOTS, page);
        Matcher ref = REF.matcher(annots == null ? "" : annots);
        while (ref.find()) {
            String annot = objects.get(Integer.parseInt(ref.group(1)));
            if (annot == null || !LINK.matcher(annot).find()) continue;
            float[] r = numbers(firstGroup(RECT, annot));
            int uri = annot.indexOf("/URI");
            int open = uri < 0 ? -1 : annot.indexOf('(', uri);
            if (r == null || r.length != 4 || open < 0) continue;
            StringBuilder b = new StringBuilder();
            for (int i = open + 1, depth = 0; i < annot.length(); i++) {
                char c = annot.charAt(i);
                if (c == '\\' && i + 1 < annot.length()) c = annot.charAt(++i);
                else if (c == '(') depth++;
                else if (c == ')' && depth-- == 0) break;
                b.append(c);
            }
            links.put(new RectF(Math.min(r[0], r[2]), Math.min(r[1], r[3]), Math.max(r[0], r[2]), Math.max(r[1], r[3])), b.toString());
        }
        return links;
    }

    /** Adds the objects of a /Type /ObjStm stream (Flate or unfiltered) that are not yet known. */
    private void readObjectStream(String body) {
        try {
            int start = body.indexOf("stream");
            start += body.startsWith("\r\n", start + 6) ? 8 : 7;
            int end = body.lastIndexOf("endstream");
            byte[] raw = body.substring(start, end).getBytes(LATIN1);
            String data;
            // Only FlateDecode is inflated. A stream under any other filter is read as its raw
            // bytes, while the Foxit SDK decodes the standard PDF filters.
            if (body.substring(0, start).contains("/FlateDecode")) {
                Inflater inflater = new Inflater();
                inflater.setInput(raw);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                while (!inflater.finished() && !inflater.needsInput()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && inflater.needsDictionary()) break;
                    out.write(buffer, 0, n);
                }
                inflater.end();
                data = new String(out.toByteArray(), LATIN1);
            } else {
                data = new String(raw, LATIN1);
            }
            int count = Integer.parseInt(lastGroup(COUNT, body));
            int first = Integer.parseInt(lastGroup(FIRST, body));
            String[] header = data.substring(0, first).trim().split("\\s+");
            for (int i = 0; i < count; i++) {
                int from = first + Integer.parseInt(header[2 * i + 1]);
                int to = i + 1 < count ? first + Integer.parseInt(header[2 * i + 3]) : data.length();
                Integer number = Integer.parseInt(header[2 * i]);
                if (!objects.containsKey(number)) objects.put(number, data.substring(from, to));
            }
        } catch (Exception e) {
            // An unreadable stream adds nothing.
        }
    }

    /** The name /Type value type, not followed by a letter (so /Page does not match /Pages). */
    private static Pattern type(String type) {
        return Pattern.compile("/Type\\s*/" + type + "(?![A-Za-z])");
    }

    /** The contents of the array value of /key, group 1. */
    private static Pattern array(String key) {
        return Pattern.compile("/" + key + "\\s*\\[([^\\]]*)\\]");
    }

    private static boolean isType(String dict, Pattern type) {
        return type.matcher(dict).find();
    }

    private static String firstGroup(Pattern pattern, String s) {
        Matcher m = pattern.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static String lastGroup(Pattern pattern, String s) {
        Matcher m = pattern.matcher(s);
        String found = null;
        while (m.find()) found = m.group(1);
        return found;
    }

    private static float[] numbers(String s) {
        if (s == null) return null;
        try {
            String[] parts = s.trim().split("\\s+");
            float[] values = new float[parts.length];
            for (int i = 0; i < parts.length; i++) values[i] = Float.parseFloat(parts[i]);
            return values;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public PDFPage getPage(int index) throws PDFException {
        if (index < 0 || index >= pages.size()) throw new PDFException("No page " + index);
        return pages.get(index);
    }

    public void closePage(int index) throws PDFException {
        getPage(index).close();
    }

    public void release() {
        pages.clear();
        objects.clear();
        text = null;
    }
}
