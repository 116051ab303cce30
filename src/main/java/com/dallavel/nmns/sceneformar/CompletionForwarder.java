package com.dallavel.nmns.sceneformar;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

/**
 * Hands a future's completion to a Kotlin callback (kind 2: the scene icon's view renderable):
 * the callback gets no result value, only the failure if there was one.
 */
public final class CompletionForwarder implements BiFunction<Object, Throwable, Object> {
    public final Function2<Void, Throwable, Object> callback;
    public final int kind;

    public CompletionForwarder(Function2<Void, Throwable, Object> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object apply(Object result, Throwable failure) {
        return callback.invoke(null, failure);
    }
}
