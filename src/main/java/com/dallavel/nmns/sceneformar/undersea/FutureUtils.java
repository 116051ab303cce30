package com.dallavel.nmns.sceneformar.undersea;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Attaches the undersea models' load error handlers to their load futures; each runs only when
 * its future completes exceptionally.
 */
public final class FutureUtils {

    private FutureUtils() {
    }

    public static void attachEnvErrorHandler(CompletableFuture future, Function handler) {
        future.exceptionally(handler);
    }

    public static void attachFishErrorHandler(CompletableFuture future, Function handler) {
        future.exceptionally(handler);
    }

    public static void attachIdleErrorHandler(CompletableFuture future, Function handler) {
        future.exceptionally(handler);
    }

    public static void attachWalkErrorHandler(CompletableFuture future, Function handler) {
        future.exceptionally(handler);
    }

    public static void attachEatErrorHandler(CompletableFuture future, Function handler) {
        future.exceptionally(handler);
    }
}
