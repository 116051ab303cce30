/*
 * Fills the node's omni view renderable from the arIcon future and turns off its shadows. It then
 * sets the image to bn_1 at full opacity and makes the text visible with a fixed label.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.ar.sceneform.rendering.ViewRenderable
import com.dallavel.nmns.R
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Lambda

/**
 * Runs when the combined future completes; error is not read, so a failure shows up as get()
 * throwing.
 */
internal class CursorOmniViewSetter(private val node: CursorNode,private val arIcon:CompletableFuture<ViewRenderable>) : Lambda<Unit>(2), Function2<Any?, Throwable?, Unit> {
    override fun invoke(result: Any?, error: Throwable?) {
        try {
            // get() blocks until arIcon is done; a failed or cancelled future throws into the
            // catch and leaves omniViewRenderable as it was.
            node.omniViewRenderable = arIcon.get()
            node.omniViewRenderable?.apply {
                isShadowCaster = false
                isShadowReceiver = false
            }
            // If a view lacks either id, the lookup gives null and that part is skipped.
            node.omniViewRenderable?.view?.findViewById<ImageView>(R.id.ar_icon_image)?.let { imageView ->
                imageView.setImageResource(R.drawable.bn_1)
                imageView.alpha = 1.0f
            }
            node.omniViewRenderable?.view?.findViewById<TextView>(R.id.ar_icon_text)?.let { textView ->
                textView.visibility = View.VISIBLE
                textView.text = "鴻圖測試"
            }
        } catch (e: Exception) {
        }
    }

}
