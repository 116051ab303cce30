/*
 * Wraps a Kotlin (result, error) lambda as a java.util.function BiFunction, passing both arguments
 * straight through.
 */
package com.dallavel.nmns.sceneformar.undersea

import java.util.function.BiFunction

class BiFunctionAdapter(private val function: (Any?, Throwable?) -> Unit) : BiFunction<Any?, Throwable?, Unit> {
    override fun apply(t: Any?, throwable: Throwable?) {
        return function(t,throwable)
    }
}
