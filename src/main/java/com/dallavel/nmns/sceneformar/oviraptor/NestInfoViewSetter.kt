/*
 * Prepares a ViewRenderable for the nest by putting a fixed drawable in its info_label image, then
 * stores it on the nest node.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.widget.ImageView
import com.google.ar.sceneform.rendering.ViewRenderable
import com.dallavel.nmns.R

internal class NestInfoViewSetter(private val nest: OviraptorNestNode) : (ViewRenderable) -> Unit {
    override fun invoke(viewRenderable: ViewRenderable) {
        // A missing view or label skips the image step, but the renderable is still stored.
        val infoLabel = viewRenderable.view?.findViewById<ImageView>(R.id.info_label)
        infoLabel?.setImageResource(R.drawable.oviraptor_info_view_0)
        nest.infoViewRenderable = viewRenderable
    }
}
