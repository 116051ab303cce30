package com.dallavel.nmns.tool;

import kotlin.jvm.functions.Function0;

/**
 * The path helper's log tag, made on first use: the helper's simple class name.
 */
final class PathUtilTagInitializer implements Function0<String> {
    static final PathUtilTagInitializer INSTANCE = new PathUtilTagInitializer();

    @Override
    public String invoke() {
        return "PathUtil";
    }
}
