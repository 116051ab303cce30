package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view that is not on screen (a member's initial, a numbered badge, a speech bubble) into
 * a bitmap for a map marker or a list avatar. The view models keep one each, by kind.
 */
public final class AvatarRenderer {
    private static AvatarRenderer instance;

    /** The scan callbacks' log target; it is only checked, never written to. */
    public static Object delegate = new Object();

    public final int kind;

    public AvatarRenderer(int kind) {
        this.kind = kind;
    }

    public static synchronized AvatarRenderer getInstance() {
        if (instance == null) {
            instance = new AvatarRenderer(0);
        }
        return instance;
    }

    /** Called after each result of a timed scan; there is nothing kept here to bring up to date. */
    public static void refresh() {
    }

    /** The view measured at its own size, laid out and drawn. */
    public static Bitmap viewToBitmap(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap renderBitmap(View view) {
        return viewToBitmap(view);
    }

    public Bitmap renderToBitmap(View view) {
        return viewToBitmap(view);
    }

    public Bitmap toBitmap(View view) {
        return viewToBitmap(view);
    }
}
