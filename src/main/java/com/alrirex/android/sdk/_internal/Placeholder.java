package com.alrirex.android.sdk._internal;

/**
 * Provides the strong type for placeholder
 */
public abstract class Placeholder {

    /**
     * Marker type with no members, used only to give handles a distinct static type.
     */
    public interface PlaceholderHandle {
    }

    /**
     * Placeholder implementation
     */
    public static final Placeholder placeholder = new Placeholder(){};

    /**
     * Creates a new handle
     * @param place unused
     * @return new handle
     */
    public static PlaceholderHandle createHandle(final Placeholder place) {
        // Every call returns a new distinct instance, so handles compare equal only to themselves.
        return new PlaceholderHandle() {
        };
    }
}
