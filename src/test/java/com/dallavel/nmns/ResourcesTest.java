/*
 * Checks that the app's resource ids stay fixed and that the build honours them. The first test
 * reads the R$id, R$style, R$xml and R$styleable sources with regular expressions and compares
 * each declared value with the loaded class through reflection. The second resolves three ids
 * through the Robolectric application's Resources. The third reads src/main/stable-ids.txt into
 * two maps, scans the main Java and Kotlin sources for numbers shaped like resource ids, and
 * gathers every one that doesn't name the pinned resource of its type into a single sorted report.
 */
package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.content.res.Resources;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources load under Robolectric, with the ids that the first commit's R$*.java fixed. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {
    /**
     * Group 1 is the field name and group 2 its value, in hex or decimal; for "public static final
     * int foo = 0x7f090011;" that gives foo and 0x7f090011, which Integer.decode reads either way.
     */
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (0x[0-9a-f]+|\\d+);");

    @Test
    public void generatedRKeepsThePinnedValues() throws Exception {
        // For each of these three R classes, the source text on disk and the compiled class must
        // agree field by field.
        for (String type : new String[] {"id", "style", "xml"}) {
            String source = new String(Files.readAllBytes(
                    Paths.get("src/main/java/com/dallavel/nmns/R$" + type + ".java")), StandardCharsets.UTF_8);
            Class<?> generated = Class.forName("com.dallavel.nmns.R$" + type);
            Matcher m = FIELD.matcher(source);
            int count = 0;
            while (m.find()) {
                int expected = Integer.decode(m.group(2));
                // The message names the failing field as type/name, for example
                // id/a_day_hour_ago_tv.
                assertEquals(type + "/" + m.group(1), expected, generated.getField(m.group(1)).getInt(null));
                count++;
            }
            // Without matches the loop above would pass on an empty or reformatted file, so at
            // least one field must have been found and checked.
            assertEquals(true, count > 0);
        }
        String styleable = new String(Files.readAllBytes(
                Paths.get("src/main/java/com/dallavel/nmns/R$styleable.java")), StandardCharsets.UTF_8);
        // Group 1 is the array's name and group 2 the text between its braces; its entries are
        // split on commas and read with parseInt, so they must be plain decimals.
        Matcher arrays = Pattern.compile("(\\w+) = new int\\[\\] \\{([^}]*)\\}").matcher(styleable);
        while (arrays.find()) {
            List<Integer> values = new ArrayList<>();
            for (String v : arrays.group(2).split(",")) {
                values.add(Integer.parseInt(v.trim()));
            }
            int[] expected = values.stream().mapToInt(Integer::intValue).toArray();
            // The array is read from R.styleable by reflection and compared element by element
            // with the one parsed from the source.
            assertArrayEquals(arrays.group(1), expected, (int[]) R.styleable.class.getField(arrays.group(1)).get(null));
        }
    }

    @Test
    public void pinnedIdsResolveToTheirNames() {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        // Resource ids are given here both in hex and in decimal; each must map back to the full
        // package:type/name.
        assertEquals("com.dallavel.nmns:id/a_day_hour_ago_tv", resources.getResourceName(0x7f090011));
        assertEquals("com.dallavel.nmns:xml/network_security_config", resources.getResourceName(2132082689));
        assertEquals("com.dallavel.nmns:style/PrehistoryTheme", resources.getResourceName(2131951944));
        assertEquals("NMNS Guide", context.getString(R.string.app_name));
    }

    /**
     * Every number that the built code uses as a resource id is pinned, and names the pinned
     * resource, of the type its number's type byte gives (the type its use was compiled against).
     */
    @Test
    public void literalIdsInTheCodeResolveToResourcesOfTheirType() throws Exception {
        // typeOfByte maps an id's type byte (bits 16 to 23, 0x09 for 0x7f090011) to its type name,
        // and pinned maps each id to its full name.
        Map<Integer, String> typeOfByte = new HashMap<>();
        Map<Integer, String> pinned = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("src/main/stable-ids.txt"))) {
            // A line such as "com.dallavel.nmns:id/a_day_hour_ago_tv = 0x7f090011" splits into the
            // package, type, name and id, so parts[1] is the type and parts[3] the id; dots stay
            // inside the package part.
            String[] parts = line.split("[:/= ]+");
            typeOfByte.put((Integer.decode(parts[3]) >> 16) & 0xff, parts[1]);
            pinned.put(Integer.decode(parts[3]), line.split(" = ")[0]);
        }
        List<String> excluded = Files.readAllLines(Paths.get("excluded-sources.txt"));
        // Matches 0x7f plus six hex digits, or ten decimal digits beginning 213 or 214, the shapes
        // an id near 0x7f000000 takes in each base.
        Pattern literal = Pattern.compile("\\b(0x7f[0-9a-fA-F]{6}|21[34]\\d{7})\\b");
        TreeSet<String> wrong = new TreeSet<>();
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        List<Path> sources;
        // Paths come out relative to the working directory, so entries in excluded-sources.txt
        // must be written in the same form to match; R$ files are skipped because they declare the
        // ids rather than use them.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            sources = files.filter(f -> f.toString().matches(".*\\.(java|kt)") && !f.getFileName().toString().startsWith("R$")
                    && !excluded.contains(f.toString())).collect(java.util.stream.Collectors.toList());
        }
        for (Path source : sources) {
            Matcher m = literal.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
            while (m.find()) {
                // Long.decode is used because a ten-digit decimal such as 2149999999 is too large
                // for an int.
                long value = Long.decode(m.group(1));
                // Decimal matches outside 0x7f000000 to 0x7fffffff, such as 2130000000, aren't ids
                // of this package and are skipped.
                if (value < 0x7f000000L || value > 0x7fffffffL) {
                    continue;
                }
                int id = (int) value;
                // An id the Resources can't resolve leaves name null and is reported.
                String name = null;
                try {
                    name = resources.getResourceName(id);
                } catch (Resources.NotFoundException e) {
                }
                // A type byte absent from stable-ids.txt gives a null type, and the prefix
                // "com.dallavel.nmns:null/" then never matches.
                String type = typeOfByte.get((id >> 16) & 0xff);
                if (name == null || !name.equals(pinned.get(id)) || !name.startsWith("com.dallavel.nmns:" + type + "/")) {
                    wrong.add(String.format("0x%08x (%s) %s", id, name, source));
                }
            }
        }
        // The TreeSet sorts and deduplicates the findings, so a failure lists each wrong literal
        // once; an empty string means none were found.
        assertEquals("", String.join("\n", wrong));
    }
}
