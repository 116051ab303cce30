/*
 * Holds a message with title, subtitle and URL strings plus a kind code, and keeps one shared
 * default instance created when the class loads. The zzg method serves each request code from
 * zzeh: it answers an initialization query, builds a schema from the default instance, or hands
 * out new empty instances, builders or the default. Getters read the fields directly, and getKind
 * shifts the stored code into a one-based range.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeMessage extends zzeh implements zzfn {
    private static final BarcodeMessage DEFAULT_INSTANCE;
    private int bitField;
    private int kind;
    /**
     * Strings start out empty, so the getters on a fresh or default instance never return null.
     */
    private String title = "";
    private String subtitle = "";
    private String url = "";

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public static BarcodeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Maps the stored value 0..2 to 1..3; anything else falls back to 1.
    public final int getKind() {
        int i;
        int kind = this.kind;
        if (kind == 0) {
            i = 1;
        } else if (kind != 1) {
            i = kind != 2 ? 0 : 3;
        } else {
            i = 2;
        }
        return i == 0 ? 1 : i;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    public final Object zzg(int i, Object obj, Object obj2) {
        // Request codes are one-based. Code 1 reports 1 as initialized, code 4 returns a new empty
        // message, and code 2 or any unknown code returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", DescriptorHolder.INSTANCE, "", "", ""};
                return zzS(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new BarcodeMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before zzV is called with it, and zzg codes 3, 5 and 6 also
        // read it.
        BarcodeMessage barcodeMessage = new BarcodeMessage();
        DEFAULT_INSTANCE = barcodeMessage;
        zzeh.zzV(BarcodeMessage.class, barcodeMessage);
    }
}
