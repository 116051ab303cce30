/*
 * Turns a load-failure callback into a LoadErrorToast posted to the main looper, remapping the
 * load type to a message type. For example, 0 maps to 5 (Skeleton), and 7 maps to 0 (broken
 * stone).
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.os.Handler
import android.os.Looper
import java.util.function.Function

class RenderableLoadErrorHandler(private val owner: OviraptorSkeletonNode, private val type: Int) : Function<Throwable?, Void?> {
    override fun apply(t: Throwable?): Void? {
        // 로드 종류를 해당 토스트 메시지 타입으로 변환하여 메인 스레드에서 표시
        val toastType = when (type) {
            0 -> 5
            1 -> 7
            2 -> 2
            3 -> 1
            4 -> 4
            5 -> 3
            6 -> 6
            7 -> 0
            8 -> 8
            else -> 9
        }
        Handler(Looper.getMainLooper()).post(LoadErrorToast(owner, toastType))
        return null
    }
}
