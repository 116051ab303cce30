/*
 * Holds a latitude and longitude pair and keeps one shared default instance built when the class
 * loads. zzg answers zzeh's request codes: it reports or records a cached initialization byte,
 * builds a schema from the default instance, and hands out new instances, builders or the default.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class GeoPointMessage extends zzeh implements zzfn {
    private static final GeoPointMessage DEFAULT_INSTANCE;
    private int bitField;
    private double latitude;
    private double longitude;
    /**
     * Starts at 2, a value zzg never writes. Code 1 returns 2 until a code-2 or unknown request
     * stores 0 or 1; for example, zzg(2, null, null) followed by zzg(1, ...) gives 0.
     */
    private byte memoizedIsInitialized = 2;

    public static GeoPointMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    public final Object zzg(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                // Any other request records whether an argument was supplied.
                this.memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                return zzS(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new GeoPointMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeoPointMessage geoPointMessage = new GeoPointMessage();
        DEFAULT_INSTANCE = geoPointMessage;
        zzeh.zzV(GeoPointMessage.class, geoPointMessage);
    }
}
