package com.dallavel.nmns.sceneformar.oviraptor;

import java.util.concurrent.CompletableFuture;

/**
 * Helpers that attach handlers to a CompletableFuture.
 */
public abstract class FutureHandlers {
    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachPreloadErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        // As in FutureErrorHandlers, the future that exceptionally returns is dropped and the
        // handler runs only for its side effects.
        future.exceptionally(handler);
    }

    /**
     * Attach a FunctionConsumer to a CompletableFuture via {@code thenAccept}.
     */
    public static void attachAcceptHandler(
            CompletableFuture future,
            FunctionConsumer consumer
    ) {
        // The returned stage is discarded, so a failure inside the consumer is not seen by any
        // handler attached here.
        future.thenAccept(consumer);
    }

    /** Attach an ErrorToastFunction to a CompletableFuture.exceptionally(). */
    public static void attachMotherErrorHandler(
            CompletableFuture future,
            ErrorToastFunction handler
    ) {
        // Used for the incubate model; ErrorToastFunction gets index 0 from its caller.
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachMotherCancelHandler(
            CompletableFuture future,
            LoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachNestErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach an ErrorToastFunction to a CompletableFuture.exceptionally(). */
    public static void attachNestFailHandler(
            CompletableFuture future,
            ErrorToastFunction handler
    ) {
        // Used for the nest model with ErrorToastFunction index 1.
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachNestCancelHandler(
            CompletableFuture future,
            LoadErrorHandler handler
    ) {
        // All other attach methods in this class call exceptionally in the same way; only the
        // handler type differs.
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachHatchErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachHatchCancelHandler(
            CompletableFuture future,
            LoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachIdleErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachIdleCancelHandler(
            CompletableFuture future,
            LoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachJogErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachJogCancelHandler(
            CompletableFuture future,
            LoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachEnvErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachEnvCancelHandler(
            CompletableFuture future,
            LoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachEggErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }
}
