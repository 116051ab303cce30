/*
 * Finds the default display through the node's stored context, returning null when the reference
 * is empty or no WindowManager comes back.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.app.Activity
import android.content.Context.WINDOW_SERVICE
import android.view.Display
import android.view.WindowManager
import kotlin.jvm.internal.Lambda

internal class CursorDisplayLookup(private val node: CursorNode) : Lambda<Display?>(0), Function0<Display?> {
    override fun invoke(): Display? {
        val context = node.contextRef.get() as Activity?
        val wm = context?.getSystemService(WINDOW_SERVICE) as? WindowManager

        return wm?.defaultDisplay
    }
}
