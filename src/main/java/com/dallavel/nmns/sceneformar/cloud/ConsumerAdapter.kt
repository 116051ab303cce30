package com.dallavel.nmns.sceneformar.cloud

// 這就是那個轉接器：把 Kotlin Lambda 包裝成 Java Consumer
class ConsumerAdapter(val kind: Int,val callback: (Any?) -> Unit) : java.util.function.Consumer<Any?> {
    /**
     * kind is not used; every value goes straight to callback.
     */
    override fun accept(t: Any?) {
        callback(t)
    }
}
