package com.google.common.collect;

import android.widget.ProgressBar;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Calls that need API 24 or later, kept apart from the code that checks the version: resetting a
 * progress bar with animation, and completing the scenes' model-loading futures.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class w8 {
   private w8() {
   }

   /** Moves the bar back to 0, animated. */
   public static void l(ProgressBar bar) {
      bar.setProgress(0, true);
   }

   /** Runs the handler with the result or the failure once the future completes. */
   public static CompletableFuture m(CompletableFuture future, BiFunction handler) {
      return future.handle(handler);
   }

   /** Runs the handler with the result or the failure once the future completes. */
   public static CompletableFuture o(CompletableFuture future, BiFunction handler) {
      return future.handle(handler);
   }

   /** The handler turns a loading failure into the future's result. */
   public static CompletableFuture n(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture p(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture q(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture r(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture u(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture v(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture w(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture x(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }

   public static CompletableFuture z(CompletableFuture future, Function handler) {
      return future.exceptionally(handler);
   }
}
