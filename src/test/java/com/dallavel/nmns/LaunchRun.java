/*
 * Runs one activity under Robolectric for the Launcher. The activity class and string extras come
 * from two system properties. The main looper and the wall clock then both advance for 5 s so
 * answers from background threads can arrive. Every visible non-empty text is printed, and the
 * window is rendered to target/screens/<SimpleName>.png.
 */
package com.dallavel.nmns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dallavel.nmns.host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The launcher's one run: starts the named activity, prints its texts and writes a PNG of its window. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRun {
    /**
     * System property keys that Launcher.main sets before running this class; the extras value
     * holds one key=value entry per line.
     */
    static final String ACTIVITY = "launch.activity";
    static final String EXTRAS = "launch.extras";

    @Test
    public void launch() throws Exception {
        String name = System.getProperty(ACTIVITY, "com.dallavel.nmns.MainTabActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // When the property is absent, the split yields one empty string, which has no '=' and so
        // adds nothing.
        for (String extra : System.getProperty(EXTRAS, "").split("\n")) {
            int eq = extra.indexOf('=');
            // eq > 0 skips lines without '=' and lines with an empty key; the value is everything
            // after the first '=', so "a=b=c" gives key a and value "b=c", always as a string
            // extra.
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The app's requests are answered on background threads in real time, so the 5 s pass on
        // both clocks, as the tests wait: the main looper runs in steps while the answers come.
        for (int step = 0; step < 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still yields a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + type.getSimpleName() + ".png");
        // Creates target/screens if needed; the stream below would fail on a missing directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("PNG: " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk of the view tree; a view that is not VISIBLE is skipped together with all
     * its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed, so the output lists only views that show something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
