package com.dallavel.nmns.sceneformar.oviraptor;

import com.dallavel.nmns.sceneformar.undersea.BiFunctionAdapter;
import com.dallavel.nmns.sceneformar.undersea.ErrorCallback;
import com.dallavel.nmns.sceneformar.undersea.ErrorHandlerFunction;
import com.dallavel.nmns.sceneformar.undersea.LoadErrorFunction;

import java.util.concurrent.CompletableFuture;

/**
 * Helpers that attach handlers to a CompletableFuture.
 */
public abstract class FutureErrorHandlers {

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachLoadErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        // exceptionally returns a new future that is dropped here, so the handler's return value
        // reaches no caller; it runs only for its side effects.
        future.exceptionally(handler);
    }

    /** Attach a BiFunctionAdapter to a CompletableFuture.handle(). */
    public static void attachUnderseaResultHandler(
            CompletableFuture future,
            BiFunctionAdapter handler
    ) {
        // handle runs the adapter on success and on failure alike, unlike the exceptionally
        // variants in this class.
        future.handle(handler);
    }

    /** Attach an ErrorHandlerFunction to a CompletableFuture.exceptionally(). */
    public static void attachUnderseaErrorHandler(
            CompletableFuture future,
            ErrorHandlerFunction handler
    ) {
        // Runs only when the future completes exceptionally; a normal result passes through
        // without calling the handler.
        future.exceptionally(handler);
    }

    /** Attach an ErrorCallback to a CompletableFuture.exceptionally(). */
    public static void attachUnderseaCancelHandler(
            CompletableFuture future,
            ErrorCallback handler
    ) {
        // Every attach method below has the same behaviour as the ones above; the names only
        // separate call sites.
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a CompletableFuture.exceptionally(). */
    public static void attachUnderseaFailHandler(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachRetryErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach an ErrorHandlerFunction to a CompletableFuture.exceptionally(). */
    public static void attachRetryUnderseaHandler(
            CompletableFuture future,
            ErrorHandlerFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach an ErrorCallback to a CompletableFuture.exceptionally(). */
    public static void attachRetryCancelHandler(
            CompletableFuture future,
            ErrorCallback handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a CompletableFuture.exceptionally(). */
    public static void attachRetryFailHandler(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a RenderableLoadErrorHandler to a CompletableFuture.exceptionally(). */
    public static void attachAnimErrorHandler(
            CompletableFuture future,
            RenderableLoadErrorHandler handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach an ErrorCallback to a CompletableFuture.exceptionally(). */
    public static void attachAnimCancelHandler(
            CompletableFuture future,
            ErrorCallback handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a CompletableFuture.exceptionally(). */
    public static void attachAnimFailHandler(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a CompletableFuture.exceptionally(). */
    public static void attachSoundFailHandler(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a CompletableFuture.exceptionally(). */
    public static void attachEffectFailHandler(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a CompletableFuture.exceptionally(). */
    public static void attachFinalFailHandler(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        // The raw CompletableFuture type means the handler's result type is never checked at
        // compile time.
        future.exceptionally(handler);
    }
    /** Attach a LoadErrorFunction to a crab's idle model load. */
    public static void exceptionallyForIdle(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a crab's walk model load. */
    public static void exceptionallyForWalk(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a crab's eating model load. */
    public static void exceptionallyForEating(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a crab's camouflageIdle model load. */
    public static void exceptionallyForCamouflageIdle(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a crab's camouflageWalk model load. */
    public static void exceptionallyForCamouflageWalk(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }

    /** Attach a LoadErrorFunction to a crab's camouflageEating model load. */
    public static void exceptionallyForCamouflageEating(
            CompletableFuture future,
            LoadErrorFunction handler
    ) {
        future.exceptionally(handler);
    }
}
