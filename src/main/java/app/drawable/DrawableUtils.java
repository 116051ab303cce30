/*
 * Static, stateless helpers for drawables and outlines: layering one drawable over another,
 * tinting, adding a fixed state value to a state array, and setting outlines and tints in ways
 * that depend on the platform version.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.media3.exoplayer.mediacodec.g_2;

import java.util.Arrays;

public abstract class DrawableUtils {
    /**
     * Returns the other argument when either is null. Otherwise it returns a two-layer
     * LayerDrawable with drawable2 on top, its size chosen by the branches below.
     */
    public static Drawable overlay(Drawable drawable, Drawable drawable2) {
        if (drawable == null) {
            return drawable2;
        }
        if (drawable2 == null) {
            return drawable;
        }
        int intrinsicWidth;
        int intrinsicHeight;
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, drawable2});
        // A top layer without an intrinsic size (-1) takes the bottom layer's size.
        if (drawable2.getIntrinsicWidth() == -1 || drawable2.getIntrinsicHeight() == -1) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        } else if (drawable2.getIntrinsicWidth() > drawable.getIntrinsicWidth() || drawable2.getIntrinsicHeight() > drawable.getIntrinsicHeight()) {
            // Shrink the top layer to fit inside the bottom one, keeping its aspect ratio
            float aspectRatio = (float) drawable2.getIntrinsicWidth() / drawable2.getIntrinsicHeight();
            // A top layer whose ratio is at least the bottom's is fitted to the bottom's width: a
            // 200x100 top over a 100x100 bottom has ratio 2.0 against 1.0, giving 100x50.
            if (aspectRatio >= (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicHeight = (int) (((float) intrinsicWidth) / aspectRatio);
            } else {
                intrinsicHeight = drawable.getIntrinsicHeight();
                intrinsicWidth = (int) (aspectRatio * ((float) intrinsicHeight));
            }
        } else {
            intrinsicWidth = drawable2.getIntrinsicWidth();
            intrinsicHeight = drawable2.getIntrinsicHeight();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            g_2.q(layerDrawable, intrinsicWidth, intrinsicHeight);
            g_2.p(layerDrawable);
        } else {
            // Each inset is half the leftover space, which centers the top layer; 100x50 over
            // 100x100 gives insets 0 and 25.
            intrinsicWidth = (drawable.getIntrinsicWidth() - intrinsicWidth) / 2;
            intrinsicHeight = (drawable.getIntrinsicHeight() - intrinsicHeight) / 2;
            layerDrawable.setLayerInset(1, intrinsicWidth, intrinsicHeight, intrinsicWidth, intrinsicHeight);
        }
        return layerDrawable;
    }

    /**
     * Returns null for null input. Only a non-null tint list makes it wrap and mutate, so a shared
     * drawable's state is not changed; the tint list, and a non-null mode, are set on the mutated one.
     */
    public static Drawable applyTint(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode, boolean forceMutate) {
        if (drawable == null) {
            return null;
        }
        if (colorStateList != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, colorStateList);
            if (mode != null) {
                DrawableCompat.setTintMode(drawable, mode);
            }
        } else if (forceMutate) {
            drawable.mutate();
        }
        return drawable;
    }

    /**
     * Scans in order. If 16842912 comes before any 0, it returns states itself. At the first 0, it
     * returns a clone with that slot set to 16842912. Otherwise it returns a copy one longer
     * ending in it, so {5, 0} and {5} both become {5, 16842912}. The input array is never
     * modified.
     */
    public static int[] addCheckedState(int[] states) {
        for (int i = 0; i < states.length; i++) {
            int state = states[i];
            if (state == 16842912) {
                return states;
            }
            if (state == 0) {
                states = (int[]) states.clone();
                states[i] = 16842912;
                return states;
            }
        }
        int[] copyOf = Arrays.copyOf(states, states.length + 1);
        copyOf[states.length] = 16842912;
        return copyOf;
    }

    public static void setOutlinePath(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException ignored) {
                // Non-convex paths are rejected here; the outline is left unchanged
            }
        } else if (path.isConvex()) {
            // Below API 29 a non-convex path is skipped, and the outline keeps its previous state.
            outline.setConvexPath(path);
        }
    }

    public static void setTintColor(Drawable drawable, int color) {
        // A color of 0 means no tint, so passing 0 clears the tint instead of applying it.
        boolean hasTint = color != 0;
        // API 21 exactly uses a SRC_IN color filter instead of the tint calls.
        if (Build.VERSION.SDK_INT == 21) {
            if (hasTint) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else {
                drawable.setColorFilter(null);
            }
        } else if (hasTint) {
            DrawableCompat.setTint(drawable, color);
        } else {
            DrawableCompat.setTintList(drawable, null);
        }
    }
}
