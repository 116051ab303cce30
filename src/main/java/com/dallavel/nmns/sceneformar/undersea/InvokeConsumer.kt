package com.dallavel.nmns.sceneformar.undersea

import callbacks.ListCallback
import java.util.function.Consumer

/**
 * Forwards every accepted value to the callback; kind is stored but never read here.
 */
class InvokeConsumer<T>(val kind: Int, val function: ListCallback): Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
