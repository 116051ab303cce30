/*
 * Adapts a Kotlin lambda to a Java Consumer. accept forwards its argument to action exactly once,
 * whatever kind holds. Every branch of the when, including else, makes the same call.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import java.util.function.Consumer

/**
 * Adapts a function to java.util.function.Consumer so it can be handed to APIs that take a
 * Consumer; kind is stored alongside the callback.
 */
class FunctionConsumer<T>(
    val kind: Int,
    val action: (T) -> Unit
) : Consumer<T> {
    /**
     * For kind 7 or kind 99 alike, accept(x) calls action(x) once. Any exception thrown by action
     * reaches the caller of accept.
     */
    override fun accept(t: T) {
        when (kind) {
            0 -> action.invoke(t)
            1 -> action.invoke(t)
            2 -> action.invoke(t)
            3 -> action.invoke(t)
            4 -> action.invoke(t)
            5 -> action.invoke(t)
            6 -> action.invoke(t)
            7 -> action.invoke(t)
            8 -> action.invoke(t)
            9 -> action.invoke(t)
            10 -> action.invoke(t)
            11 -> action.invoke(t)
            12 -> action.invoke(t)
            13 -> action.invoke(t)
            14 -> action.invoke(t)
            15 -> action.invoke(t)
            16 -> action.invoke(t)
            17 -> action.invoke(t)
            18 -> action.invoke(t)
            19 -> action.invoke(t)
            20 -> action.invoke(t)
            21 -> action.invoke(t)
            22 -> action.invoke(t)
            23 -> action.invoke(t)
            24 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}
