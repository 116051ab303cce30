package com.dallavel.nmns.sceneformar.cloud

import java.util.function.BiFunction

// 這是轉接器：把 Kotlin 的 Function2 包裝成 Java 的 BiFunction
class BiFunctionAdapter(val function: Function2<Any?,Throwable?, Unit>) :
    BiFunction<Any?,Throwable?, Unit> {
    override fun apply(t: Any?, u: Throwable?) {
        // Forwards both result and error unchanged; returns Unit.
        function.invoke(t,u)
    }
}
