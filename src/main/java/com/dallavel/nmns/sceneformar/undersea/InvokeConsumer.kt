/*
 * Adapts a Kotlin function to a Java Consumer by passing each accepted value straight through.
 */
package com.dallavel.nmns.sceneformar.undersea


import java.util.function.Consumer

class InvokeConsumer<T>(val kind: Int, val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
