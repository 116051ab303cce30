/* Stand-in for Firebase Remote Config (firebase-config, not served here): the members the app calls only. */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

/** Tells a listener which parameter was read from which container. */
public class ConfigGetParameterHandler {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(BiConsumer listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }
}
