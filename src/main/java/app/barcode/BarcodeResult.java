/*
 * Wraps a barcode detected by either backend behind one set of getters that dispatch on kind. Kind
 * 0 reads a zzyb payload through its methods; every other kind reads zzu fields directly. A
 * payload whose type does not match its kind fails with ClassCastException on the first getter
 * call, not in the constructor.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

/**
 * Unified barcode result wrapper.
 * kind==0 wraps zzyb; any other kind wraps zzu.
 */
public final class BarcodeResult {
    /**
     * Only 0 is special; 1, 7 or -3 all take the zzu branch.
     */
    public final int kind;
    public final AbstractSafeParcelable payload;

    /**
     * Takes the payload before the kind, the reverse of the field order.
     */
    public BarcodeResult(AbstractSafeParcelable payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    public int getFormat() {
        switch (kind) {
            case 0: return ((zzyb) payload).zza();
            default: return ((zzu) payload).zza;
        }
    }

    public String getRawValue() {
        switch (kind) {
            case 0: return ((zzyb) payload).zzm();
            default: return ((zzu) payload).zzb;
        }
    }

    public int getValueType() {
        switch (kind) {
            case 0: return ((zzyb) payload).zzb();
            default: return ((zzu) payload).zzd;
        }
    }

    public Point[] getCornerPoints() {
        switch (kind) {
            case 0: return ((zzyb) payload).zzo();
            default: return ((zzu) payload).zze;
        }
    }

    /**
     * Returns the axis-aligned box around the corner points, or null when the payload has none.
     * For example, corners (10,20), (50,18), (48,60) and (12,62) give Rect(10, 18, 50, 62). A
     * non-null but empty array leaves the extremes at their starting values, giving
     * Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
     */
    public Rect computeBounds() {
        switch (kind) {
            case 0: {
                zzyb dynamite = (zzyb) payload;
                Point[] points = dynamite.zzo();
                if (points != null) {
                    int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
                    int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
                    for (int i = 0; i < points.length; i++) {
                        Point p = points[i];
                        minX = Math.min(minX, p.x);
                        maxX = Math.max(maxX, p.x);
                        minY = Math.min(minY, p.y);
                        maxY = Math.max(maxY, p.y);
                    }
                    return new Rect(minX, minY, maxX, maxY);
                }
                return null;
            }
            default: {
                // Same min/max scan as the kind-0 branch, run over the zzu corner field.
                zzu legacy = (zzu) payload;
                if (legacy.zze != null) {
                    int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
                    int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
                    for (int i = 0; i < legacy.zze.length; i++) {
                        Point p = legacy.zze[i];
                        minX = Math.min(minX, p.x);
                        maxX = Math.max(maxX, p.x);
                        minY = Math.min(minY, p.y);
                        maxY = Math.max(maxY, p.y);
                    }
                    return new Rect(minX, minY, maxX, maxY);
                }
                return null;
            }
        }
    }
}
