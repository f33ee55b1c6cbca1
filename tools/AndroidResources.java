/*
 * Builds the Android resources of this Maven project with aapt2, for javac and Robolectric.
 * Run by exec-maven-plugin in generate-sources as a single-file Java program (java AndroidResources.java --k=v ...).
 *
 *  1. unpacks every .aar listed in --aars (written by dependency:build-classpath):
 *     classes.jar and libs/*.jar go into --classes (target/classes), so javac and surefire see them;
 *     res/ is compiled with `aapt2 compile --dir`.
 *  2. compiles --res with `aapt2 compile --dir`.
 *  3. pass 1: `aapt2 link --emit-ids` only to learn the real resource names (style "A.B" is field A_B in R.java).
 *  4. writes stable-ids.txt from the committed R.java files (--committed-r) and links for real:
 *     `aapt2 link --stable-ids ... --java r-gen --custom-package C --output-text-symbols R.txt`.
 *  5. keeps the generated R.java (custom package) in r-gen/ for reference only (the committed one is compiled)
 *     and checks that each committed id / styleable that the table defines has the same value.
 *  6. writes and compiles the library R classes (androidx.core.R, ...): the fields of each AAR R.txt, linked values.
 * Outputs in --out: resources.apk (Robolectric's android_resource_apk), stable-ids.txt, R.txt, r-gen/ (reference R), r-src/ (library R).
 * Skips all work when its inputs have not changed since the last run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Runs once per build through main, driven by the static opt map that main fills and that need and
 * fingerprint read. main calls the helpers in a fixed order: unzip and listJars spread the AAR
 * contents, run drives every aapt2 command, parseR turns R.java text into a "type/field" map,
 * sameValue compares those maps, and frameworkStub builds an extra include before any link. Each
 * step reads what an earlier one wrote under --out: pass 1's ids file supplies the names in
 * stable-ids.txt, and the real link's R.java supplies both the check and the library R values. Any
 * failure ends the process before the stamp is written, so the next run redoes everything.
 */
public class AndroidResources {
    /**
     * Insertion-ordered, so fingerprint lists the options in command-line order; a key given twice
     * keeps its last value, and any change to any option changes the fingerprint and forces a full
     * rebuild.
     */
    static final Map<String, String> opt = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            // The split is at the first '=', so a value may itself contain '=' and may be empty:
            // "--min-sdk=24" gives key "min-sdk" and value "24", and "--res=" gives an empty
            // value.
            if (!a.startsWith("--") || i < 0) throw new IllegalArgumentException("expected --key=value: " + a);
            opt.put(a.substring(2, i), a.substring(i + 1));
        }
        // Each of these must be present or need throws before any work is done; min-sdk,
        // committed-r and android-all are optional.
        String aapt2 = need("aapt2"), framework = need("framework"), customPackage = need("custom-package");
        String minSdk = opt.getOrDefault("min-sdk", "21");
        Path out = Paths.get(need("out")), classes = Paths.get(need("classes"));
        Path manifest = Paths.get(need("manifest")), res = Paths.get(need("res"));
        List<Path> aars = new ArrayList<>();
        // The file holds one line split on the platform path separator (':' on Unix, ';' on
        // Windows); blank pieces are dropped, so an empty file means no AARs at all.
        for (String p : Files.readString(Paths.get(need("aars"))).trim().split(Pattern.quote(File.pathSeparator)))
            if (!p.isBlank()) aars.add(Paths.get(p.trim()));
        List<Path> committed = new ArrayList<>();
        // Comma-separated and optional; when it is absent, no stable ids are pinned and the
        // comparison step checks nothing.
        for (String p : opt.getOrDefault("committed-r", "").split(",")) if (!p.isBlank()) committed.add(Paths.get(p.trim()));

        // The stamp lives in the classes directory, so cleaning target/classes also forces a
        // rebuild.
        Path stamp = classes.resolve(".android-resources.stamp");
        // The aapt2 binary and the framework file are part of the fingerprint, so replacing either
        // one also triggers a rebuild.
        String fingerprint = fingerprint(aars, res, manifest, committed, Paths.get(aapt2), Paths.get(framework));
        // Skipping needs both a matching stamp and resources.apk still present; a deleted output
        // alone is enough to force a full run.
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint) && Files.exists(out.resolve("resources.apk"))) {
            System.out.println("[aapt2] resources up to date: " + out.resolve("resources.apk"));
            return;
        }
        long t0 = System.currentTimeMillis();
        // These three trees are rebuilt from scratch so that nothing left by an AAR that has since
        // been removed survives; the classes directory is not cleared here, and unpacked classes
        // overwrite files of the same name.
        deleteTree(out.resolve("aar"));
        deleteTree(out.resolve("flat"));
        deleteTree(out.resolve("r-src"));
        Files.createDirectories(out.resolve("flat"));
        Files.createDirectories(classes);

        // Packages whose R is committed: never generated for compilation.
        Map<String, Path> committedPackages = new LinkedHashMap<>();
        // The package comes from the first package statement of each committed R file; if two
        // files declare the same package, the later path wins.
        for (Path r : committed) committedPackages.put(javaPackage(Files.readString(r)), r);

        // 1. AARs
        List<Path> libFlats = new ArrayList<>();
        Map<String, Path> libRTxt = new LinkedHashMap<>(); // library package -> its R.txt (the fields its code may read)
        for (Path aar : aars) {
            // For example, "core-1.9.0.aar" unpacks to out/aar/core-1.9.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve("aar").resolve(name);
            unzip(aar, dir, e -> true);
            // Jars unpack in listJars order with replacement, so a later jar's class overwrites an
            // earlier one of the same name; the jar manifest and any module-info.class are kept
            // out of the classes directory.
            for (Path jar : listJars(dir)) unzip(jar, classes, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
            Path libRes = dir.resolve("res");
            // An AAR whose res/ is absent or holds no regular file gets no flat archive and
            // therefore no -R overlay.
            if (Files.isDirectory(libRes) && hasFiles(libRes)) {
                Path flat = out.resolve("flat").resolve(name + ".zip");
                run(aapt2, "compile", "--dir", libRes.toString(), "-o", flat.toString());
                libFlats.add(flat);
            }
            Path rTxt = dir.resolve("R.txt");
            Path libManifest = dir.resolve("AndroidManifest.xml");
            // A library R class is made only for an AAR with a non-empty R.txt and a manifest, and
            // only if its package has no committed R, is not the custom package, and was not
            // already claimed by an earlier AAR, so the first AAR declaring a package wins.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0 && Files.exists(libManifest)) {
                String pkg = manifestPackage(libManifest);
                if (!committedPackages.containsKey(pkg) && !pkg.equals(customPackage) && !libRTxt.containsKey(pkg)) libRTxt.put(pkg, rTxt);
            }
        }
        // With aapt2 -R overlays, a later overlay overrides an earlier one, so after the reversal
        // the first AAR on the classpath beats those listed after it.
        Collections.reverse(libFlats); // first declared = highest priority = last overlay

        // 2. app resources
        List<String> overlays = new ArrayList<>();
        for (Path f : libFlats) { overlays.add("-R"); overlays.add(f.toString()); }
        // The app's own resources are added as the last overlay, so they override every library
        // resource of the same name.
        if (Files.isDirectory(res) && hasFiles(res)) {
            Path appFlat = out.resolve("flat").resolve("_app.zip");
            run(aapt2, "compile", "--dir", res.toString(), "-o", appFlat.toString());
            overlays.add("-R");
            overlays.add(appFlat.toString());
        }
        // --auto-add-overlay lets an overlay define resources that no earlier input defines;
        // without it, aapt2 rejects such overlay entries.
        List<String> common = new ArrayList<>(List.of(aapt2, "link", "-I", framework, "--manifest", manifest.toString(),
                "--auto-add-overlay", "--min-sdk-version", minSdk));
        // The stub goes in as a second -I after the framework, ahead of the overlays.
        if (opt.containsKey("android-all")) { // newer-API framework symbols (android:attr/lStar, android:color/system_*, ...)
            Path stub = frameworkStub(aapt2, framework, Paths.get(opt.get("android-all")), out.resolve("framework-stub"));
            common.addAll(List.of("-I", stub.toString()));
        }
        common.addAll(overlays);

        // 3. pass 1: real names
        Path pass1Ids = out.resolve("pass1-ids.txt");
        List<String> pass1 = new ArrayList<>(common);
        // Pass 1 uses the same inputs as the real link, so the names it reports are exactly the
        // names the real link will see.
        pass1.addAll(List.of("-o", out.resolve("pass1.apk").toString(), "--emit-ids", pass1Ids.toString()));
        run(pass1.toArray(new String[0]));
        Map<String, String> realName = new HashMap<>(); // "type/mangled" -> real name
        for (String line : Files.readAllLines(pass1Ids)) {
            // For example, the line "com.app:style/Theme.App = 0x7f0f0001" gives group 1 "style"
            // and group 2 "Theme.App", stored as "style/Theme_App" mapping to "Theme.App"; lines
            // that do not match are ignored.
            Matcher m = Pattern.compile("^[^:]+:([\\w-]+)/(\\S+) = 0x[0-9a-fA-F]+$").matcher(line.trim());
            if (m.matches()) realName.put(m.group(1) + "/" + mangle(m.group(2)), m.group(2));
        }
        // Only the ids file is needed from pass 1, so its apk is deleted.
        Files.deleteIfExists(out.resolve("pass1.apk"));

        // 4. stable ids from the committed R classes
        String appPackage = manifestPackage(manifest);
        // A TreeMap keeps stable-ids.txt sorted, so the same inputs always give the same file.
        Map<String, Integer> stable = new TreeMap<>(); // "type/name" -> id
        Map<Integer, String> byId = new HashMap<>();
        for (Path r : committed) {
            for (Map.Entry<String, Object> e : parseR(Files.readString(r)).entrySet()) {
                String key = e.getKey();
                // Styleable fields are arrays or attribute indices (0, 1, ...), not resource ids,
                // so they are never pinned.
                if (key.startsWith("styleable/") || !(e.getValue() instanceof Integer)) continue;
                int id = (Integer) e.getValue();
                String type = key.substring(0, key.indexOf('/'));
                // The committed field "style/Theme_App" becomes "style/Theme.App" through the pass
                // 1 map; a field that pass 1 does not know keeps its field name.
                String name = realName.getOrDefault(key, key.substring(key.indexOf('/') + 1));
                String full = type + "/" + name;
                Integer old = stable.put(full, id);
                // old is unboxed here, so the comparison is by value; two committed files that
                // give one name different ids stop the build.
                if (old != null && old != id) fail("committed R files disagree on " + full + ": 0x" + hex(old) + " vs 0x" + hex(id));
                String other = byId.put(id, full);
                // The reverse check: one id claimed by two different names also stops the build.
                if (other != null && !other.equals(full)) fail("committed R files give 0x" + hex(id) + " to both " + other + " and " + full);
            }
        }
        Path stableIds = out.resolve("stable-ids.txt");
        // Each line reads "package:type/name = 0x%08x", the form that aapt2 --stable-ids reads.
        try (BufferedWriter w = Files.newBufferedWriter(stableIds)) {
            for (Map.Entry<String, Integer> e : stable.entrySet()) w.write(appPackage + ":" + e.getKey() + " = 0x" + hex(e.getValue()) + "\n");
        }

        // 5. real link; its R.java (custom package, e.g. com) is for reference and the check only: never compiled
        Path rGen = out.resolve("r-gen"), rSrc = out.resolve("r-src");
        // Cleared first so that the only R.java under r-gen is the one from this link.
        deleteTree(rGen);
        Files.createDirectories(rGen);
        List<String> link = new ArrayList<>(common);
        // --stable-ids pins every committed id, --java writes R.java under the custom package, and
        // --output-text-symbols writes R.txt next to the apk.
        link.addAll(List.of("-o", out.resolve("resources.apk").toString(), "--stable-ids", stableIds.toString(),
                "--java", rGen.toString(), "--custom-package", customPackage,
                "--output-text-symbols", out.resolve("R.txt").toString()));
        run(link.toArray(new String[0]));
        // A custom package "com.example" puts the file at r-gen/com/example/R.java.
        Path generatedR = rGen.resolve(customPackage.replace('.', '/')).resolve("R.java");
        Map<String, Object> table = parseR(Files.readString(generatedR));
        List<String> errors = new ArrayList<>();
        for (Path r : committed) {
            int same = 0, absent = 0;
            for (Map.Entry<String, Object> e : parseR(Files.readString(r)).entrySet()) {
                Object mine = table.get(e.getKey());
                // A committed field that the linked table lacks is only counted, not reported,
                // since its id stays reserved through stable-ids.txt.
                if (mine == null) { absent++; continue; }
                if (sameValue(e.getKey(), e.getValue(), mine, table)) same++;
                else errors.add(r.getFileName() + " " + e.getKey() + ": committed " + show(e.getValue()) + ", linked " + show(mine));
            }
            System.out.println("[aapt2] " + r + ": " + same + " fields equal to the linked table, " + absent + " not defined by the resources (ids reserved)");
        }
        if (!errors.isEmpty()) {
            errors.forEach(s -> System.err.println("[aapt2] MISMATCH " + s));
            // Every mismatch is printed first, then fail exits with status 1, so the stamp stays
            // unwritten.
            fail(errors.size() + " committed R values differ from the linked resources");
        }

        // 6. library R classes: the fields of each library's R.txt, with the values of the linked table (like AGP)
        List<File> sources = new ArrayList<>();
        Set<String> missing = new TreeSet<>();
        for (Map.Entry<String, Path> lib : libRTxt.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                // "int attr alpha 0x7f040029" splits into [int, attr, alpha, 0x7f040029], and
                // "int[] styleable X { 1, 2 }" keeps "{ 1, 2 }" whole as the fourth field; lines
                // with fewer than three fields, such as blank ones, are skipped.
                String[] f = line.trim().split("\\s+", 4); // int attr alpha 0x7f040029 | int[] styleable X { ... }
                if (f.length < 3) continue;
                // Only the type and name are taken from R.txt; the value comes from the linked
                // table, so the library's own R.txt values are never used.
                Object v = table.get(f[1] + "/" + f[2]);
                if (v == null) { missing.add(lib.getKey() + ".R." + f[1] + "." + f[2]); continue; }
                // An array entry becomes "int[] X = {0x...,0x...};" and anything else becomes "int
                // name = 0x...;".
                String decl = v instanceof Object[]
                        ? "int[] " + f[2] + " = {" + Arrays.stream((Object[]) v).map(x -> "0x" + hex((Integer) x)).collect(Collectors.joining(",")) + "};"
                        : "int " + f[2] + " = 0x" + hex((Integer) v) + ";";
                // The TreeMap orders the nested classes by type name, while fields within a type
                // keep their R.txt order.
                byType.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final ").append(decl).append('\n');
            }
            StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
            byType.forEach((type, fields) -> src.append("  public static final class ").append(type).append(" {\n    private ")
                    .append(type).append("() {}\n").append(fields).append("  }\n"));
            // The package "androidx.core" gives r-src/androidx/core/R.java.
            Path file = rSrc.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src.append("}\n"));
            sources.add(file.toFile());
        }
        // Symbols that are missing are reported but are not an error; those fields simply do not
        // exist in the generated R.
        if (!missing.isEmpty()) System.out.println("[aapt2] note: " + missing.size() + " library R.txt symbols are not in the linked table, left out: " + missing);
        if (!sources.isEmpty()) {
            long t = System.currentTimeMillis();
            // getSystemJavaCompiler gives null when not running on a JDK, so this step needs a
            // JDK.
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
                // The output goes straight into the classes directory, so the later javac and
                // surefire runs find these classes alongside the unpacked AAR classes; --release 8
                // fixes the bytecode level whatever JDK runs this program.
                boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-proc:none", "-implicit:none", "--release", "8"),
                        null, fm.getJavaFileObjectsFromFiles(sources)).call();
                if (!ok) fail("javac failed on the generated R classes");
            }
            System.out.println("[aapt2] compiled " + sources.size() + " library R classes (" + String.join(", ", libRTxt.keySet()) + ") in "
                    + (System.currentTimeMillis() - t) + " ms");
        }
        // This is written only after every step succeeded, because any failure has already ended
        // the process.
        Files.writeString(stamp, fingerprint);
        System.out.println("[aapt2] " + out.resolve("resources.apk") + " ready in " + (System.currentTimeMillis() - t0) + " ms");
    }

    /**
     * Debian's aapt2 links against the API-29 framework-res.apk only (it cannot read android-all's resources.arsc).
     * Newer AndroidX resources name framework resources added in API 30+ (core 1.7+: android:attr/lStar;
     * material 1.5+: android:color/system_neutral1_0 ...). This builds a small "android" package (id 0x01) holding
     * exactly the public symbols of android-all's android.R that framework-res.apk lacks, with their real ids, to be
     * passed as a second -I. Only ids matter at run time (Robolectric supplies the real framework). Attributes get no
     * format, so a library that gives such an attribute a value is not type-checked. Styles are left out.
     */
    static Path frameworkStub(String aapt2, String framework, Path androidAll, Path dir) throws Exception {
        Set<String> have = new HashSet<>();
        Map<String, Integer> typeId = new HashMap<>();
        // stderr is merged into stdout so that the reader drains both and the child cannot block
        // on a full pipe.
        Process p = new ProcessBuilder(aapt2, "dump", "resources", framework).redirectErrorStream(true).start();
        // For example, "resource 0x01040003 string/foo PUBLIC" gives group 1 "04" (the type byte),
        // group 2 "string" and group 3 "foo"; entries that are not PUBLIC are ignored.
        Pattern line = Pattern.compile("^\\s*resource 0x01([0-9a-f]{2})[0-9a-f]{4} ([\\w-]+)/(\\S+) PUBLIC");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = line.matcher(l);
                if (!m.find()) continue;
                have.add(m.group(2) + "/" + mangle(m.group(3)));
                // The first id seen for each type decides that type's byte.
                typeId.putIfAbsent(m.group(2), Integer.parseInt(m.group(1), 16));
            }
        }
        // Nothing matched, or a nonzero exit, means the dump is unusable and the build stops.
        if (p.waitFor() != 0 || have.isEmpty()) fail("aapt2 dump resources " + framework + " failed");
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        int n = 0;
        // A null parent keeps the lookup of android.R inside the android-all jar rather than
        // anything on this program's own classpath.
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "bool", "color", "dimen", "drawable", "id", "integer", "string")) {
                Class<?> c;
                // A type that has no nested class in the jar is skipped.
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    // Only static int fields are taken, so int[] fields are ignored.
                    if (f.getType() != int.class || !java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    int id = f.getInt(null);
                    Integer tid = typeId.get(type);
                    // A field is kept only if framework-res lacks it and its type byte matches
                    // framework-res's byte for that type: with attr at 0x01, an id of 0x0101abcd
                    // gives (id >> 16) & 0xff = 0x01 and is kept.
                    if (have.contains(type + "/" + f.getName()) || tid == null || ((id >> 16) & 0xff) != tid) continue; // staged ids skipped
                    String name = f.getName();
                    switch (type) {
                        case "attr": values.append("  <attr name=\"").append(name).append("\"/>\n"); break;
                        case "id": values.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                        default:
                            // Each type other than attr and id gets a placeholder value of its own
                            // kind; the value is never read.
                            String v = Map.of("bool", "false", "color", "#00000000", "dimen", "0dp", "drawable", "#00000000",
                                    "integer", "0", "string", "").get(type);
                            values.append("  <").append(type).append(" name=\"").append(name).append("\">").append(v)
                                    .append("</").append(type).append(">\n");
                    }
                    // public.xml pins each symbol to its android-all id, so libraries that link
                    // against the stub see the same ids as the real framework.
                    pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"0x").append(hex(id)).append("\"/>\n");
                    n++;
                }
            }
        }
        // The stub directory is rebuilt from scratch on every run that reaches this point.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        run(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("stub.zip").toString());
        Path apk = dir.resolve("framework-stub.apk");
        // -x makes aapt2 give the linked package the id 0x01, the id the framework's "android"
        // package uses.
        run(aapt2, "link", "-x", "--manifest", dir.resolve("AndroidManifest.xml").toString(), "-o", apk.toString(), dir.resolve("stub.zip").toString());
        System.out.println("[aapt2] framework stub: " + n + " API 30+ symbols from " + androidAll.getFileName());
        return apk;
    }

    // ---- helpers ----

    static String need(String k) {
        String v = opt.get(k);
        // The message names the missing option, for example "missing --res=...".
        if (v == null) throw new IllegalArgumentException("missing --" + k + "=...");
        return v;
    }

    static void fail(String msg) {
        // The process exits with status 1, so exec-maven-plugin fails the build and this call
        // never returns.
        System.err.println("[aapt2] ERROR: " + msg);
        System.exit(1);
    }

    /**
     * The result is always eight lowercase digits; a negative value prints as two's complement, so
     * -1 gives "ffffffff".
     */
    static String hex(int v) { return String.format("%08x", v); }

    static String show(Object o) { return o instanceof Object[] ? Arrays.toString((Object[]) o) : "0x" + hex((Integer) o); }

    /** Equal ints, or equal styleable arrays; a committed "android.R.attr.X" element must sit where the linked R has index field Array_android_X. */
    static boolean sameValue(String key, Object committed, Object linked, Map<String, Object> table) {
        // Two ints, or an int against an array, fall back to equals, so an int never matches an
        // array.
        if (!(committed instanceof Object[]) || !(linked instanceof Object[])) return committed.equals(linked);
        Object[] c = (Object[]) committed, l = (Object[]) linked;
        if (c.length != l.length) return false;
        for (int i = 0; i < c.length; i++) {
            // Numeric elements must match exactly at the same position.
            if (c[i] instanceof Integer) { if (!c[i].equals(l[i])) return false; continue; }
            String sym = (String) c[i];
            if (!sym.startsWith("android.R.attr.")) return false;
            // For key "styleable/X", the element "android.R.attr.textSize" at position 1 needs the
            // linked field "styleable/X_android_textSize" to equal 1.
            Object index = table.get(key + "_android_" + sym.substring("android.R.attr.".length()));
            if (!Integer.valueOf(i).equals(index)) return false;
        }
        return true;
    }

    /** aapt2's JavaClassGenerator field name: '.', '-' and ':' become '_'. */
    static String mangle(String name) { return name.replace('.', '_').replace('-', '_').replace(':', '_'); }

    static void run(String... cmd) throws IOException, InterruptedException {
        long t = System.currentTimeMillis();
        // inheritIO sends aapt2's output straight into the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        String shown = String.join(" ", cmd);
        // Long commands, such as a link with many -R overlays, are cut to 400 characters in the
        // log only; the full command still runs.
        if (shown.length() > 400) shown = shown.substring(0, 400) + " ...";
        System.out.println("[aapt2] " + shown + "  (" + (System.currentTimeMillis() - t) + " ms)");
        // The command line is logged before fail, so the failing command shows in the log.
        if (rc != 0) fail("command failed with exit code " + rc);
    }

    static String javaPackage(String src) {
        // MULTILINE lets ^ match at any line start; the first package statement found is taken.
        Matcher m = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE).matcher(src);
        if (!m.find()) throw new IllegalStateException("no package statement");
        return m.group(1);
    }

    static String manifestPackage(Path manifest) throws IOException {
        // DOTALL lets the attributes of the manifest tag span several lines; only a double-quoted
        // package attribute is found, and anything else throws.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * This marks where each class body starts; parseR uses it to name the type of the fields that
     * follow.
     */
    static final Pattern CLASS = Pattern.compile("\\bclass\\s+(\\w+)\\s*\\{");
    /**
     * This accepts hex or signed decimal values; "int[] x" does not match, because '[' follows
     * int.
     */
    static final Pattern INT = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;");
    /**
     * This accepts both "{...}" and "new int[] {...}"; the body stops at the first '}'.
     */
    static final Pattern ARRAY = Pattern.compile("\\bint\\s*\\[\\]\\s*(\\w+)\\s*=\\s*(?:new\\s+int\\s*\\[\\]\\s*)?\\{([^}]*)\\}");

    /** R.java (committed or aapt2-generated) -> "type/field" -> Integer, or Object[] for styleable arrays. */
    static Map<String, Object> parseR(String src) {
        // This maps each class declaration's offset to the class name, so that the nearest
        // declaration before a field gives that field's type.
        TreeMap<Integer, String> classAt = new TreeMap<>();
        Matcher c = CLASS.matcher(src);
        while (c.find()) classAt.put(c.start(), c.group(1));
        Map<String, Object> out = new LinkedHashMap<>();
        Matcher m = INT.matcher(src);
        while (m.find()) out.put(classAt.floorEntry(m.start()).getValue() + "/" + m.group(1), (int) Long.decode(m.group(2)).longValue());
        Matcher a = ARRAY.matcher(src);
        while (a.find()) {
            String body = a.group(2).trim();
            // elements are numbers, or (decompiled sources) symbols such as android.R.attr.textSize
            Object[] v = Arrays.stream(body.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                    .map(s -> s.matches("-?\\d+|0x[0-9a-fA-F]+") ? (Object) (int) Long.decode(s).longValue() : s).toArray();
            out.put(classAt.floorEntry(a.start()).getValue() + "/" + a.group(1), v);
        }
        return out;
    }

    interface EntryFilter { boolean keep(String name); }

    static void unzip(Path zip, Path dest, EntryFilter filter) throws IOException {
        // Entries are resolved against the absolute, normalised destination.
        Path root = dest.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!filter.keep(e.getName())) continue;
                Path target = root.resolve(e.getName()).normalize();
                // An entry whose path leaves the destination, such as "../x", aborts the whole
                // unzip with an IOException.
                if (!target.startsWith(root)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                // Existing files are overwritten, so the last archive unpacked wins.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> listJars(Path aarDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs))
            try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        return jars;
    }

    static boolean hasFiles(Path dir) throws IOException {
        // True as soon as any regular file exists anywhere below the directory; a tree of empty
        // folders counts as empty.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes each child before its parent directory.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static String fingerprint(List<Path> aars, Path res, Path manifest, List<Path> committed, Path... more) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Every option is included, not only the paths, so changing a flag such as min-sdk also
        // triggers a rebuild.
        opt.forEach((k, v) -> sb.append(k).append('=').append(v).append('\n'));
        List<Path> files = new ArrayList<>(aars);
        files.add(manifest);
        files.addAll(committed);
        files.addAll(Arrays.asList(more));
        // The res files are walked in sorted order so the fingerprint text does not depend on the
        // order of the directory listing.
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
        for (Path f : files) {
            sb.append(f).append(' ');
            // Change is detected by size and modification time, not by content; a file that does
            // not exist contributes only its path.
            if (Files.exists(f)) sb.append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis());
            sb.append('\n');
        }
        return sb.toString();
    }
}
