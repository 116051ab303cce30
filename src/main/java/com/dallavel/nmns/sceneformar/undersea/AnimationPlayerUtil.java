/*
 * Static helpers that each wrap one call on an Android job builder, a string joiner or a
 * completable future, and keep no state between calls. The joiner factories and addJoinerItem
 * build bracketed lists, the complete and cancel helpers settle a future, and the onError variants
 * register a handler that runs if the future ends exceptionally.
 */
package com.dallavel.nmns.sceneformar.undersea;

import android.app.job.JobInfo;

import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

public abstract class AnimationPlayerUtil{
    public static JobInfo.Builder periodicJobInfo(JobInfo.Builder builder,long intervalMillis){
        return builder.setPeriodic(intervalMillis,0);
    }

    public static StringJoiner newOneOfJoiner(){
        // Adding "a" then "b" gives "(one of: a, b)"; with no items toString gives "(one of: )".
        return new StringJoiner(", ","(one of: ",")");
    }

    public static void completeWith(Object result,CompletableFuture future){
        // complete takes effect only if the future is not yet done, and its boolean result is
        // dropped.
        future.complete(result);
    }

    public static void addJoinerItem(StringJoiner joiner,String item){
        joiner.add(item);
    }

    public static void completeWithUnit(CompletableFuture future){
        future.complete(Unit.INSTANCE);
    }

    public static void onErrorD(CompletableFuture future,ErrorHandlerFunction handler){
        // The handler runs only when the future ends exceptionally, including by cancelFuture.
        future.exceptionally(handler);
    }

    public static void onErrorY(CompletableFuture future,LoadErrorHandler handler){
        future.exceptionally(handler);
    }

    public static void onErrorF(CompletableFuture future,ErrorCallbackFunction handler){
        future.exceptionally(handler);
    }

    public static void onErrorD2(CompletableFuture future,ErrorHandlerFunction handler){
        future.exceptionally(handler);
    }

    public static void onErrorF2(CompletableFuture future,ErrorCallbackFunction handler){
        future.exceptionally(handler);
    }

    public static void onErrorY2(CompletableFuture future,LoadErrorHandler handler){
        future.exceptionally(handler);
    }

    public static StringJoiner newConversionJoiner(){
        return new StringJoiner(", "," conversion category (one of: ",")");
    }

    public static void cancelFuture(CompletableFuture future){
        // On a CompletableFuture the flag has no effect; cancel completes it with a
        // CancellationException.
        future.cancel(false);
    }

    public static void onErrorD3(CompletableFuture future,ErrorHandlerFunction handler){
        future.exceptionally(handler);
    }

    public static void onErrorY3(CompletableFuture future,LoadErrorHandler handler){
        future.exceptionally(handler);
    }

    public static void onErrorF3(CompletableFuture future,ErrorCallbackFunction handler){
        future.exceptionally(handler);
    }

}
