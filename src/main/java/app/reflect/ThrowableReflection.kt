/*
 * Looks up Throwable's public addSuppressed(Throwable) method once by reflection, when the object
 * first loads. The field stays null if no such method is found.
 */
package app.reflect

import java.lang.reflect.Method

object ThrowableReflection {
    @JvmField
    val addSuppressedMethod : Method? = Throwable::class.java.methods.find {
        (it.name == "addSuppressed")
                && (it.parameterTypes.size == 1)
                && (it.parameterTypes[0] == Throwable::class.java)
    }
    // 조회만 하고 결과는 사용하지 않음
    private val getSuppressedMethod = Throwable::class.java.methods.find {
        it.name == "getSuppressed"
    }
}
