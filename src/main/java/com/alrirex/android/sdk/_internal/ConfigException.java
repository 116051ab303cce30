/*
 * Checked exception carrying a configuration error message.
 */
package com.alrirex.android.sdk._internal;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }
}
