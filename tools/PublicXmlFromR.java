import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns hand-written R.java files (fixed ids such as 0x7f0c0042 or 2131492930) into an
 * aapt public.xml, so that the resource APK gives those resources exactly those ids.
 *
 * Usage: java PublicXmlFromR.java R.txt public.xml R.java...
 *   R.txt      symbols from a first aapt pass (--output-text-symbols): only resources
 *              defined there are pinned, since aapt rejects a public symbol it can't find.
 *   public.xml written; an empty resources element when there is nothing to pin.
 * A name with two ids, an id with two names, or a type with two type ids is reported and
 * the first one seen is kept.
 */
public class PublicXmlFromR {
    private static final Pattern CLASS = Pattern.compile("\\bclass\\s+(\\w+)");
    private static final Pattern FIELD =
            Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|-?\\d+)\\s*;");

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: PublicXmlFromR R.txt public.xml [R.java...]");
            System.exit(2);
        }
        Set<String> defined = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+");
            if (p.length == 4 && p[0].equals("int") && !p[1].equals("styleable")) {
                defined.add(p[1] + "/" + p[2]);
            }
        }
        Map<String, Integer> idOf = new TreeMap<>();   // "type/name" -> id
        Map<Integer, String> nameOf = new HashMap<>(); // id -> "type/name"
        Map<String, Integer> typeId = new HashMap<>(); // type -> 0xTT
        Map<Integer, String> typeOfId = new HashMap<>();
        int conflicts = 0, undefined = 0;
        for (int i = 2; i < args.length; i++) {
            String cls = null;
            for (String line : Files.readAllLines(Paths.get(args[i]), StandardCharsets.UTF_8)) {
                Matcher c = CLASS.matcher(line);
                if (c.find()) { cls = c.group(1); continue; }
                Matcher f = FIELD.matcher(line);
                if (cls == null || cls.equals("R") || cls.equals("styleable") || !f.find()) continue;
                long v = Long.decode(f.group(2));
                int id = (int) v;
                if ((id >>> 24) != 0x7f) continue;
                String key = cls + "/" + f.group(1);
                int tt = (id >>> 16) & 0xff;
                // Debian's aapt fails with "First type is not attr!" unless attr is type 0x01
                if ((tt == 0x01) != cls.equals("attr")) { conflicts++; continue; }
                Integer known = idOf.get(key);
                if (known != null) {
                    if (known != id) { conflicts++; warn(args[i], key + " is " + hex(known) + " elsewhere, not " + hex(id)); }
                    continue;
                }
                if (nameOf.containsKey(id)) { conflicts++; warn(args[i], hex(id) + " is " + nameOf.get(id) + " elsewhere, not " + key); continue; }
                Integer t = typeId.get(cls);
                if (t != null && t != tt) { conflicts++; warn(args[i], key + ": type " + cls + " has type id " + hex2(t) + " elsewhere"); continue; }
                String other = typeOfId.get(tt);
                if (other != null && !other.equals(cls)) { conflicts++; warn(args[i], key + ": type id " + hex2(tt) + " belongs to " + other); continue; }
                if (!defined.contains(key)) { undefined++; continue; }
                typeId.put(cls, tt);
                typeOfId.put(tt, cls);
                idOf.put(key, id);
                nameOf.put(id, key);
            }
        }
        Path out = Paths.get(args[1]);
        if (out.getParent() != null) Files.createDirectories(out.getParent());
        try (PrintWriter w = new PrintWriter(Files.newBufferedWriter(out, StandardCharsets.UTF_8))) {
            w.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            w.println("<!-- generated from hand-written R.java files by PublicXmlFromR -->");
            w.println("<resources>");
            for (Map.Entry<String, Integer> e : idOf.entrySet()) {
                String[] tn = e.getKey().split("/", 2);
                w.println("    <public type=\"" + tn[0] + "\" name=\"" + tn[1] + "\" id=\"" + hex(e.getValue()) + "\"/>");
                // an id made only by "@+id/" in a layout is not yet defined when aapt reads public.xml
                if (tn[0].equals("id")) w.println("    <item type=\"id\" name=\"" + tn[1] + "\"/>");
            }
            w.println("</resources>");
        }
        System.out.println("PublicXmlFromR: pinned " + idOf.size() + " ids from " + (args.length - 2)
                + " R.java file(s); " + undefined + " not defined in res/, " + conflicts + " conflicting");
    }

    private static void warn(String file, String msg) { System.err.println("PublicXmlFromR: " + file + ": " + msg); }
    private static String hex(int v) { return String.format("0x%08x", v); }
    private static String hex2(int v) { return String.format("0x%02x", v); }
}
