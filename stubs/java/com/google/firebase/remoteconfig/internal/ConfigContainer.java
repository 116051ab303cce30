/* Stand-in for Firebase Remote Config (firebase-config, not served here): the members the app calls only. */
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;

/** The fetched config values by key. */
public class ConfigContainer {
    public final Map<String, String> configs = new HashMap<>();
}
