package com.dallavel.nmns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.content.res.Resources;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources load under Robolectric, with the ids that the first commit's R$*.java fixed. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (0x[0-9a-f]+|\\d+);");

    @Test
    public void generatedRKeepsThePinnedValues() throws Exception {
        for (String type : new String[] {"id", "style", "xml"}) {
            String source = new String(Files.readAllBytes(
                    Paths.get("src/main/java/com/dallavel/nmns/R$" + type + ".java")), StandardCharsets.UTF_8);
            Class<?> generated = Class.forName("com.dallavel.nmns.R$" + type);
            Matcher m = FIELD.matcher(source);
            int count = 0;
            while (m.find()) {
                int expected = Integer.decode(m.group(2));
                assertEquals(type + "/" + m.group(1), expected, generated.getField(m.group(1)).getInt(null));
                count++;
            }
            assertEquals(true, count > 0);
        }
        String styleable = new String(Files.readAllBytes(
                Paths.get("src/main/java/com/dallavel/nmns/R$styleable.java")), StandardCharsets.UTF_8);
        Matcher arrays = Pattern.compile("(\\w+) = new int\\[\\] \\{([^}]*)\\}").matcher(styleable);
        while (arrays.find()) {
            List<Integer> values = new ArrayList<>();
            for (String v : arrays.group(2).split(",")) {
                values.add(Integer.parseInt(v.trim()));
            }
            int[] expected = values.stream().mapToInt(Integer::intValue).toArray();
            assertArrayEquals(arrays.group(1), expected, (int[]) R.styleable.class.getField(arrays.group(1)).get(null));
        }
    }

    @Test
    public void pinnedIdsResolveToTheirNames() {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        assertEquals("com.dallavel.nmns:id/a_day_hour_ago_tv", resources.getResourceName(0x7f090011));
        assertEquals("com.dallavel.nmns:xml/network_security_config", resources.getResourceName(2132082689));
        assertEquals("com.dallavel.nmns:style/PrehistoryTheme", resources.getResourceName(2131951944));
        assertEquals("NMNS Guide", context.getString(R.string.app_name));
    }
}
