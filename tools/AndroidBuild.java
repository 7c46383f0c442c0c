/*
 * Works in three stages that share the static base and target paths, so main has to set them
 * before anything else runs. unpackAars hands buildResources the unpacked main AAR folders. Their
 * res trees, R.txt files and manifests feed the one aapt run and the per-package R classes. Every
 * stage is incremental: sources are copied only when size or modification time differ, an AAR is
 * unpacked again only without its .unpacked marker, and aapt reruns only when the fingerprint
 * differs from target/aapt.stamp. aapt's symbol list for the whole table is patched for
 * android:lStar before it is split into one R.java per package.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources
 * (`java tools/AndroidBuild.java <project dir>`):
 * 1. copies src/main/java, less the files leave-out.txt names, and every stubs/<name> folder's sources into
 *    target/src, one tree by package path;
 * 2. unpacks each AAR (copied by maven-dependency-plugin) and puts its classes into target/classes
 *    (test-only AARs into target/test-classes);
 * 3. makes the AARs' resources readable to Debian's aapt v1, moves res/navigation into res/xml,
 *    runs aapt into target/resources.ap_ (the apk Robolectric loads) and writes the R classes:
 *    one for cz.cd.volnocas (with R.navigation) and one for each library package, limited to its own symbols;
 *    packages whose R.java is committed get none.
 */
public class AndroidBuild {
    /**
     * The app's R gets every symbol and the navigation class; a library that declares this package
     * gets no R of its own.
     */
    static final String APP_PACKAGE = "cz.cd.volnocas";
    /**
     * Passed to aapt with -I as the platform resource table that android: references resolve
     * against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The id that addLStar inserts into styleable arrays after copyRes has stripped the attr's
     * declaration from the values files.
     */
    static final int L_STAR = 0x01010647;
    /**
     * Set once by main and read by every stage, so the other methods assume main ran first.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // With no argument the current directory is the project; normalizing lets the later
        // relativize calls give plain relative keys.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        copySources();
        // Sources don't depend on the AARs, but resources do: only the main AAR folders returned
        // here are staged and get R classes.
        List<Path> aars = unpackAars();
        buildResources(aars);
    }

    // ---------------------------------------------------------------- sources

    static void copySources() throws IOException {
        Path main = base.resolve("src/main/java");
        Set<String> leaveOut = new HashSet<>();
        Path list = base.resolve("leave-out.txt");
        // Each non-blank line that is not a # comment is a path relative to src/main/java, with
        // forward slashes, matched exactly; without the file nothing is left out.
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) leaveOut.add(line);
            }
        }
        // Keyed by destination path, so a stub landing on an app file's path is caught below, and
        // sorted so copying runs in a stable order.
        Map<String, Path> wanted = new TreeMap<>();
        try (Stream<Path> s = Files.walk(main)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = main.relativize(p).toString().replace('\\', '/');
                if (!leaveOut.contains(rel)) wanted.put(rel, p);
            }
        }
        Path stubs = base.resolve("stubs");
        if (Files.isDirectory(stubs)) {
            try (Stream<Path> s = Files.walk(stubs)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String name = p.getFileName().toString();
                    // Only Kotlin and Java files are taken from stub folders, while every regular
                    // file under src/main/java is taken.
                    if (name.endsWith(".kt") || name.endsWith(".java")) {
                        // stubs/<name>/<package path>: one source root with the app, so kotlinc finds Java files by package
                        Path rel = stubs.relativize(p);
                        String key = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                        // put returns the earlier path, so a stub colliding with an app source or
                        // with another stub folder stops the build instead of one replacing the
                        // other.
                        if (wanted.put(key, p) != null) throw new IllegalStateException("two sources at " + key);
                    }
                }
            }
        }
        Path out = target.resolve("src");
        Files.createDirectories(out);
        // drop what is no longer wanted, copy what changed
        try (Stream<Path> s = Files.walk(out)) {
            // Collected first so deleting doesn't disturb the walk; folders emptied this way are
            // left in place.
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                if (!wanted.containsKey(out.relativize(p).toString().replace('\\', '/'))) Files.delete(p);
            }
        }
        for (Map.Entry<String, Path> e : wanted.entrySet()) {
            Path dest = out.resolve(e.getKey());
            // A file is copied again when either its size or its modification time differs; equal
            // size and time count as unchanged.
            if (Files.exists(dest) && Files.getLastModifiedTime(dest).equals(Files.getLastModifiedTime(e.getValue()))
                    && Files.size(dest) == Files.size(e.getValue())) continue;
            Files.createDirectories(dest.getParent());
            // COPY_ATTRIBUTES carries the source's modification time over, which is what lets the
            // check above skip the file next time.
            Files.copy(e.getValue(), dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    // ---------------------------------------------------------------- AARs

    /** Unpacks every AAR; returns the unpacked main (non-test) ones, in a stable order. */
    static List<Path> unpackAars() throws IOException {
        // Only the file names in target/aars/main are used, to tell the main AARs in aars/all from
        // the test-only ones.
        Set<String> mainNames = new HashSet<>();
        Path mainDir = target.resolve("aars/main");
        if (Files.isDirectory(mainDir)) {
            try (Stream<Path> s = Files.list(mainDir)) {
                s.forEach(p -> mainNames.add(p.getFileName().toString()));
            }
        }
        List<Path> result = new ArrayList<>();
        Path allDir = target.resolve("aars/all");
        // Without aars/all there are no AARs, and buildResources then stages only the app's own
        // resources.
        if (!Files.isDirectory(allDir)) return result;
        List<Path> all;
        try (Stream<Path> s = Files.list(allDir)) {
            // Sorted so the returned order, and with it aapt's -S order and the fingerprint, is
            // the same on every run.
            all = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : all) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            boolean isMain = mainNames.contains(aar.getFileName().toString());
            Path dir = target.resolve("aar/" + name);
            // Classes of test-only AARs go to target/test-classes instead of target/classes.
            Path classes = target.resolve(isMain ? "classes" : "test-classes");
            Path marker = dir.resolve(".unpacked");
            // Unpacks when the marker is missing, or when the classes folder is gone while
            // aar/<name> remains; the marker is written only after everything is copied, so an
            // interrupted unpack is redone.
            if (!Files.exists(marker) || !Files.exists(classes)) {
                unzip(aar, dir, null);
                Files.createDirectories(classes);
                // META-INF is skipped here except for service registrations and .kotlin_module
                // files, which unzip lets through.
                if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes, "META-INF/");
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                            unzip(jar, classes, "META-INF/");
                        }
                    }
                }
                Files.write(marker, new byte[0]);
            }
            // Test-only AARs are unpacked for their classes but left out of the returned list, so
            // their resources never reach aapt.
            if (isMain) result.add(dir);
        }
        return result;
    }

    static void unzip(Path zip, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                String n = e.getName();
                // With a prefix, entries under it are dropped unless they lie under
                // META-INF/services/ or end in .kotlin_module: META-INF/MANIFEST.MF is skipped,
                // META-INF/services/x is kept. With a null prefix everything is extracted.
                if (skipPrefix != null && n.startsWith(skipPrefix) && !n.startsWith("META-INF/services/")
                        && !n.endsWith(".kotlin_module")) continue;
                Path out = dest.resolve(n).normalize();
                // An entry whose normalized path leaves dest, such as ../x, is skipped.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Files.copy reads the zip stream only to the end of the current entry;
                    // REPLACE_EXISTING lets a repeated unpack overwrite earlier files.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ---------------------------------------------------------------- resources

    static void buildResources(List<Path> aars) throws Exception {
        Path appRes = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Without a manifest, aapt is not run and no R class is written.
        if (!Files.exists(manifest)) return;
        Path stamp = target.resolve("aapt.stamp");
        String fingerprint = fingerprint(aars, appRes, manifest);
        Path apk = target.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        // All three outputs must exist and the saved fingerprint must match exactly; otherwise
        // everything below is redone from scratch.
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(rDir)
                && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(fingerprint)) return;

        // macros of material are expanded everywhere
        Map<String, String> macros = new HashMap<>();
        // Macros from every main AAR share one map, so a name defined twice keeps the value read
        // last: from the later AAR in sorted order, or the later file in walk order.
        for (Path aar : aars) collectMacros(aar.resolve("res"), macros);

        List<Path> resDirs = new ArrayList<>();
        Path stagedApp = target.resolve("res/app");
        // Staged trees are rebuilt from empty, so a resource deleted at the source doesn't linger.
        deleteTree(stagedApp);
        Set<String> navigation = new TreeSet<>();
        if (Files.isDirectory(appRes)) {
            copyRes(appRes, stagedApp, macros, navigation);
            // The app's folder is the first -S given to aapt, so its resources take precedence
            // over a library's of the same name.
            resDirs.add(stagedApp);
        }
        Map<String, Path> libraries = new LinkedHashMap<>(); // package -> R.txt
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res)) {
                Path staged = target.resolve("res/" + aar.getFileName());
                deleteTree(staged);
                copyRes(res, staged, macros, null);
                resDirs.add(staged);
            }
            Path rTxt = aar.resolve("R.txt");
            Path libManifest = aar.resolve("AndroidManifest.xml");
            // Only libraries with a non-empty R.txt and a manifest get an R class of their own.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0 && Files.exists(libManifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(libManifest));
                // merge keeps the first R.txt when two AARs declare the same package.
                if (m.find()) libraries.merge(m.group(1), rTxt, (a, b) -> a);
            }
        }

        Path gen = target.resolve("aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        // --auto-add-overlay lets later -S folders add resources the first lacks;
        // --output-text-symbols writes the R.txt read below into target/aapt.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "-J", gen.toString(),
                "--output-text-symbols", gen.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        // Merging stderr into stdout and reading it all before waitFor keeps aapt from blocking on
        // a full pipe; the output is shown only if aapt fails.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            throw new IllegalStateException("aapt failed");
        }

        // R.txt of the whole table, with android:lStar put back into the styleables that declare it
        List<String> symbols = Files.readAllLines(gen.resolve("R.txt"));
        // Names of the styleables that declare android:lStar in some library's R.txt; only the
        // keys are used.
        Map<String, List<String>> lStar = new HashMap<>();
        for (Path rTxt : libraries.values()) {
            for (String line : Files.readAllLines(rTxt)) {
                if (line.startsWith("int styleable ") && line.contains("_android_lStar ")) {
                    // The third field is the child name: int styleable Foo_android_lStar 3 gives
                    // Foo_android_lStar, and stripping the suffix leaves Foo.
                    String child = line.split(" ")[2];
                    lStar.computeIfAbsent(child.substring(0, child.length() - "_android_lStar".length()), k -> new ArrayList<>());
                }
            }
        }
        symbols = addLStar(symbols, lStar.keySet());

        // Old R files are removed first, so a package that lost its library or gained a committed
        // R.java keeps no stale generated R.
        deleteTree(rDir);
        Set<String> committed = committedRPackages();
        // The app's R takes all symbols, since own is null, plus the navigation names collected by
        // copyRes.
        writeR(rDir, APP_PACKAGE, symbols, null, navigation);
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            if (lib.getKey().equals(APP_PACKAGE) || committed.contains(lib.getKey())) continue;
            Set<String> own = new HashSet<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] parts = line.split(" ");
                // own holds type/name pairs: the line int color primary 0x7f050001 gives
                // color/primary; lines with fewer than three fields add nothing.
                if (parts.length >= 3) own.add(parts[1] + "/" + parts[2]);
            }
            // Values come from aapt's table for the whole build, not from the library's own R.txt,
            // so library ids match the resources.ap_ aapt wrote.
            writeR(rDir, lib.getKey(), symbols, own, Collections.emptySet());
        }
        // Written last, so a failure anywhere above leaves the old stamp and the next run starts
        // over.
        Files.write(stamp, fingerprint.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A committed R.java's folder under src/main/java becomes its package: com/example/R.java
     * gives com.example.
     */
    static Set<String> committedRPackages() throws IOException {
        Set<String> result = new HashSet<>();
        Path main = base.resolve("src/main/java");
        try (Stream<Path> s = Files.walk(main)) {
            s.filter(p -> p.getFileName().toString().equals("R.java"))
                    .forEach(p -> result.add(main.relativize(p.getParent()).toString().replace(File.separatorChar, '.')));
        }
        return result;
    }

    static String fingerprint(List<Path> aars, Path appRes, Path manifest) throws IOException {
        StringBuilder sb = new StringBuilder();
        // AARs count by folder name only; files under app res, the manifest, assets and this
        // script count by path, size and modification time.
        for (Path a : aars) sb.append(a.getFileName()).append('\n');
        // Including this script means editing it forces a fresh aapt run; Files.walk on a single
        // file yields just that file.
        for (Path root : Arrays.asList(appRes, manifest, base.resolve("src/main/assets"), base.resolve("tools/AndroidBuild.java"))) {
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                // Sorted so the same tree always gives the same string.
                for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
                }
            }
        }
        return sb.toString();
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        // The value can't contain markup, because [^<]* stops at the first <; it is trimmed, and a
        // later definition of a name replaces an earlier one.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = macro.matcher(read(p));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /** Copies a res folder, rewriting what aapt v1 refuses; navigation graphs go to xml (their names are noted). */
    static void copyRes(Path from, Path to, Map<String, String> macros, Set<String> navigation) throws IOException {
        // Folders qualified with an API level of 30 or more are skipped: values-v31 and
        // values-night-v31 are dropped, values-v21 and drawable-v24 are kept.
        Pattern versioned = Pattern.compile(".*-v(\\d+)(-.*)?$");
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(from)) {
            for (Path dir : dirs) {
                if (!Files.isDirectory(dir)) continue;
                String name = dir.getFileName().toString();
                Matcher v = versioned.matcher(name);
                if (v.matches() && Integer.parseInt(v.group(1)) >= 30) continue;
                boolean values = name.startsWith("values");
                String outName = name;
                // The qualifier suffix stays: navigation-land becomes xml-land.
                if (name.startsWith("navigation")) outName = "xml" + name.substring("navigation".length());
                Path outDir = to.resolve(outName);
                Files.createDirectories(outDir);
                try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
                    for (Path f : files) {
                        String fileName = f.getFileName().toString();
                        if (navigation != null && name.startsWith("navigation")) {
                            // Everything from the first dot is stripped, so nav_graph.xml is noted
                            // as nav_graph; only the app's call passes a set.
                            navigation.add(fileName.replaceAll("\\..*$", ""));
                        }
                        if (!fileName.endsWith(".xml")) {
                            Files.copy(f, outDir.resolve(fileName), StandardCopyOption.REPLACE_EXISTING);
                            continue;
                        }
                        String xml = read(f);
                        xml = xml.replace("@navigation/", "@xml/");
                        // A macro reference is replaced only when it is a whole quoted attribute
                        // value or the whole text of an element.
                        for (Map.Entry<String, String> m : macros.entrySet()) {
                            xml = xml.replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"")
                                    .replace(">@macro/" + m.getKey() + "<", ">" + m.getValue() + "<");
                        }
                        if (values) {
                            xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                            // Bare id declarations become item elements of type id.
                            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                            // A dimen whose value ends in %, such as 50%, becomes an item of type
                            // dimen.
                            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                            // Redeclared android: attrs lose their format, whether it is written
                            // after the name or before it.
                            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                            // The reference to android:lStar is dropped here and put back into the
                            // symbols by addLStar.
                            xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
                        } else {
                            // In layouts and other non-values XML, @id/ becomes @+id/, so an id
                            // used before it is declared is still created.
                            xml = xml.replace("\"@id/", "\"@+id/");
                        }
                        Files.write(outDir.resolve(fileName), xml.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    /** Puts android:lStar (0x01010647) back into the named styleables, keeping the attrs sorted by id. */
    static List<String> addLStar(List<String> symbols, Set<String> styleables) {
        Map<String, Integer> insertAt = new HashMap<>();
        Set<String> allStyleables = new HashSet<>();
        List<String> out = new ArrayList<>();
        for (String line : symbols) {
            // A limit of 4 keeps an array's whole brace body in parts[3].
            String[] parts = line.split(" ", 4);
            // Every styleable name is collected, so the shifting pass can tell nested names apart.
            if (line.startsWith("int[] styleable ")) allStyleables.add(parts[2]);
            if (line.startsWith("int[] styleable ") && styleables.contains(parts[2])) {
                String body = parts[3].replace("{", "").replace("}", "").trim();
                List<Integer> ids = new ArrayList<>();
                for (String id : body.split(",")) if (!id.trim().isEmpty()) ids.add(Integer.decode(id.trim()));
                // A styleable that already has the id is written unchanged.
                if (!ids.contains(L_STAR)) {
                    int pos = 0;
                    while (pos < ids.size() && Integer.compareUnsigned(ids.get(pos), L_STAR) < 0) pos++;
                    ids.add(pos, L_STAR);
                    insertAt.put(parts[2], pos);
                    out.add("int[] styleable " + parts[2] + " { " + ids.stream().map(i -> String.format("0x%08x", i))
                            .collect(Collectors.joining(", ")) + " }");
                    // The new child's index line follows the array at once, and the second pass
                    // leaves it alone.
                    out.add("int styleable " + parts[2] + "_android_lStar " + pos);
                    continue;
                }
            }
            out.add(line);
        }
        List<String> shifted = new ArrayList<>();
        for (String line : out) {
            String[] parts = line.split(" ");
            // In the second pass, each other child of a patched styleable whose index is at or
            // after the insertion point moves up one: with pos 1 a child at 1 becomes 2 and one at
            // 0 stays.
            if (line.startsWith("int styleable ") && !parts[2].endsWith("_android_lStar")) {
                for (Map.Entry<String, Integer> e : insertAt.entrySet()) {
                    String prefix = e.getKey() + "_";
                    // The prefix test alone would also match children of a longer styleable such
                    // as Foo_Bar when Foo was patched; symbolsHasStyleable rules those out.
                    if (parts[2].startsWith(prefix) && symbolsHasStyleable(e.getKey(), parts[2], allStyleables)) {
                        int index = Integer.parseInt(parts[3]);
                        if (index >= e.getValue()) line = "int styleable " + parts[2] + " " + (index + 1);
                    }
                }
            }
            shifted.add(line);
        }
        return shifted;
    }

    /** The child belongs to this styleable, and not to a longer-named one that also starts with its name. */
    static boolean symbolsHasStyleable(String styleable, String child, Set<String> all) {
        for (String other : all) {
            // For styleable Foo with Foo_Bar also present, child Foo_Bar_baz counts as Foo_Bar's
            // and gives false, while Foo_qux gives true.
            if (other.length() > styleable.length() && other.startsWith(styleable + "_") && child.startsWith(other + "_")) return false;
        }
        return true;
    }

    static void writeR(Path rDir, String pkg, List<String> symbols, Set<String> own, Set<String> navigation) throws IOException {
        // A TreeMap keeps the inner classes sorted by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        // xml ids are gathered from every line before the own filter, so navigation names can
        // reuse them.
        Map<String, String> xmlIds = new HashMap<>();
        for (String line : symbols) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) continue;
            String type = parts[1], name = parts[2], value = parts[3];
            if (type.equals("xml")) xmlIds.put(name, value);
            // A null own keeps every symbol, which gives the app's R; otherwise only the library's
            // own type/name pairs are written.
            if (own != null && !own.contains(type + "/" + name)) continue;
            StringBuilder sb = types.computeIfAbsent(type, k -> new StringBuilder());
            if (parts[0].equals("int[]")) {
                // The value is aapt's brace list, which Java accepts as an array initializer.
                sb.append("        public static final int[] ").append(name).append(" = ").append(value).append(";\n");
            } else {
                sb.append("        public static final int ").append(name).append(" = ").append(value).append(";\n");
            }
        }
        if (!navigation.isEmpty()) {
            StringBuilder sb = types.computeIfAbsent("navigation", k -> new StringBuilder());
            for (String n : navigation) {
                // Each navigation graph was staged as an xml resource, so R.navigation.nav_graph
                // gets the same id as R.xml.nav_graph.
                sb.append("        public static final int ").append(n).append(" = ").append(xmlIds.get(n)).append(";\n");
            }
        }
        StringBuilder java = new StringBuilder("/* Written by tools/AndroidBuild.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            java.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        }
        java.append("}\n");
        Path file = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, java.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their folders, so each folder is empty when it is
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
