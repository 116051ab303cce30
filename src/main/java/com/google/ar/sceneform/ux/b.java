package com.google.ar.sceneform.ux;

import java.util.function.BiFunction;

import kotlin.jvm.functions.Function2;

/**
 * Hands a future's completion to a Kotlin callback (kind 2: the scene icon's view renderable):
 * the callback gets no result value, only the failure if there was one.
 */
public final class b implements BiFunction<Object, Throwable, Object> {
    public final Function2<Void, Throwable, Object> callback;
    public final int kind;

    public b(Function2<Void, Throwable, Object> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object apply(Object result, Throwable failure) {
        return callback.invoke(null, failure);
    }
}
