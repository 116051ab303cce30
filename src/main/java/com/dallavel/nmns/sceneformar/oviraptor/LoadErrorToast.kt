/*
 * Shows a long, centred toast naming a renderable that failed to load, with the text picked by
 * type. As a Runnable it is meant to be posted to the main thread.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.view.Gravity
import android.widget.Toast

class LoadErrorToast(private val owner: OviraptorSkeletonNode, private val type: Int) : Runnable {
    override fun run() {
        // 타입에 따라 다른 토스트 메시지 표시
        val message = when(type) {
            0 -> "Unable to load broken stone renderable"
            1 -> "Unable to load hammer renderable"
            2 -> "Unable to load jackHammer renderable"
            3 -> "Unable to load Skeleton renderable"
            4 -> "Unable to load glue renderable"
            5 -> "Unable to load Skeleton renderable"
            6 -> "Unable to load broken stone renderable"
            7 -> "Unable to load Skeleton renderable"
            8 -> "Unable to load broken stone renderable"
            else -> "Unable to load Skeleton renderable"
        }
        val toast = Toast.makeText(owner.context, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
