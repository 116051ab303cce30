package com.dallavel.nmns.tool;

/**
 * Forces loading of the PathUtil tag closure.
 */
public final class ToolBootstrap {
    static {
        // Touching the instance forces the class to load and run its static setup.
        PathUtilTagInitializer.INSTANCE.getClass();
    }
}
