package com.dallavel.nmns.mission.augmentedimage

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.google.ar.core.AugmentedImageDatabase
import com.google.ar.core.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ArImageSessionConfigurer(
    private val fragment: MissionARScanFragment,
    private val resource: Bitmap
) : suspend (CoroutineScope) -> Unit {

    /**
     * Requested image has been loaded. Adds it to the ARCore session's image database once and
     * then shows the image on the main thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the image is added so a second delivery of the bitmap does not add it again.
        if (!fragment.imageDatabaseConfigured) {
            val session: Session = try {
                fragment.session
            } catch (e: UninitializedPropertyAccessException) {
                return
            }
            fragment.imageDatabaseConfigured = true

            // Only this one image is matched, under the fragment's augmentedImageName.
            val augmentedImageDatabase = AugmentedImageDatabase(session)
            augmentedImageDatabase.addImage(fragment.augmentedImageName, resource)
            fragment.config?.setAugmentedImageDatabase(augmentedImageDatabase)
            // Reconfiguring with the same Config keeps the earlier settings and adds the image
            // database.
            session.configure(fragment.config)
            // View changes must run on the main thread, whatever thread this closure runs on.
            GlobalScope.launch(Dispatchers.Main) {
                (fragment.binding!!.imageView as ImageView).setImageBitmap(resource)
                (fragment.binding!!.contentLayout as View).isVisible = true
                fragment.binding!!.loadingLayout.isVisible = false
            }
        }
    }
}
