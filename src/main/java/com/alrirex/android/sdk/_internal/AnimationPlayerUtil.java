package com.alrirex.android.sdk._internal;

import android.os.Bundle;

/**
 * Helpers for reading optional extras.
 */
public class AnimationPlayerUtil {
    /**
     * Get a string property or default value
     *
     * @param extras a bundle of stored extra properties
     * @param key name of the property to be retrieved
     * @param defaultValue value returned as default if the property is not found
     * @return the string property currently assigned to key
     */

    public static String getStringOrDefault(Bundle extras, String key, String defaultValue) {
        // A null bundle is treated as empty, so the default is returned.
        if (extras == null) {
            return defaultValue;
        }
        // The default is also returned when the key is missing.
        return extras.getString(key, defaultValue);
    }
}
